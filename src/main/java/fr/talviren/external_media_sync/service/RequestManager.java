/*
 * Stores listeners under random UUID keys. prepareRequestProcess saves one and returns its key,
 * and getListener removes and returns it, so each key gives back its listener once.
 */
package fr.talviren.external_media_sync.service;

import java.util.HashMap;
import java.util.UUID;

public class RequestManager<T> {
    private HashMap<String, T> mapListener;

    public RequestManager() {
        mapListener = new HashMap<>();
    }

    public String prepareRequestProcess(T listener) {
        String idRequest = UUID.randomUUID().toString();
        mapListener.put(idRequest, listener);
        return idRequest;
    }

    public T getListener(String processKey) {
        if (processKey == null) {
            return null;
        }
        // Unknown keys and keys that were already used give null.
        return mapListener.remove(processKey);
    }
}
