/*
 * Callback that receives either a parsed reply of type T or an error described as text.
 */
package fr.talviren.external_media_sync.network;

public interface InternetResponseListener<T> {
    void onResponse(T response);

    void onError(String errorMessage);
}
