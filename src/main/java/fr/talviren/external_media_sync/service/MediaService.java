/*
 * Shared contract for services: their kind, an availability flag and needed permissions.
 */
package fr.talviren.external_media_sync.service;

public interface MediaService {
    MediaServiceType getType();

    void setIsAvailable(boolean isAvailable);

    boolean isAvailable();

    String[] permissionNeeded();
}
