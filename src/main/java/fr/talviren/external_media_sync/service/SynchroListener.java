/*
 * Callbacks ending one synchronization request: success, failure with an integer code, or revoked
 * authorization.
 */
package fr.talviren.external_media_sync.service;

import fr.talviren.external_media_sync.ApplicationType;

public interface SynchroListener {
    void onSynchroDone(ApplicationType applicationType);

    void onSynchroFailed(ApplicationType applicationType, int errorCode);

    void onTokenRevoked(ApplicationType applicationType);
}
