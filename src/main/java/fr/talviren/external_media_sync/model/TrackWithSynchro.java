/*
 * Pairs a track with the playlist it belongs to and with the synchronisation state of that
 * pairing: a status, an error text and a retry count. The Spotify-track constructors convert the
 * track through Track's Spotify constructor, and the two-argument one starts at INIT with no error
 * and zero retries. Constructors that take the status as a string resolve it with
 * StatusSynchro.valueOf, which throws on an unknown name or on null.
 */
package fr.talviren.external_media_sync.model;

public class TrackWithSynchro {

    private Track track;
    private Playlist playlist;
    private StatusSynchro status;
    private String error;
    /**
     * Retry count; it changes only through the constructors and setNbRetry.
     */
    private int nbRetry;

    public TrackWithSynchro() {
    }

    /**
     * Stores the track as given, without copying it.
     */
    public TrackWithSynchro(Track track, Playlist playlist, String synchroStatus, String error, int nbRetry) {
        this.track = track;
        this.playlist = playlist;
        this.status = StatusSynchro.valueOf(synchroStatus);
        this.error = error;
        this.nbRetry = nbRetry;
    }

    public TrackWithSynchro(fr.talviren.external_media_sync.model.spotify.Track track, Playlist playlist){
        this.track = new Track(track);
        this.playlist = playlist;
        this.status = StatusSynchro.INIT;
        this.error = null;
        this.nbRetry = 0;
    }

    public TrackWithSynchro(fr.talviren.external_media_sync.model.spotify.Track track, Playlist playlist, String synchroStatus, String error, int nbRetry){
        this.track = new Track(track);
        this.playlist = playlist;
        this.status = StatusSynchro.valueOf(synchroStatus);
        this.error = error;
        this.nbRetry = nbRetry;
    }

    public Track getTrack() {
        return track;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    public StatusSynchro getStatus() {
        return status;
    }

    public void setStatus(StatusSynchro status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getNbRetry() {
        return nbRetry;
    }

    public void setNbRetry(int nbRetry) {
        this.nbRetry = nbRetry;
    }
}
