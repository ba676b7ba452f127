/*
 * Base class for each network call. A subclass implements execRequest by calling queueRequest with
 * the class to parse into. queueRequest builds a GsonRequest from the stored QueryRequest's
 * method, URL, headers and body and adds it to a single Volley queue shared by all instances. The
 * two Volley listeners built in the constructor forward either the parsed reply or the error text
 * to the InternetResponseListener passed most recently. If no listener is set, a reply is dropped
 * and an error is only logged.
 */
package fr.talviren.external_media_sync.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import fr.talviren.external_media_sync.model.network.QueryRequest;
import fr.talviren.external_media_sync.network.search.GsonRequest;

public abstract class InternetRequestProcess<T> {
    private static final String TAG = InternetRequestProcess.class.getSimpleName();

    /**
     * Created lazily and then shared by every subclass instance, so all calls share one queue.
     */
    private static RequestQueue requestQueue;

    /**
     * synchronized stops two threads that arrive together from each creating a queue. The
     * application context is used so the static queue does not keep a shorter-lived context alive.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    private Context context;

    private QueryRequest queryRequest;
    private Response.Listener<T> requestListener;
    private Response.ErrorListener errorListener;
    private InternetResponseListener responseListener;

    public InternetRequestProcess(Context context, QueryRequest queryRequest) {
        this.context = context;
        this.queryRequest = queryRequest;
        // Both Volley callbacks read responseListener when they fire, not when they are created,
        // so they see whatever queueRequest stored.
        requestListener = new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if (responseListener != null)
                    responseListener.onResponse(response);
            }
        };
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "error : " + error.toString());
                if (responseListener != null)
                    responseListener.onError(error.toString());
            }
        };
    }

    protected void queueRequest(InternetResponseListener responseListener, Class responseClass) {
        // Stored before the request is queued so the listener is already in place when Volley
        // calls back. Calling again on the same instance replaces it for any reply still pending.
        this.responseListener = responseListener;
        // responseClass decides which type Gson builds from the reply body; that object is what
        // reaches onResponse.
        GsonRequest request = new GsonRequest<T>(queryRequest.getMethod(), queryRequest.getUrlQuery(), queryRequest.getHeaders(), queryRequest.getBody(), responseClass, requestListener, errorListener);
        getRequestQueue(context).add(request);
    }

    public abstract void execRequest(InternetResponseListener internetResponseListener);
}
