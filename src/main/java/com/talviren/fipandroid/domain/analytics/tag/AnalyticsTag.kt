/*
 * Empty marker interface implemented by the device and player tag hierarchies shown below.
 */
package com.talviren.fipandroid.domain.analytics.tag

interface AnalyticsTag
