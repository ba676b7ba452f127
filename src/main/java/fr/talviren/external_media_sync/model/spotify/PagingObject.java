/*
 * One page of a list read by Gson; only items is exposed, and a subclass such as
 * RetrieveUserPlaylistsResponse fixes T so Gson can type the elements.
 */
package fr.talviren.external_media_sync.model.spotify;

import java.util.List;

/**
 * One page of a Spotify list.
 */
public class PagingObject<T> {
    private String href;
    private List<T> items;
    private int limit;
    private String next;
    private int offset;
    private String previous;
    private int total;

    public List<T> getItems() {
        return items;
    }
}
