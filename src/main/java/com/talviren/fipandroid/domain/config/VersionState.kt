/*
 * Possible results of a version check returned by VersionChecker implementations.
 */
package com.talviren.fipandroid.domain.config

enum class VersionState {
    IS_UP_TO_DATE,
    SUGGEST_UPDATE,
    FORCE_UPDATE
}
