/*
 * Marker type for analytics events, declaring no members itself.
 */
package com.talviren.fipandroid.domain.analytics.event

interface AnalyticsEvent
