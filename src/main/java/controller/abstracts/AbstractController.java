/*
 * Base for the controllers: it holds the server credential and one Gson instance, and turns a path
 * into an HTTP call on the shared OkHttp client. jsonGet and jsonPost parse the reply into a Gson
 * JsonElement tree, which subclasses then map onto model classes. Every URL is built as host +
 * "direct/" + path, so the host URL has to end with a slash.
 */
package controller.abstracts;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import exceptions.HttpCodeException;
import exceptions.NotImplementedException;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import sakaiApi.SakaiApi;
import sakaiApi.SakaiCredential;

public abstract class AbstractController {
    @NotNull
    protected final SakaiCredential credential;
    @NotNull
    protected final Gson gson = new Gson();

    protected AbstractController(@NotNull SakaiCredential credential) {
        this.credential = credential;
    }

    @NotNull
    protected String bodyPost(@NotNull String path) throws HttpCodeException, IOException {
        Request.Builder requestBuilder = new Request.Builder().
                url(credential.host.toString() + "direct/" + path).
                post(RequestBody.create(null, new byte[0]));

        Response response = SakaiApi.okHttpClient.newCall(requestBuilder.build()).execute();

        // Reads the body text in full, so jsonPost can parse it after this method returns.
        return response.body().string();
    }

    protected JsonElement jsonGet(@NotNull String path) throws HttpCodeException, IOException {
        Request.Builder requestBuilder = new Request.Builder().
                url(credential.host.toString() + "direct/" + path).
                get();

        try (Response response = SakaiApi.okHttpClient.newCall(requestBuilder.build()).execute()) {
            // Parsing happens inside the try block because the char stream can be read only until
            // the response is closed at the end of the block.
            return new JsonParser().parse(response.body().charStream());
        }
    }

    protected JsonElement jsonPost(@NotNull String path) throws HttpCodeException, IOException {
        return new JsonParser().parse(bodyPost(path));
    }

    protected JsonElement jsonPut(@NotNull String path) throws HttpCodeException {
        throw new NotImplementedException();
    }

    protected JsonElement jsonDelete(@NotNull String path) throws HttpCodeException {
        throw new NotImplementedException();
    }
}
