package com.talviren.player.provider.implementation.model.metadata;

/**
 * Holds only the shared metadata key strings. It is abstract and declares no members, so it is
 * used for its constants and never instantiated.
 */
public abstract class ItemMetadata {

    /*
     * Generic Metadata Keys
     */

    // To identify and link all items from the same dynamic queue item (mediaItem,queueMediaItem)
    public static final String METADATA_KEY_ITEM_UUID = "com.talviren.player.data.item.METADATA_KEY_ITEM_UUID";
    // Media type of the item
    public static final String METADATA_KEY_MEDIA_TYPE = "com.talviren.player.data.item.METADATA_KEY_MEDIA_TYPE";
    // Large album art URI (can be different than ART_URI_KEY)
    public static final String METADATA_KEY_ART_LARGE_URI = "com.talviren.player.data.item.METADATA_KEY_ART_LARGE_URI";

}
