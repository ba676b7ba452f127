/*
 * Three user statuses; their declaration order fixes ordinals 0, 1 and 2.
 */
package fr.talviren.external_media_sync;

public enum UserStatus {
    PREMIUM,
    BASIC,
    UNKNOWN
}
