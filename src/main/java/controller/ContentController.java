/*
 * Fetches content listings from the server and returns each as a tree of folders. Each of the
 * three methods GETs a JSON path through the inherited jsonGet. Gson maps the reply to a
 * ContentCollection, and its content_collection array goes to a new unnamed root ContentFolder,
 * which files every item into sub-folders by its container path.
 */
package controller;

import controller.abstracts.AbstractController;

import java.io.IOException;

import models.Content;

import org.jetbrains.annotations.NotNull;

import sakaiApi.SakaiCredential;

public class ContentController extends AbstractController {

    public ContentController(@NotNull SakaiCredential credential) {
        super(credential);
    }

    /**
     * Access content from a site
     */
    public Content.ContentFolder site(@NotNull String siteId) throws IOException {
        // siteId is joined into the path as given, so for site "abc" the request goes to
        // direct/content/site/abc.json under the host.
        Content[] contents = gson.
                fromJson(jsonGet("content/site/" + siteId + ".json"), Content.ContentCollection.class).
                content_collection;
        return new Content.ContentFolder(null, contents);
    }

    /**
     * Access the current users workspace content
     */
    public Content.ContentFolder my() throws IOException {
        Content[] contents = gson.
                fromJson(jsonGet("content/my.json"), Content.ContentCollection.class).
                content_collection;
        return new Content.ContentFolder(null, contents);
    }

    /**
     * Loads user content
     *
     * @param userEid user eid
     * @return folder in which content is
     */
    public Content.ContentFolder user(@NotNull String userEid) throws IOException {
        // userEid is joined into the path the same way, giving direct/content/user/{userEid}.json.
        Content[] contents = gson.
                fromJson(jsonGet("content/user/" + userEid + ".json"), Content.ContentCollection.class).
                content_collection;
        return new Content.ContentFolder(null, contents);
    }
}
