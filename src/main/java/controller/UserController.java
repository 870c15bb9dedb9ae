/*
 * Queries and checks user accounts on the server. get and current map JSON from jsonGet onto User
 * objects. validatePassword and exists send their own requests through the shared OkHttp client
 * and report only whether the status code was 2xx, returning false on any I/O error.
 * validatePassword rewrites the host as https before sending the credentials, as the session login
 * does.
 */
package controller;

import controller.abstracts.AbstractController;

import exceptions.NotImplementedException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import models.User;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import sakaiApi.SakaiApi;
import sakaiApi.SakaiCredential;

public class UserController extends AbstractController {

    public UserController(@NotNull SakaiCredential credential) {
        super(credential);
    }

    @NotNull
    public User[] get() throws IOException {
        return gson.fromJson(jsonGet("user.json"), User.UserCollection.class).user_collection;
    }

    @NotNull
    public User get(@NotNull String eId) throws IOException {
        // eId is joined into the path as given, so for "jdoe" the request goes to
        // direct/user/jdoe.json.
        return gson.fromJson(jsonGet("user/" + eId + ".json"), User.class);
    }

    @NotNull
    public Object post() {
        throw new NotImplementedException();
    }

    @NotNull
    public Object put() {
        throw new NotImplementedException();
    }

    @NotNull
    public Object delete() {
        throw new NotImplementedException();
    }

    public boolean validatePassword(@NotNull String username, @NotNull String password) {
        URL httpsURL;
        try {
            // Keeps the configured host, port and path but forces the https scheme. A malformed
            // result is rethrown unchecked, so the method can return a plain boolean.
            httpsURL = new URL("https", credential.host.getHost(), credential.host.getPort(), credential.host.getFile());
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }

        try {
            Request.Builder requestBuilder = new Request.Builder().
                    url(httpsURL.toString() + "direct/user/validatePassword?username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")).
                    post(RequestBody.create(null, new byte[0]));

            try (Response response = SakaiApi.okHttpClient.newCall(requestBuilder.build()).execute()) {
                return response.isSuccessful();
            }
        } catch (IOException e) {
            return false;
        }
    }

    public boolean exists(@NotNull String eId) {
        Request.Builder requestBuilder = new Request.Builder().
                url(credential.host.toString() + "direct/user/" + eId + "/exists").
                get();

        // A 2xx status counts as "exists". Any other status and any network failure both give
        // false, so a caller cannot tell those cases apart.
        try (Response response = SakaiApi.okHttpClient.newCall(requestBuilder.build()).execute()) {
            return response.isSuccessful();
        } catch (IOException e) {
            return false;
        }
    }

    @NotNull
    public User current() throws IOException {
        return gson.fromJson(jsonGet("user/current.json"), User.class);
    }

}
