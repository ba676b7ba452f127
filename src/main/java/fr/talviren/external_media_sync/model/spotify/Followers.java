package fr.talviren.external_media_sync.model.spotify;

/**
 * There are no accessors; total is 0 and href is null when absent.
 */
public class Followers {

    /**
     * A link to the Web API endpoint providing full details of the followers; null if not available.
     */
    private String href;

    /**
     * The total number of followers.
     */
    private int total;

}
