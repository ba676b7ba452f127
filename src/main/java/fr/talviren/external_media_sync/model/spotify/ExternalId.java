package fr.talviren.external_media_sync.model.spotify;

/**
 * The fields have no accessors, so only reflection-based parsing can fill them.
 */
public class ExternalId {

    /**
     * The identifier type.
     */
    private String key;

    /**
     * An external, public unique id
     */
    private String value;

}
