/*
 * Runs an InternetRequestProcess from the AsyncTask background method, handing it the listener
 * supplied at construction.
 */
package fr.talviren.external_media_sync.network;

import android.os.AsyncTask;

public class RequestAsyncTask extends AsyncTask<InternetRequestProcess, Void, Void> {
    private InternetResponseListener listenerTask;

    public RequestAsyncTask(InternetResponseListener listenerTask) {
        this.listenerTask = listenerTask;
    }

    @Override
    protected Void doInBackground(InternetRequestProcess... internetRequestProcesses) {
        // Only the first argument is used: extra processes passed to execute are ignored, and
        // passing none throws.
        InternetRequestProcess internetRequestProcess = internetRequestProcesses[0];
        internetRequestProcess.execRequest(listenerTask);
        return null;
    }
}
