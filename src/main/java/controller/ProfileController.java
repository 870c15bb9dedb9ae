/*
 * Reads user profiles from the server. get maps the JSON at direct/profile/{id}.json onto a
 * Profile through Gson. image fetches the profile picture as a raw byte stream through the shared
 * OkHttp client.
 */
package controller;

import controller.abstracts.AbstractController;

import exceptions.NotImplementedException;

import java.io.IOException;
import java.io.InputStream;

import models.Profile;

import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import sakaiApi.SakaiApi;
import sakaiApi.SakaiCredential;

public class ProfileController extends AbstractController {

    public ProfileController(@NotNull SakaiCredential credential) {
        super(credential);
    }

    public Profile get(@NotNull String userId) throws IOException {
        return gson.fromJson(jsonGet("profile/" + userId + ".json"), Profile.class);
    }

    public Object formatted(@NotNull String userId) {
        throw new NotImplementedException();
    }

    public Object ignoreFriendRequest(@NotNull String userId) {
        throw new NotImplementedException();
    }

    public Profile requestFriend(@NotNull String userId) {
        throw new NotImplementedException();
    }

    public InputStream image(@NotNull String userId) throws IOException {
        // Builds the request itself rather than using jsonGet, because the reply is image bytes
        // and not JSON; the path still sits under the host's direct/ prefix.
        Request.Builder requestBuilder = new Request.Builder().
                url(credential.host.toString() + "direct/profile/" + userId + "/image").
                get();

        Response response = SakaiApi.okHttpClient.newCall(requestBuilder.build()).execute();

        // The stream reads from the open response body, so the caller has to consume and close it
        // to release the connection.
        return response.body().byteStream();
    }

    public Object connections(@NotNull String userId) {
        throw new NotImplementedException();
    }

    public Profile removeFriend(@NotNull String userId) {
        throw new NotImplementedException();
    }

    public Profile confirmFriendRequest(@NotNull String userId) {
        throw new NotImplementedException();
    }

    public Profile friendStatus(@NotNull String userId) {
        throw new NotImplementedException();
    }
}
