/*
 * Sentinel defaults: a placeholder media ID, and a single boxed -1 shared by the undefined start,
 * end and delta times.
 */
package com.talviren.player.provider.implementation.model;

public abstract class DefaultData {
    public static final String UNDEFINED_MEDIA_ID = "__";
    public static final Long UNDEFINED_START_TIME = (long) -1;
    public static final Long UNDEFINED_END_TIME = UNDEFINED_START_TIME;
    public static final Long UNDEFINED_DELTA_TIME = UNDEFINED_END_TIME;
}
