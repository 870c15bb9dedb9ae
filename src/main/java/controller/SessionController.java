/*
 * Manages login sessions on the server. get and current read session JSON through jsonGet. post
 * and newSession log in with an id and password after rebuilding the configured host as an https
 * URL with the same host, port and path. post parses the reply into Session objects, while
 * newSession only reports whether the status was 2xx and turns any I/O failure into false.
 */
package controller;

import com.google.gson.JsonElement;

import controller.abstracts.AbstractController;

import exceptions.HttpCodeException;
import exceptions.NotImplementedException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import models.Session;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import sakaiApi.SakaiApi;
import sakaiApi.SakaiCredential;

public class SessionController extends AbstractController {

    public SessionController(@NotNull SakaiCredential credential) {
        super(credential);
    }

    @NotNull
    public Session[] get() throws IOException, HttpCodeException {
        // Unwraps the session_collection array from the wrapper object the server sends for a
        // list.
        return gson.fromJson(jsonGet("session.json"), Session.SessionCollection.class).session_collection;
    }

    public Session get(@NotNull String id) throws IOException, HttpCodeException {
        throw new NotImplementedException();
    }

    @NotNull
    public Session[] post(@NotNull String id, @NotNull String password) throws IOException, HttpCodeException {
        // Like newSession, forces https on the configured host, port and path, so the password only
        // goes over TLS.
        URL httpsURL = new URL("https", credential.host.getHost(), credential.host.getPort(), credential.host.getFile());
        // A second controller on the https credential is needed because jsonPost builds its URL
        // from its own controller's host. UTF-8 URL-encoding keeps characters such as & or = in
        // the id or password from splitting the query.
        JsonElement response = new SessionController(new SakaiCredential(httpsURL)).jsonPost(String.format("session.json?_username=%1$s&_password=%2$s",
                URLEncoder.encode(id, "UTF-8"), URLEncoder.encode(password, "UTF-8")));

        return gson.fromJson(response, Session.SessionCollection.class).session_collection;
    }

    public Object put(@NotNull Object object) {
        throw new NotImplementedException();
    }

    public Object delete(@NotNull Object object) {
        throw new NotImplementedException();
    }

    public boolean newSession(@NotNull String id, @NotNull String password) {
        URL httpsURL;
        try {
            // A MalformedURLException is wrapped unchecked here, so the method can keep a plain
            // boolean result.
            httpsURL = new URL("https", credential.host.getHost(), credential.host.getPort(), credential.host.getFile());
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }

        try {
            Request.Builder requestBuilder = new Request.Builder().
                    url(httpsURL.toString() + "direct/" + String.format("session/new?_username=%1$s&_password=%2$s",
                            URLEncoder.encode(id, "UTF-8"), URLEncoder.encode(password, "UTF-8"))).
                    post(RequestBody.create(null, new byte[0]));

            // try-with-resources closes the response and releases its connection; isSuccessful is
            // true only for codes 200 to 299.
            try (Response response = SakaiApi.okHttpClient.newCall(requestBuilder.build()).execute()) {
                return response.isSuccessful();
            }
        } catch (IOException e) {
            return false;
        }
    }

    @NotNull
    public Session current() throws IOException, HttpCodeException {
        return gson.fromJson(jsonGet("session/current.json"), Session.class);
    }
}
