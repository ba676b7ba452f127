/*
 * Builds an android.resource URI that names a resource by package, type and entry name rather than
 * by numeric id.
 */
package com.talviren.player.utils;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.DrawableRes;

public abstract class ResourceHelper {

    /**
     * @return android.resource://package/type/name of the given resource
     */
    public static Uri getResourceUri(Resources resources, @DrawableRes int resId) {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(resId))
                .appendPath(resources.getResourceTypeName(resId))
                .appendPath(resources.getResourceEntryName(resId))
                .build();
    }
}
