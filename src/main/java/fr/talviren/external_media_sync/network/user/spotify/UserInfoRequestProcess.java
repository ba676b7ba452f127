/*
 * Wraps a user-info request and, when executed, queues it through the inherited queueRequest, with
 * User as the expected response type.
 */
package fr.talviren.external_media_sync.network.user.spotify;

import android.content.Context;

import fr.talviren.external_media_sync.model.network.request.spotify.UserInfoRequest;
import fr.talviren.external_media_sync.model.spotify.User;
import fr.talviren.external_media_sync.network.InternetRequestProcess;
import fr.talviren.external_media_sync.network.InternetResponseListener;

public class UserInfoRequestProcess extends InternetRequestProcess<User> {

    public UserInfoRequestProcess(Context context, UserInfoRequest request) {
        super(context, request);
    }

    @Override
    public void execRequest(InternetResponseListener listener) {
        // The class token passed here matches the User type argument given to the base class.
        queueRequest(listener, User.class);
    }
}
