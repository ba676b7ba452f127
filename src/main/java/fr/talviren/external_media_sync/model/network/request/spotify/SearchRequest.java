/*
 * Builds the authenticated GET for the Web API search endpoint from optional album, track and
 * artist names and a list of object types. getUrlQuery joins the encoded field filter, the
 * comma-joined types and a fixed market, limit and offset into one query string. The token goes in
 * a bearer header, and the request has no body.
 */
package fr.talviren.external_media_sync.model.network.request.spotify;

import fr.talviren.external_media_sync.model.network.QueryRequest;
import fr.talviren.external_media_sync.model.spotify.SpotifyObjectType;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SearchRequest implements QueryRequest {

    private static final String search_url = "https://api.spotify.com/v1/search";
    private static final String DEFAULT_MARKET = "FR";
    private static final int DEFAULT_OFFSET = 0;
    /**
     * Only the first page of results is requested, starting at offset 0 with 20 results per page.
     */
    private static final int LIMIT = 20;
    private SpotifyObjectType[] searchTypes;
    private String token;
    private String albumName;
    private String titleName;
    private String artistName;

    public SearchRequest(String albumName, String titleName, String artistName, SpotifyObjectType[] searchTypes, String token) {
        this.albumName = albumName;
        this.titleName = titleName;
        this.artistName = artistName;
        this.searchTypes = searchTypes;
        this.token = token;
    }

    /**
     * This constructor leaves searchTypes and token null. With no names set, the q parameter is
     * empty and the type falls back to the track type alone.
     */
    public SearchRequest() {
        this.albumName = null;
        this.titleName = null;
        this.artistName = null;
    }


    @Override
    public String getUrlQuery() {
        return search_url + "?q=" + URLEncoder.encode(getQueryString()) + "&type=" + getSearchTypeString() + "&market=" + DEFAULT_MARKET + "&limit=" + LIMIT + "&offset=" + DEFAULT_OFFSET;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "Bearer " + token);
        map.put("Accept", "application/json");
        return map;
    }

    /**
     * Adds a quoted field filter for each non-empty name, separated by spaces, then drops the
     * trailing space. Album A and title T with no artist give album:"A" track:"T". Null or empty
     * names are skipped, and if all three are skipped the result is empty.
     */
    private String getQueryString() {
        StringBuilder builder = new StringBuilder();
        if (null != albumName && !albumName.isEmpty())
            builder.append("album:\"" + this.albumName + "\" ");
        if (null != titleName && !titleName.isEmpty())
            builder.append("track:\"" + this.titleName + "\" ");
        if (null != artistName && !artistName.isEmpty())
            builder.append("artist:\"" + this.artistName + "\" ");
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Joins the type values with commas and writes the last value after the loop, so there is no
     * trailing comma. A null or empty array falls back to the track type alone.
     */
    private String getSearchTypeString() {
        StringBuilder builder = new StringBuilder();
        if (null != searchTypes && searchTypes.length > 0) {
            for (int i = 0; i < this.searchTypes.length - 1; i++) {
                builder.append(this.searchTypes[i].value).append(",");
            }
            builder.append(this.searchTypes[searchTypes.length - 1].value);
        } else {
            builder.append(SpotifyObjectType.TRACK.value);
        }
        return builder.toString();
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public int getMethod() {
        return 0; // GET
    }
}
