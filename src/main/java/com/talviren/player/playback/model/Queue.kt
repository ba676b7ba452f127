package com.talviren.player.playback.model

/**
 * The playing queue handed to the session: its title, its items and whether the session may
 * edit it (add/remove queue item commands).
 */
class Queue(
    @JvmField val title: CharSequence,
    @JvmField val items: List<QueueItem>,
    @JvmField val handlesCommands: Boolean
)
