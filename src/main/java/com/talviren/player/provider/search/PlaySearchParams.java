/*
 * Turns a voice search query and its optional extras into exactly one mode flag plus the fields
 * that mode uses. An empty or null query means any music, and a query without extras is
 * unstructured. Otherwise the MediaStore focus extra picks genre, artist, album, song or radio
 * mode and copies the matching extras, while an unrecognised or missing focus falls back to
 * unstructured. Fields the chosen mode does not copy stay null, and toString lists every field.
 */
package com.talviren.player.provider.search;

import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This class is used to get the params sent to the voice search
 * and if the query is one of the 'focus' modes.
 */
@SuppressWarnings("WeakerAccess")
public final class PlaySearchParams {
    /**
     * The raw query is kept in every mode, even when a focus extra supplies the details.
     */
    public final String query;

    /**
     * The constructor sets exactly one of these flags to true; the rest stay false.
     */
    public boolean isAny;
    public boolean isUnstructured;
    public boolean isGenreFocus;
    public boolean isArtistFocus;
    public boolean isAlbumFocus;
    public boolean isSongFocus;
    public boolean isRadioFocus;

    /**
     * Each of these stays null unless the chosen focus reads it, and it can still be null when
     * that extra is absent from the bundle.
     */
    public String genre;
    public String artist;
    public String album;
    public String song;
    public String radioChannel;

    public PlaySearchParams(@NonNull String query, @Nullable Bundle extras) {
        this.query = query;
        if (TextUtils.isEmpty(query)) {
            // A generic search like "Play music"
            isAny = true;
        } else if (extras == null) {
            // A simple search without any extras
            isUnstructured = true;
        } else {
            // A search with extras specifying details like genre, artist, etc
            String focus = extras.getString(MediaStore.EXTRA_MEDIA_FOCUS);
            if (TextUtils.equals(focus, MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE)) {
                isGenreFocus = true;
                genre = extras.getString(MediaStore.EXTRA_MEDIA_GENRE);
                if (TextUtils.isEmpty(genre)) {
                    // Only genre focus falls back to the query: a query of jazz with no genre
                    // extra gives genre jazz, while the other modes leave missing fields null.
                    genre = query;
                }
            } else if (TextUtils.equals(focus, MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE)) {
                isArtistFocus = true;
                genre = extras.getString(MediaStore.EXTRA_MEDIA_GENRE);
                artist = extras.getString(MediaStore.EXTRA_MEDIA_ARTIST);
            } else if (TextUtils.equals(focus, MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE)) {
                isAlbumFocus = true;
                album = extras.getString(MediaStore.EXTRA_MEDIA_ALBUM);
                genre = extras.getString(MediaStore.EXTRA_MEDIA_GENRE);
                artist = extras.getString(MediaStore.EXTRA_MEDIA_ARTIST);
            } else if (TextUtils.equals(focus, MediaStore.Audio.Media.ENTRY_CONTENT_TYPE)) {
                isSongFocus = true;
                song = extras.getString(MediaStore.EXTRA_MEDIA_TITLE);
                album = extras.getString(MediaStore.EXTRA_MEDIA_ALBUM);
                genre = extras.getString(MediaStore.EXTRA_MEDIA_GENRE);
                artist = extras.getString(MediaStore.EXTRA_MEDIA_ARTIST);
            } else if (TextUtils.equals(focus, "vnd.android.cursor.item/radio")) {
                isRadioFocus = true;
                radioChannel = extras.getString("android.intent.extra.radio_channel");
            } else {
                isUnstructured = true;
            }
        }
    }

    @Override
    public String toString() {
        return "query=" + query + " isAny=" + isAny + " isUnstructured=" + isUnstructured +
                " isGenreFocus=" + isGenreFocus + " isArtistFocus=" + isArtistFocus +
                " isAlbumFocus=" + isAlbumFocus +
                " isSongFocus=" + isSongFocus + " isRadioFocus=" + isRadioFocus + " genre=" + genre +
                " artist=" + artist +
                " album=" + album + " song=" + song + " radioChannel=" + radioChannel;
    }
}
