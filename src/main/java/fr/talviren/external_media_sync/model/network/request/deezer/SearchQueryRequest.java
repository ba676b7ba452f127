/*
 * Builds a Deezer search query string from an optional title, artist and album; the request has no
 * body or headers and uses method code 0. Each non-empty field becomes a quoted, labelled term in
 * the query, with its value inserted as given.
 */
package fr.talviren.external_media_sync.model.network.request.deezer;

import fr.talviren.external_media_sync.model.network.QueryRequest;

import java.util.Map;

public class SearchQueryRequest implements QueryRequest {

    private String titleName;
    private String artistName;
    private String albumName;

    public SearchQueryRequest() {
        albumName = null;
        titleName = null;
        artistName = null;
    }

    public SearchQueryRequest(String titleName, String artistName, String albumName) {
        this.albumName = albumName;
        this.titleName = titleName;
        this.artistName = artistName;
    }

    @Override
    public String getUrlQuery() {
        // Builds a query of the form: album:"..." track:"..." artist:"..."
        StringBuilder finalQuery = new StringBuilder();
        // Terms are added in the order album, track, artist, each with a trailing space, and null
        // or empty values are skipped. Title Song and artist Band give track:"Song" artist:"Band".
        if (albumName != null && !albumName.isEmpty()) {
            finalQuery.append("album:\"" + albumName + "\" ");
        }

        if (titleName != null && !titleName.isEmpty()) {
            finalQuery.append("track:\"" + titleName + "\" ");
        }

        if (artistName != null && !artistName.isEmpty()) {
            finalQuery.append("artist:\"" + artistName + "\" ");
        }

        // Drops the last trailing space; when no field is set the result is an empty string.
        if(finalQuery.length() > 0) {
            finalQuery.deleteCharAt(finalQuery.length() - 1);
        }

        return finalQuery.toString();
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    // 0 is the GET method
    @Override
    public int getMethod() {
        return 0;
    }

}
