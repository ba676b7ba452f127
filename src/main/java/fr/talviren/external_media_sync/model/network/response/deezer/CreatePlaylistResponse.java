/*
 * Carries the identifier of a playlist created on Deezer, which Gson reads from the reply's "id"
 * key.
 */
package fr.talviren.external_media_sync.model.network.response.deezer;

import com.google.gson.annotations.SerializedName;

public class CreatePlaylistResponse {
    /**
     * Parsing depends on the "id" annotation, not on the field name, so renaming idPlaylist leaves
     * the JSON mapping unchanged.
     */
    @SerializedName("id")
    private String idPlaylist;

    public CreatePlaylistResponse() {}

    public CreatePlaylistResponse(String idPlaylist) {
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
