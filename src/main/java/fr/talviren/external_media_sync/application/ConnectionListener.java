package fr.talviren.external_media_sync.application;

import fr.talviren.external_media_sync.ApplicationType;

/**
 * Outcome of a connection, a session restore or a disconnection of an external application.
 */
public interface ConnectionListener {
    void loginDone(ApplicationType type);

    void loginFailed(ApplicationType type);

    void loginCancelled(ApplicationType type);

    void loginTimeout(ApplicationType type);

    void logoutDone(ApplicationType type);
}
