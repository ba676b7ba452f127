/*
 * Wraps a search request and, when executed, queues it through the inherited queueRequest, with
 * SearchQueryResponse as the expected response type.
 */
package fr.talviren.external_media_sync.network.search.spotify;

import android.content.Context;

import fr.talviren.external_media_sync.model.network.request.spotify.SearchRequest;
import fr.talviren.external_media_sync.model.network.response.spotify.SearchQueryResponse;
import fr.talviren.external_media_sync.network.InternetRequestProcess;
import fr.talviren.external_media_sync.network.InternetResponseListener;

public class SearchRequestProcess extends InternetRequestProcess<SearchQueryResponse> {

    public SearchRequestProcess(Context context, SearchRequest request) {
        super(context, request);
    }

    @Override
    public void execRequest(InternetResponseListener listener) {
        // The class token passed here matches the SearchQueryResponse type argument given to the
        // base class.
        queueRequest(listener, SearchQueryResponse.class);
    }
}
