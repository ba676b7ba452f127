/*
 * Holds one track: a name, an artist and an album, an optional own identifier, and a map from
 * application type to that application's id for the track. Tracks are built from plain values,
 * from a copied id map, or from a Spotify track, whose id goes into the map under SPOTIFY.
 * toString shows the own identifier when it is set, and otherwise the Deezer and Spotify ids.
 */
package fr.talviren.external_media_sync.model;

import fr.talviren.external_media_sync.ApplicationType;
import fr.talviren.external_media_sync.model.spotify.Artist;

import java.util.HashMap;
import java.util.Map;

public class Track {

    private String identifier;

    private String artistName;

    private String name;

    private String albumName;

    /**
     * Never null after construction, because every constructor creates a new map and
     * setExternalIds refills it rather than replacing it.
     */
    private HashMap<ApplicationType, String> externalIds;


    public Track() {
        name = null;
        identifier = null;
        artistName = null;
        albumName = null;
        externalIds = new HashMap<>();
    }

    public Track(String appTrackIdentifier, String name, String artistName, String albumName) {
        this.name = name;
        this.identifier = appTrackIdentifier;
        this.artistName = artistName;
        this.albumName = albumName;
        this.externalIds = new HashMap<>();
    }

    public Track(String mediaTrackIdentifier, String name, String artistName, String albumName, Map<ApplicationType, String> externalIds) {
        this.name = name;
        this.identifier = mediaTrackIdentifier;
        this.artistName = artistName;
        this.albumName = albumName;
        this.externalIds = new HashMap<>();
        // Copies the entries, so later changes to the caller's map do not reach this track; a null
        // map throws NullPointerException.
        this.externalIds.putAll(externalIds);
    }

    /**
     * The own identifier stays null here, so toString takes the Deezer/Spotify branch.
     */
    public Track(fr.talviren.external_media_sync.model.spotify.Track track){
        this.name = track.getName();
        this.externalIds = new HashMap<>();
        this.externalIds.put(ApplicationType.SPOTIFY, track.getId());

        if(track.getArtists() != null) {
            StringBuilder artists = new StringBuilder();
            // Artists A and B give "A B": each name is followed by a space and the last space is
            // removed. An empty list gives an empty string, and a null list leaves artistName
            // null.
            for (Artist artist : track.getArtists()) {
                artists.append(artist.getName() + " ");
            }
            if (artists.length() > 0) {
                artists.deleteCharAt(artists.length() - 1);
            }
            this.artistName = artists.toString();
        }

        if(track.getAlbum() != null) {
            this.albumName = track.getAlbum().getName();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * Returns the map itself, so changes made through it change this track.
     */
    public Map<ApplicationType, String> getExternalIds() {
        return externalIds;
    }

    public void setExternalIds(Map<ApplicationType, String> externalIds) {
        this.externalIds.clear();
        this.externalIds.putAll(externalIds);
    }

    public String getExternalId(ApplicationType applicationType){
        return this.externalIds.get(applicationType);
    }

    public void setExternalId(ApplicationType applicationType, String id){
        this.externalIds.put(applicationType, id);
    }

    public void setExternalId(String applicationTypeName, String id){
        // The name must match an ApplicationType constant exactly, or valueOf throws.
        this.externalIds.put(ApplicationType.valueOf(applicationTypeName), id);
    }

    @Override
    public String toString() {
        if(identifier != null)
            return "" + name + " (" + identifier + ")";
        else {
            // A track with no own identifier and only Spotify id x prints as Name (Deezer:null,
            // Spotify:x).
            return "" + name + " (Deezer:"+ getExternalId(ApplicationType.DEEZER) +", Spotify:"+getExternalId(ApplicationType.SPOTIFY)+")";
        }
    }
}
