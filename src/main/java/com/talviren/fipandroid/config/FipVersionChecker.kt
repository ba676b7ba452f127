/*
 * Decides whether the running app must or should update by comparing its version with force-update
 * and suggest-update versions from remote config. Each getVersionState call reads both thresholds
 * and trims the version. It then pushes a fresh state into one shared BehaviorSubject and returns
 * it, so subscribers always see the latest state.
 */
package com.talviren.fipandroid.config

import com.talviren.fipandroid.data.remoteconfig.RemoteConfigDatastore
import com.talviren.fipandroid.domain.config.VersionChecker
import com.talviren.fipandroid.domain.config.VersionState
import com.talviren.fipandroid.domain.log.logD
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class FipVersionChecker(private val firebaseRemoteConfigDatastore: RemoteConfigDatastore): VersionChecker {

    companion object {
        private val TAG = FipVersionChecker::class.java.simpleName
    }

    private val versionStateObservable: BehaviorSubject<VersionState> = BehaviorSubject.create()

    override fun getVersionState(version: String): Observable<VersionState> {
        val versionForceUpdate = firebaseRemoteConfigDatastore.getVersionForceUpdate()
        val versionSuggestUpdate = firebaseRemoteConfigDatastore.getVersionSuggestUpdate()

        // Drop any suffix starting at the first '-' of the version string
        var currentVersion = if (version.contains("-")) {
            // For example, "2.3.1-beta" becomes "2.3.1".
            version.substring(0, version.indexOf("-"))
        } else {
            version
        }
        val compareVersions = compareVersions(currentVersion, versionForceUpdate, versionSuggestUpdate)
        versionStateObservable.onNext(compareVersions)
        return versionStateObservable
    }

    fun compareVersions(currentVersion: String, forceUpdateVersion: String, suggestUpdateVersion: String): VersionState {
        val parsedMinVersion = forceUpdateVersion.split(".")
                .map { toIntOrNegatif(it) }
        val parsedSuggestionVersion = suggestUpdateVersion.split(".")
                .map { toIntOrNegatif(it) }
        val parsedCurrentVersion = currentVersion.split(".")
                .map { toIntOrNegatif(it) }

        // A non-numeric part, such as in "2.x" or an empty string, becomes -1. That returns
        // IS_UP_TO_DATE, so malformed input never forces an update.
        if (parsedMinVersion.contains(-1) || parsedSuggestionVersion.contains(-1) || parsedCurrentVersion.contains(-1)) {
            return VersionState.IS_UP_TO_DATE
        }
        // The force check comes first. Current 1.2 against a minimum of 1.3 gives FORCE_UPDATE
        // even if the suggest threshold is also higher.
        return if (!isVersionRecent(parsedCurrentVersion, parsedMinVersion)) {
            VersionState.FORCE_UPDATE
        } else if (!isVersionRecent(parsedCurrentVersion, parsedSuggestionVersion)) {
            VersionState.SUGGEST_UPDATE
        } else {
            VersionState.IS_UP_TO_DATE
        }
    }

    private fun isVersionRecent(myVersion: List<Int>, reference: List<Int>): Boolean {
        myVersion.forEachIndexed { index, i ->
            val r = reference.getOrElse(index) { 0 }
            when {
                i > r -> return true
                i < r -> return false
                else -> {}
            }
        }
        return reference.drop(myVersion.size).all { it == 0 }
    }

    private fun toIntOrNegatif(s: String) =
            try {
                s.toInt()
            } catch (e: NumberFormatException) {
                logD(TAG, e.message)
                -1
            }

}
