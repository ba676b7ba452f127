package com.talviren.player.provider.implementation.utils;

import androidx.annotation.Nullable;

import com.talviren.player.utils.TextUtils;

import java.util.regex.Pattern;

/**
 * Allows to compute MediaBrowser Paths (id, parent)
 *
 * Browser Tree ID Convention:
 * <pre>
 * Process path from a root descendant (TOP to BOTTOM)
 *
 * Root: uri://level0/
 * - A: uri://level0/path1/
 * - B: uri://level0/path2/sub1/
 * - C: uri://level0/path2/sub2/
 * - D: uri://level0/path3/
 * - ...
 *
 * Descendant (calculate children): uri://level0/path2/sub2/
 *      - uri://level0/path2/sub2/item1/
 *      - uri://level0/path2/sub2/item2/
 *      - uri://level0/path2/sub2/item3/
 *      - ...
 *
 * NB: When new items are added to a content in DB (without parent/children links)
 *
 * Descendant: uri://level0/path2/sub3/ (added to DB temporarily with parented ID: uri://level0/path2/sub3/,
 * it may not have children yet, and is not linked to its parent)
 *
 * --> Here, we must allow user to browse the item's children while the item is not linked to its parent.
 * Indeed, only its parent ID allows the simple association between the item and user browsing the tree.
 *
 * */
public abstract class BrowserPathUtils {

    private static final String PROJECT_URI_SCHEME = "rfplayer://";

    private static final String EMPTY_ID = "rfplayer://player.empty.rf/";

    public static String[] splitBrowsingPath(@Nullable String browsingPath) {
        if (TextUtils.isEmpty(browsingPath)) {
            return new String[]{ "", valid("/") };
        }

        if (!browsingPath.startsWith(PROJECT_URI_SCHEME)) {
            return new String[]{ "", valid("/") };
        }

        // The search starts after the scheme so its own "//" is skipped.
        int startFolderIndex = browsingPath.indexOf('/', PROJECT_URI_SCHEME.length());
        if (startFolderIndex == -1) {
            return new String[]{ browsingPath, valid("/") };
        }

        return new String[]{
                browsingPath.substring(0, startFolderIndex),
                valid(browsingPath.substring(startFolderIndex))
        };
    }

    /**
     * Create a parented mediaId (usually used to display children for a given item)
     *
     * @param browsingPath           browsingPath
     * @param childBrowsingPath      item browsingPath
     */
    public static String buildNextLevelBrowsingPath(@Nullable String browsingPath, @Nullable String childBrowsingPath) {
        if (TextUtils.isEmpty(browsingPath) || TextUtils.isEmpty(childBrowsingPath)) {
            return valid("/");
        }

        // Returned as given, without valid() normalization.
        if (!childBrowsingPath.startsWith(browsingPath)) {
            // else: item does not fit in current level: return its physical mediaId (same beginning IDs will not stick together)
            return childBrowsingPath;
        }

        String diffPathStart = childBrowsingPath.substring(browsingPath.length());
        // Keeps one level only: "/a/" with child "/a/b/c/" gives "/a/b/". If browsingPath lacks a
        // trailing "/", the first token is empty and the result is browsingPath normalized.
        String nextLevelFolderTree = diffPathStart.split(Pattern.quote("/"))[0];

        return valid(browsingPath + nextLevelFolderTree);
    }

    public static String getParentMediaBrowserId(@Nullable String mediaId) {
        if (TextUtils.isEmpty(mediaId)) {
            return EMPTY_ID;
        } else if (mediaId.startsWith(valid("/"))) {
            return EMPTY_ID;
        } else if (mediaId.endsWith("//")) {
            return EMPTY_ID;
        } else if (mediaId.endsWith(valid("/"))) {
            mediaId = mediaId.substring(0, mediaId.length() - 1);
            mediaId = mediaId.substring(0, mediaId.lastIndexOf('/') + 1);
            return mediaId;
        } else {
            // An id with no "/" yields "", since lastIndexOf returns -1.
            mediaId = mediaId.substring(0, mediaId.lastIndexOf('/') + 1);
            return mediaId;
        }
    }

    /**
     * MediaId Scheme Validation
     */
    public static String valid(String path) {
        if (TextUtils.isEmpty(path)) {
            return String.valueOf('/');
        }
        StringBuilder result = new StringBuilder();
        result.append(String.valueOf('/'));

        // The result always has one leading and one trailing "/". Tokens are trimmed and empty
        // ones dropped, so "a// b /" gives "/a/b/".
        String[] paths = path.split(Pattern.quote(String.valueOf('/')));
        for (String token : paths) {
            if (!TextUtils.isEmpty(token.trim())) {
                result.append(token.trim());
                result.append(String.valueOf('/'));
            }

        }
        return result.toString();
    }

}
