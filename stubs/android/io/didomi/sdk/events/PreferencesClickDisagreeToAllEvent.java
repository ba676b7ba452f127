// Stand-in for the Didomi consent SDK (not served): the event passed to DidomiEventListener.
package io.didomi.sdk.events;

public class PreferencesClickDisagreeToAllEvent {
}
