/*
 * Holds the playlist identifier from a Deezer add-track reply, which Gson fills from the JSON key
 * "id".
 */
package fr.talviren.external_media_sync.model.network.response.deezer;

import com.google.gson.annotations.SerializedName;

public class AddTrackToPlaylistResponse {
    /**
     * The annotation binds JSON "id" to idPlaylist, so the accessors are named getId and setId
     * while the field keeps its longer name.
     */
    @SerializedName("id")
    private String idPlaylist;

    public AddTrackToPlaylistResponse() {
    }

    public AddTrackToPlaylistResponse(String idPlaylist) {
        this.idPlaylist = idPlaylist;
    }

    ////////////
    // Getters
    ////////////

    public String getId() {
        return idPlaylist;
    }

    ////////////
    // Setters
    ////////////

    public void setId(String id) {
        this.idPlaylist = id;
    }
}
