/*
 * Checks through Android's PackageManager whether related radio apps are installed. getAppInfo
 * maps an AppReference to a fixed package name and emits, in a Single, either Installed with the
 * app's version name or NotInstalled. isRFInstalled and isPackageInstalled give the same kind of
 * answer synchronously, as a Boolean.
 */
package com.talviren.fipandroid.domain.packageinfo

import android.content.pm.PackageManager
import io.reactivex.Single

class PackageInfoDomain(private val packageManager: PackageManager) {

    companion object {
        const val TALVIREN_PACKAGE = "com.talviren.radio.talviren.android"
    }

    sealed class AppInfo(open val appReference: AppReference) {
        data class Installed(
            override val appReference: AppReference,
            val versionName: String
        ) : AppInfo(appReference)

        data class NotInstalled(
            override val appReference: AppReference
        ) : AppInfo(appReference)
    }

    /**
     * The lookup runs on each subscription, not when this method is called. It never errors for a
     * missing app, because NameNotFoundException becomes NotInstalled; for example, MOUV with no
     * app installed yields NotInstalled(MOUV).
     */
    fun getAppInfo(appReference: AppReference) = Single.create<AppInfo> { emitter ->
        val packageInfo = try {
            packageManager.getPackageInfo(
                getPackageName(appReference), 0
            )
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        val result = packageInfo?.let {
            AppInfo.Installed(appReference, it.versionName)
        } ?: AppInfo.NotInstalled(appReference)

        emitter.onSuccess(result)
    }

    private fun getPackageName(appReference: AppReference): String {
        // The when covers every AppReference constant, so a new constant will not compile until it
        // gets a package name here.
        return when (appReference) {
            AppReference.TALVIREN -> TALVIREN_PACKAGE
            AppReference.INTER -> "com.talviren.radio.franceinter.android"
            AppReference.BLEU -> "com.talviren.radio.francebleu.android"
            AppReference.CULTURE -> "com.talviren.radio.franceculture.android"
            AppReference.MUSIQUE -> "com.talviren.radio.francemusique.android"
            AppReference.MOUV -> "com.talviren.radio.lemouv.android"
        }
    }

    fun isRFInstalled(): Boolean {
        return isPackageInstalled(TALVIREN_PACKAGE)
    }

    fun isPackageInstalled(packageName: String): Boolean {
        return try {
            // A missing package throws rather than returning null, so the catch supplies false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    enum class AppReference {
        TALVIREN, INTER, MOUV, BLEU, MUSIQUE, CULTURE
    }
}
