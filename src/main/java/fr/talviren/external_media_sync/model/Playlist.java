/*
 * Holds one playlist as a media application sees it: a numeric id, its name, the application's own
 * playlist id, the application type, a public URL and a URI. The constructors differ only in which
 * of these fields they fill. Those that take the type as a string resolve it with
 * ApplicationType.valueOf, so an unknown name throws IllegalArgumentException and null throws
 * NullPointerException. The constructor that takes a Spotify playlist maps its fields and always
 * sets the type to SPOTIFY.
 */
package fr.talviren.external_media_sync.model;

import fr.talviren.external_media_sync.ApplicationType;

public class Playlist {

    /**
     * Prefixes for Deezer playlist addresses; each one ends with a slash.
     */
    public static final String uri_deezer = "deezer://www.deezer.com/playlist/";
    public static final String public_url_deezer = "https://www.deezer.com/playlist/";

    /**
     * Numeric id, read and written through getPlaylistIdentifier and setPlaylistIdentifier; it
     * stays 0 unless a constructor or setter sets it.
     */
    private int id;

    private String playlistName;

    private String applicationPlaylistId;

    private ApplicationType applicationType;

    private String publicUrl;

    private String playlistURI;

    public Playlist() {
    }

    /**
     * Sets only the name; the type, ids and URLs stay null and id stays 0.
     */
    public Playlist(String name) {
        playlistName = name;
    }

    /**
     * Sets no public URL or URI.
     */
    public Playlist(int id, String name, String applicationType, String appPlaylistIdentifier){
        this.id = id;
        this.playlistName = name;
        this.applicationType = ApplicationType.valueOf(applicationType);
        this.applicationPlaylistId = appPlaylistIdentifier;
    }

    /**
     * Leaves id at 0 and the URI null.
     */
    public Playlist(String playlistName, String applicationType, String appPlaylistIdentifier, String publicURL) {
        this.playlistName = playlistName;
        this.applicationType = ApplicationType.valueOf(applicationType);
        this.applicationPlaylistId = appPlaylistIdentifier;
        this.publicUrl = publicURL;
    }

    public Playlist(String playlistName, String applicationType, String appPlaylistIdentifier, String publicURL, String uri) {
        this.playlistName = playlistName;
        this.applicationType = ApplicationType.valueOf(applicationType);
        this.applicationPlaylistId = appPlaylistIdentifier;
        this.publicUrl = publicURL;
        this.playlistURI = uri;
    }

    public Playlist(int id, String playlistName, String applicationType, String appPlaylistIdentifier, String publicURL, String uri) {
        this.id = id;
        this.playlistName = playlistName;
        this.applicationType = ApplicationType.valueOf(applicationType);
        this.applicationPlaylistId = appPlaylistIdentifier;
        this.publicUrl = publicURL;
        this.playlistURI = uri;
    }

    /**
     * Copies the name, id and URI from the Spotify playlist. The public URL stays null when that
     * playlist has no external URLs, and id stays 0.
     */
    public Playlist(fr.talviren.external_media_sync.model.spotify.Playlist playlist){
        this.playlistName = playlist.getName();
        this.applicationPlaylistId = playlist.getId();
        this.applicationType = ApplicationType.SPOTIFY;
        if(playlist.getExternalUrls() != null) {
            this.publicUrl = playlist.getExternalUrls().getSpotify();
        }
        this.playlistURI = playlist.getUri();
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public String getApplicationPlaylistId() {
        return applicationPlaylistId;
    }

    public void setApplicationPlaylistId(String applicationPlaylistId) {
        this.applicationPlaylistId = applicationPlaylistId;
    }

    public ApplicationType getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(ApplicationType applicationType) {
        this.applicationType = applicationType;
    }

    @Override
    public String toString() {
        // A playlist named Mix with application id abc prints as Name : Mix (abc).
        return "Name : " + playlistName + " (" + applicationPlaylistId +")";
    }

    public int getPlaylistIdentifier() {
        return id;
    }

    public void setPlaylistIdentifier(int playlistIdentifier) {
        this.id = playlistIdentifier;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }

    public String getPlaylistURI() {
        return playlistURI;
    }

    public void setPlaylistURI(String playlistURI) {
        this.playlistURI = playlistURI;
    }


}
