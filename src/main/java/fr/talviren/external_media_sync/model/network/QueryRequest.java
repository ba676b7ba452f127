/*
 * Contract for a network request: URL, body, headers and method code.
 */
package fr.talviren.external_media_sync.model.network;

import java.util.Map;

public interface QueryRequest {

    String getUrlQuery();

    String getBody();

    Map<String, String> getHeaders();

    int getMethod();
}
