/*
 * Sends Spotify searches in two ways: by passing a field-tagged query string to the Spotify app
 * through an explicit intent, or by running a web search in the background and turning the results
 * into the program's own Track, Album and Artist models. Each search method registers its listener
 * with the inherited requestManager and gets back a request id. It then builds a SearchRequest
 * with the current token and runs a SearchRequestProcess through a RequestAsyncTask. The callbacks
 * look the listener up again by that id and post delivery through the handler, so listeners run on
 * the thread that built the service.
 */
package fr.talviren.external_media_sync.service.spotify;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.MediaStore;

import fr.talviren.external_media_sync.ApplicationType;
import fr.talviren.external_media_sync.model.Album;
import fr.talviren.external_media_sync.model.Artist;
import fr.talviren.external_media_sync.model.Track;
import fr.talviren.external_media_sync.model.network.request.spotify.SearchRequest;
import fr.talviren.external_media_sync.model.network.response.spotify.SearchQueryResponse;
import fr.talviren.external_media_sync.model.spotify.SpotifyObjectType;
import fr.talviren.external_media_sync.network.InternetRequestProcess;
import fr.talviren.external_media_sync.network.InternetResponseListener;
import fr.talviren.external_media_sync.network.PlayStoreLauncher;
import fr.talviren.external_media_sync.network.RequestAsyncTask;
import fr.talviren.external_media_sync.network.search.spotify.SearchRequestProcess;
import fr.talviren.external_media_sync.service.SearchListener;
import fr.talviren.external_media_sync.service.SearchMediaService;

import java.util.ArrayList;
import java.util.List;

public class SpotifySearchService extends SearchMediaService {
    /**
     * Used to start activities, to query the package manager and to build each
     * SearchRequestProcess.
     */
    private Context             context;
    /**
     * Read each time a SearchRequest is built, so a later setToken call affects only later
     * searches; it is null until setToken is called.
     */
    private String              token;
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so every search result
     * and error is delivered on that thread.
     */
    private Handler             handler;

