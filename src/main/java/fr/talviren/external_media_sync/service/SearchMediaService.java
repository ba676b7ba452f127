package fr.talviren.external_media_sync.service;

/**
 * Base for search services. It starts unavailable, and requestManager keeps each search listener
 * under a request id until its result arrives.
 */
public abstract class SearchMediaService implements MediaService {
    /**
     * Stays false until setIsAvailable(true) is called. The abstract search methods are not
     * guarded by it here.
     */
    private boolean available = false;

    /**
     * Listeners are removed when fetched, so each one is notified at most once per request.
     */
    protected RequestManager<SearchListener> requestManager = new RequestManager<>();

    @Override
    public void setIsAvailable(boolean isAvailable) {
        this.available = isAvailable;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public MediaServiceType getType() {
        return MediaServiceType.SEARCH;
    }

    /**
     * Search artists in all artist list from artist name
     *
     * @param artistName name of artist to search
     * @param listener   listener listener execute on request end, if stay null when request end,
     *                   nothing be done
     */
    public abstract void searchArtist(String artistName, SearchListener listener);

    /**
     * Search track or artist on external application
     *
     * @param name     name of artist or track to search
     * @param listener listener execute on request end, if stay null when request end,
     *                 nothing be done
     */
    public abstract void searchTrack(String name, SearchListener listener);

    /**
     * Search track or album or artist on external application
     *
     * @param titleTrack  title of the track search
     * @param artistTrack name of the artist of track search
     * @param albumTrack  title of the album of track search
     * @param listener    listener execute on request end, if stay null when request end,
     *                    nothing be done
     */
    public abstract void searchTrack(String titleTrack, String artistTrack, String albumTrack, SearchListener listener);

    /**
     * Search album of artist on external application
     *
     * @param albumName  name of album to search
     * @param artistName name of the artist associated to album searched
     * @param listener   listener execute on request end, if stay null when request end,
     *                   nothing be done
     */
    public abstract void searchAlbum(String albumName, String artistName, SearchListener listener);

    /**
     * Search album of artist on external application
     *
     * @param pattern  part of album name or artist name
     * @param listener listener execute on request end, if stay null when request end,
     *                 nothing be done
     */
    public abstract void searchAlbum(String pattern, SearchListener listener);

    /**
     * Display a search in a external media player
     *
     * @param artistName name of artist to search
     * @param albumName  name of the album searched
     * @param trackName  name of the track search
     */
    public abstract void displaySearchOnExternalApp(String artistName, String albumName, String trackName);

    /**
     * Display a search and play the first result in external media player
     *
     * @param artistName name of artist to search
     * @param albumName  name of the album searched
     * @param trackName  name of the track search
     */
    public abstract void displaySearchAndPlayOnExternalApp(String artistName, String albumName, String trackName);
}
