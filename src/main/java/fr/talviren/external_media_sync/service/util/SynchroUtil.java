package fr.talviren.external_media_sync.service.util;

import fr.talviren.external_media_sync.ApplicationType;
import fr.talviren.external_media_sync.model.Track;
import fr.talviren.external_media_sync.model.TrackWithSynchro;

import java.util.List;

public class SynchroUtil {
    /** Spotify adds at most 100 tracks per request. */
    private static final int SPOTIFY_MAX_TRACKS_PER_ADD = 100;

    /**
     * Local identifiers of the tracks.
     */
    public static String[] getTrackIdsFromTrack(List<Track> tracks) {
        String[] ids = new String[tracks.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = tracks.get(i).getIdentifier();
        }
        return ids;
    }

    /**
     * Ids of the tracks on the given application.
     */
    public static String[] getTrackIdsFromSynchro(List<TrackWithSynchro> tracks, ApplicationType type) {
        String[] ids = new String[tracks.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = tracks.get(i).getTrack().getExternalId(type);
        }
        return ids;
    }

    /**
     * Size of the next batch from currentPos: what is left, at most what one request takes.
     */
    public static int getNbTrackToAdd(int currentPos, int size, ApplicationType type) {
        return Math.min(SPOTIFY_MAX_TRACKS_PER_ADD, size - currentPos);
    }
}
