// Stand-in for the Didomi consent SDK (not served): thrown when the consent UI is asked for before the SDK is ready.
package io.didomi.sdk.exceptions;

public class DidomiNotReadyException extends Exception {
    public DidomiNotReadyException() {
        super("Didomi is not ready");
    }
}
