/*
 * Adapts SynchroMediaService to Spotify: it passes context and playlist service to the parent and
 * supplies only the application type and required permissions.
 */
package fr.talviren.external_media_sync.service.spotify;

import android.content.Context;

import fr.talviren.external_media_sync.ApplicationType;
import fr.talviren.external_media_sync.service.PlaylistMediaService;
import fr.talviren.external_media_sync.service.SynchroMediaService;

public class SpotifySynchroService extends SynchroMediaService {

    public SpotifySynchroService(Context context, PlaylistMediaService playlistMediaService) {
        super(context, playlistMediaService);
    }

    /**
     * These are Spotify authorization scope names, not Android permissions; they cover reading
     * profile and library and editing public and private playlists.
     */
    @Override
    public String[] permissionNeeded() {
        return new String[]{
                "user-read-private",
                "user-library-read",
                "playlist-modify-public",
                "playlist-modify-private"
        };
    }

    @Override
    public ApplicationType getApplicationType() {
        return ApplicationType.SPOTIFY;
    }
}
