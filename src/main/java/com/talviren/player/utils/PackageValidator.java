/*
 * The whitelist resource is parsed once, in the constructor, into a map from package name to the
 * certificates accepted for it. isKnownCaller checks that map. For callers other than this app's
 * uid and the system uid, it reads the caller's signature through getSignature and compares the
 * base64 text with the listed strings. Rejections are logged as warnings. If the whitelist fails
 * to parse, the map holds only the entries read before the error.
 */
package com.talviren.player.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Process;
import android.util.Base64;

import androidx.annotation.XmlRes;

import com.talviren.player.logger.LogHelper;
import com.talviren.player.logger.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells whether a media browser client may browse: this app itself, the system, or a package
 * whose signing certificate is in the XML whitelist
 * ({@code <signing_certificate package="..." name="...">base64 certificate</signing_certificate>}).
 */
public class PackageValidator {
    private static final String TAG = LogHelper.makeLogTag(PackageValidator.class);

    private final Context context;
    private final Logger logger;
    /**
     * Maps a package name to its base64 certificate strings. A package listed in several entries
     * keeps all of their certificates, and any one of them matches.
     */
    private final Map<String, List<String>> certificatesByPackage;

    public PackageValidator(Context context, Logger logger, @XmlRes int whitelistResId) {
        this.context = context;
        this.logger = logger;
        this.certificatesByPackage = readWhitelist(context.getResources().getXml(whitelistResId));
    }

    public boolean isKnownCaller(String callingPackage, int callingUid) {
        // These two uids pass without any whitelist or signature check, whatever package name
        // comes with them.
        if (callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID) {
            return true;
        }
        List<String> certificates = certificatesByPackage.get(callingPackage);
        if (certificates == null) {
            logger.w(TAG, "Caller is not in the whitelist: ", callingPackage);
            return false;
        }
        String certificate = getSignature(callingPackage);
        // A null signature fails the same way as a mismatch. It comes from an unknown package or
        // one that does not have exactly one signer.
        if (certificate == null || !certificates.contains(certificate)) {
            logger.w(TAG, "Caller has an unknown signature: ", callingPackage);
            return false;
        }
        return true;
    }

    /**
     * Encodes the single signing certificate with NO_WRAP, so the string has no line breaks and
     * compares directly with the whitespace-stripped whitelist text. Returns null when the package
     * is unknown or does not have exactly one signature.
     */
    @SuppressLint("PackageManagerGetSignatures")
    private String getSignature(String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures == null || packageInfo.signatures.length != 1) {
                return null;
            }
            return Base64.encodeToString(packageInfo.signatures[0].toByteArray(), Base64.NO_WRAP);
        } catch (PackageManager.NameNotFoundException e) {
            logger.w(TAG, e, "Package not found: ", packageName);
            return null;
        }
    }

    /**
     * Walks the XML events to the end of the document, collecting every signing_certificate
     * element and skipping all other elements.
     */
    private Map<String, List<String>> readWhitelist(XmlResourceParser parser) {
        Map<String, List<String>> whitelist = new HashMap<>();
        try {
            int eventType = parser.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "signing_certificate".equals(parser.getName())) {
                    String packageName = parser.getAttributeValue(null, "package");
                    // nextText reads the element's text, and all whitespace is removed. A
                    // certificate wrapped over several lines in the XML then matches the unbroken
                    // base64 from getSignature.
                    String certificate = parser.nextText().replaceAll("\\s|\\n", "");
                    // A list is created the first time a package is seen, so later entries for the
                    // same package add to it rather than replacing it.
                    List<String> certificates = whitelist.get(packageName);
                    if (certificates == null) {
                        certificates = new ArrayList<>();
                        whitelist.put(packageName, certificates);
                    }
                    certificates.add(certificate);
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse or read error is logged and the entries gathered so far are returned, so the
            // validator is still built with a partial or empty whitelist.
            logger.e(TAG, e, "Could not read the allowed callers list");
        } finally {
            // The resource parser is closed in every case, including after an error.
            parser.close();
        }
        return whitelist;
    }
}