    /**
     * Must run on a thread that has a Looper, since the no-argument Handler constructor throws
     * otherwise.
     */
    public SpotifySearchService(Context context) {
        this.context = context;
        this.handler = new Handler();
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Each non-empty field adds a tagged, quoted term with a trailing space, in the order track,
     * artist, album; for example, music "Hello", a null artist and album "25" give track:"Hello"
     * album:"25" with a space at the end. If all three are null or empty, the query is an empty
     * string.
     */
    @Override
    public void displaySearchOnExternalApp(final String music, final String artist, final String album) {
        StringBuilder    requestBuilder = new StringBuilder();

        if (music != null && ! music.isEmpty()) {
            requestBuilder.append("track:\"").append(music).append("\" ");
        }
        if (artist != null && ! artist.isEmpty()) {
            requestBuilder.append("artist:\"").append(artist).append("\" ");
        }
        if (album != null && ! album.isEmpty()) {
            requestBuilder.append("album:\"").append(album).append("\" ");
        }

        try {
            Intent  intent = new Intent(Intent.ACTION_VIEW);

            // Replaces the ACTION_VIEW given to the constructor, so the intent is sent as a
            // search.
            intent.setAction(Intent.ACTION_SEARCH);
            intent.putExtra(SearchManager.QUERY, requestBuilder.toString());
            // The explicit component sends the intent straight to the Spotify app's main activity,
            // so no chooser is shown and no other app can handle it.
            intent.setComponent(new ComponentName("com.spotify.music", "com.spotify.music.MainActivity"));
            // When Spotify is not installed, resolveActivity returns null and the Play Store page
            // opens instead; the catch below covers a start that fails even after the check
            // passes.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                PlayStoreLauncher.launchAppOnPlayStore(context, "com.spotify.music");
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            PlayStoreLauncher.launchAppOnPlayStore(context, "com.spotify.music");
        }
    }

    /**
     * Builds the same tagged query as displaySearchOnExternalApp but sends it as a
     * play-from-search request. With no resolveActivity check, falling back to the Play Store
     * depends only on catching ActivityNotFoundException.
     */
    @Override
    public void displaySearchAndPlayOnExternalApp(final String music, final String artist, final String album) {
        final StringBuilder    requestBuilder = new StringBuilder();

        if (music != null && ! music.isEmpty()) {
            requestBuilder.append("track:\"").append(music).append("\" ");
        }
        if (artist != null && ! artist.isEmpty()) {
            requestBuilder.append("artist:\"").append(artist).append("\" ");
        }
        if (album != null && ! album.isEmpty()) {
            requestBuilder.append("album:\"").append(album).append("\" ");
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setAction(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH);
            intent.putExtra(SearchManager.QUERY, requestBuilder.toString());
            intent.setComponent(new ComponentName("com.spotify.music", "com.spotify.music.MainActivity"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            PlayStoreLauncher.launchAppOnPlayStore(context, "com.spotify.music");
        }
    }

    /**
     * Fills only the slot that searchTrack with artist and album uses for the track name; the
     * other two slots are null, and only TRACK results are requested.
     */
    @Override
    public void searchTrack(String name, final SearchListener searchListener) {
        SearchRequest                                   searchRequest;
        final String                                    requestId;
        InternetResponseListener<SearchQueryResponse>   responseListener;
        RequestAsyncTask asyncTask;
        InternetRequestProcess                          requestProcess;

        searchRequest = new SearchRequest(null, name, null, new SpotifyObjectType[]{SpotifyObjectType.TRACK}, token);
        // The listener is stored in the manager rather than captured by the callbacks, so if the
        // manager no longer returns a listener for this id when the callback runs, the result is
        // dropped silently.
        requestId = requestManager.prepareRequestProcess(searchListener);
        responseListener = new InternetResponseListener<SearchQueryResponse>() {
            @Override
            public void onResponse(SearchQueryResponse response) {
                final SearchListener        listener;

                listener = (SearchListener)requestManager.getListener(requestId);
                if (listener != null) {
                    final List<Track>   trackList;

                    // The conversion runs inside the callback, before posting, so only the
                    // finished list is handed to the handler thread.
                    trackList = SpotifySearchService.this.processTrackResponse(response);
                    // Posting through the handler makes the listener run on the thread that
                    // created the service, whatever thread this callback runs on.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSearchTrackResult(ApplicationType.SPOTIFY, trackList);
                        }
                    });
                }
            }
            @Override
            public void onError(final String error) {
                final SearchListener        listener;

                // Errors are also sent only to a listener still registered under this id, and are
                // posted through the same handler.
                listener = (SearchListener)requestManager.getListener(requestId);
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSearchError(ApplicationType.SPOTIFY, error);
                        }
                    });
                }
            }
        };
        // The process holds the request and the async task holds the callbacks; execute starts the
        // work and returns at once, so this method gives back nothing and results arrive only
        // through the listener.
        requestProcess = new SearchRequestProcess(context, searchRequest);
        asyncTask = new RequestAsyncTask(responseListener);
        asyncTask.execute(requestProcess);
    }

    /**
     * Same flow as the name-only track search, but album, track name and artist all go into the
     * SearchRequest as given, null or empty values included; results are still limited to TRACK
     * objects.
     */
    @Override
    public void searchTrack(String name, String artist, String album, final SearchListener searchListener) {
        SearchRequest                                   searchRequest;
        final String                                    requestId;
        InternetResponseListener<SearchQueryResponse>   responseListener;
        RequestAsyncTask asyncTask;
        InternetRequestProcess                          requestProcess;

        searchRequest = new SearchRequest(album, name, artist, new SpotifyObjectType[]{SpotifyObjectType.TRACK}, token);
        requestId = requestManager.prepareRequestProcess(searchListener);
        responseListener = new InternetResponseListener<SearchQueryResponse>() {
            @Override
            public void onResponse(SearchQueryResponse response) {
                final SearchListener        listener;

                listener = (SearchListener)requestManager.getListener(requestId);
                if (listener != null) {
                    final List<Track>   trackList;

                    trackList = SpotifySearchService.this.processTrackResponse(response);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSearchTrackResult(ApplicationType.SPOTIFY, trackList);
                        }
                    });
                }
            }
            @Override
            public void onError(final String error) {
                final SearchListener        listener;

                listener = (SearchListener)requestManager.getListener(requestId);
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSearchError(ApplicationType.SPOTIFY, error);
                        }
                    });
                }
            }
        };
        requestProcess = new SearchRequestProcess(context, searchRequest);
        asyncTask = new RequestAsyncTask(responseListener);
        asyncTask.execute(requestProcess);
    }

    /**
     * Puts the name in the first slot, the same slot searchTrack uses for the album, and asks only
     * for ALBUM objects; results reach the listener through onSearchAlbumResult.
     */
    @Override
    public void searchAlbum(String name, final SearchListener searchListener) {
        SearchRequest                                   searchRequest;
        final String                                    requestId;
        InternetResponseListener<SearchQueryResponse>   responseListener;
        RequestAsyncTask asyncTask;
        InternetRequestProcess                          requestProcess;

        searchRequest = new SearchRequest(name, null, null, new SpotifyObjectType[]{SpotifyObjectType.ALBUM}, token);
        requestId = requestManager.prepareRequestProcess(searchListener);
        responseListener = new InternetResponseListener<SearchQueryResponse>() {
            @Override
            public void onResponse(SearchQueryResponse response) {
                final SearchListener        listener;

                listener = (SearchListener)requestManager.getListener(requestId);
                if (listener != null) {
                    final List<Album>   albumList;

                    // Converts album items only, so a response that also holds tracks or artists
                    // still yields just albums.
                    albumList = SpotifySearchService.this.processAlbumResponse(response);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSearchAlbumResult(ApplicationType.SPOTIFY, albumList);
                        }
                    });
                }
            }
            @Override
            public void onError(final String error) {
                final SearchListener        listener;

                listener = (SearchListener)requestManager.getListener(requestId);
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSearchError(ApplicationType.SPOTIFY, error);
                        }
                    });
                }
            }
        };
        requestProcess = new SearchRequestProcess(context, searchRequest);
        asyncTask = new RequestAsyncTask(responseListener);
        asyncTask.execute(requestProcess);
    }

    /**
     * Adds the artist in the third slot, where the other searches place artist names, to narrow
     * the album search.
     */
    @Override
    public void searchAlbum(String name, String artist, final SearchListener searchListener) {
        SearchRequest                                   searchRequest;
        final String                                    requestId;
        InternetResponseListener<SearchQueryResponse>   responseListener;
        RequestAsyncTask asyncTask;
        InternetRequestProcess                          requestProcess;

        searchRequest = new SearchRequest(name, null, artist, new SpotifyObjectType[]{SpotifyObjectType.ALBUM}, token);
        requestId = requestManager.prepareRequestProcess(searchListener);
        responseListener = new InternetResponseListener<SearchQueryResponse>() {
            @Override
            public void onResponse(SearchQueryResponse response) {
                final SearchListener        listener;

                listener = (SearchListener)requestManager.getListener(requestId);
                if (listener != null) {
                    final List<Album>   albumList;

                    albumList = SpotifySearchService.this.processAlbumResponse(response);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSearchAlbumResult(ApplicationType.SPOTIFY, albumList);
                        }
                    });
                }
            }
            @Override
            public void onError(final String error) {
                final SearchListener        listener;

                listener = (SearchListener)requestManager.getListener(requestId);
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSearchError(ApplicationType.SPOTIFY, error);
                        }
                    });
                }
            }
        };
        requestProcess = new SearchRequestProcess(context, searchRequest);
        asyncTask = new RequestAsyncTask(responseListener);
        asyncTask.execute(requestProcess);
    }

    /**
     * Puts the name in the third slot, the artist slot in the other searches, and asks only for
     * ARTIST objects.
     */
    @Override
    public void searchArtist(String name, final SearchListener searchListener) {
        SearchRequest                                   searchRequest;
        final String                                    requestId;
        InternetResponseListener<SearchQueryResponse>   responseListener;
        RequestAsyncTask asyncTask;
        InternetRequestProcess                          requestProcess;

        searchRequest = new SearchRequest(null, null, name, new SpotifyObjectType[]{SpotifyObjectType.ARTIST}, token);
        requestId = requestManager.prepareRequestProcess(searchListener);
        responseListener = new InternetResponseListener<SearchQueryResponse>() {
            @Override
            public void onResponse(SearchQueryResponse response) {
                final SearchListener        listener;

                listener = (SearchListener)requestManager.getListener(requestId);
                if (listener != null) {
                    final List<Artist>  artistList;

                    artistList = SpotifySearchService.this.processArtistResponse(response);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSearchArtistResult(ApplicationType.SPOTIFY, artistList);
                        }
                    });
                }
            }
            @Override
            public void onError(final String error) {
                final SearchListener        listener;

                listener = (SearchListener)requestManager.getListener(requestId);
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSearchError(ApplicationType.SPOTIFY, error);
                        }
                    });
                }
            }
        };
        requestProcess = new SearchRequestProcess(context, searchRequest);
        asyncTask = new RequestAsyncTask(responseListener);
        asyncTask.execute(requestProcess);
    }

    /**
     * Returns an empty list when the response has no albums section; otherwise it wraps each item
     * in a model Album, keeping the response order. For example, a track-only response gives an
     * empty list here.
     */
    protected List<Album> processAlbumResponse(SearchQueryResponse response) {
        List<Album> mediaAlbums = new ArrayList<Album>();

        if (response.getAlbums() != null) {
            // The fully qualified name separates the Spotify response album from the model Album
            // imported above.
            for (fr.talviren.external_media_sync.model.spotify.Album album : response.getAlbums().getItems()) {
                mediaAlbums.add(new Album(album));
            }
        }
        return (mediaAlbums);
    }

    /**
     * Works like processAlbumResponse: no artists section gives an empty list, otherwise there is
     * one model Artist per item, in order.
     */
    protected List<Artist> processArtistResponse(SearchQueryResponse response) {
        List<Artist>    mediaArtists = new ArrayList<Artist>();

        if (response.getArtists() != null) {
            for (fr.talviren.external_media_sync.model.spotify.Artist artist : response.getArtists().getItems()) {
                mediaArtists.add(new Artist(artist));
            }
        }
        return (mediaArtists);
    }

    /**
     * Works like processAlbumResponse: no tracks section gives an empty list, otherwise there is
     * one model Track per item, in order.
     */
    protected List<Track> processTrackResponse(SearchQueryResponse response) {
        List<Track> mediaTracks = new ArrayList<Track>();

        if (response.getTracks() != null) {
            for (fr.talviren.external_media_sync.model.spotify.Track track: response.getTracks().getItems()) {
                mediaTracks.add(new Track(track));
            }
        }
        return (mediaTracks);
    }

    /**
     * Searching asks for nothing, so an empty array is returned; the synchronization service
     * returns a non-empty list instead.
     */
    @Override
    public String[] permissionNeeded() {
        return (new String[0]);
    }
}
