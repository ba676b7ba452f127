/*
 * Holds at most one ExternalMediaApplication per ApplicationType in a single shared instance,
 * created on the first getInstance call. Every method is synchronized, so a registration from one
 * thread is seen by lookups from another.
 */
package fr.talviren.external_media_sync.application;

import fr.talviren.external_media_sync.ApplicationType;
import fr.talviren.external_media_sync.ExternalMediaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry of the built applications, one per type.
 */
public class ExternalApplicationManager {
    private static ExternalApplicationManager instance;

    /**
     * Guarded by this instance's monitor; storing a second application for a type replaces the
     * first, and a lookup for a type never stored returns null.
     */
    private final Map<ApplicationType, ExternalMediaApplication> applications = new HashMap<>();

    private ExternalApplicationManager() {
    }

    public static synchronized ExternalApplicationManager getInstance() {
        if (instance == null) {
            instance = new ExternalApplicationManager();
        }
        return instance;
    }

    public synchronized void setApplication(ExternalMediaApplication application, ApplicationType type) {
        applications.put(type, application);
    }

    public synchronized ExternalMediaApplication getApplication(ApplicationType type) {
        return applications.get(type);
    }
}
