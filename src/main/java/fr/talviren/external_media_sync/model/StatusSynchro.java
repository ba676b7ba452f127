/*
 * Lists the states a track's synchronisation can be in.
 */
package fr.talviren.external_media_sync.model;

public enum StatusSynchro {
    INIT,
    READY_TO_SYNC,
    IN_PROGRESS,
    SYNCHRO,
    NOT_AVAILABLE,
    ERROR
}
