package fr.talviren.external_media_sync;

/**
 * What an application is asked to allow; each one maps to the service's own scopes.
 */
public enum ApplicationPermission {
    USER,
    MANAGE_PLAYER,
    MANAGE_PLAYLIST
}
