/*
 * Base for playback services: it reports PLAY_MEDIA, keeps a settable availability flag that
 * starts false, and leaves playing a track or playlist by identifier to subclasses.
 */
package fr.talviren.external_media_sync.service;

public abstract class PlaybackMediaService implements MediaService {
    private boolean available = false;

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
        return MediaServiceType.PLAY_MEDIA;
    }

    public abstract void playTrack(String trackIdentifier);

    public abstract void playPlaylist(String playlistIdentifier);
}
