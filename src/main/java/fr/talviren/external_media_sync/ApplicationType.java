package fr.talviren.external_media_sync;

/**
 * The external applications. The names are stored in the database, so they must not change.
 */
public enum ApplicationType {
    SPOTIFY,
    DEEZER
}
