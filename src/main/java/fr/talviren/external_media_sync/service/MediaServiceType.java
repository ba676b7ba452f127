/*
 * Kinds of media service; each shown abstract service reports one through getType.
 */
package fr.talviren.external_media_sync.service;

public enum MediaServiceType {
    SEARCH,
    PLAY_MEDIA,
    PLAYLIST,
    SYNCHRO
}
