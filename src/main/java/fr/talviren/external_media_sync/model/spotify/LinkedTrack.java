package fr.talviren.external_media_sync.model.spotify;

/**
 * Field names such as external_urls stay in snake case to match the JSON keys directly.
 */
public class LinkedTrack {

    /**
     * Known external URLs for this track.
     */
    private ExternalUrl external_urls;

    /**
     * A link to the Web API endpoint providing full details of the track.
     */
    private String href;

    /**
     * The identifier of the track.
     */
    private String id;

    /**
     * The object type.
     */
    private String type;

    /**
     * The URI of the track.
     */
    private String uri;

}
