/*
 * Models one content item and builds folder trees from flat lists of items. ContentFolder reads
 * each item's slash-delimited container, strips the first segment, and recursively files the item
 * into the sub-folder of that name, creating the sub-folder on first use. Items whose container is
 * "/" go into files. Content's fields are mutable because addContent rewrites container as it
 * descends.
 */
package models;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Content {
    @NotNull
    public String author;
    @NotNull
    public String container;
    @Nullable
    public String description;
    @NotNull
    public Long modifiedDate;
    @NotNull
    public Integer size;
    @NotNull
    public String title;
    @NotNull
    public String type;
    @NotNull
    public URL url;
    @NotNull
    public String entityReference;
    @NotNull
    public URL entityURL;
    @NotNull
    public String entityTitle;

    public Content(@NotNull String author, @NotNull String container, @Nullable String description, @NotNull Long modifiedDate, @NotNull Integer size, @NotNull String title, @NotNull String type, @NotNull URL url, @NotNull String entityReference, @NotNull URL entityURL, @NotNull String entityTitle) {
        this.author = author;
        this.container = container;
        this.description = description;
        this.modifiedDate = modifiedDate;
        this.size = size;
        this.title = title;
        this.type = type;
        this.url = url;
        this.entityReference = entityReference;
        this.entityURL = entityURL;
        this.entityTitle = entityTitle;
    }

    /**
     * Represents folder of content objects inside of container of a site
     */
    public static class ContentFolder {
        @Nullable
        public String name;
        /**
         * Holds the items that sit directly at this level; folders keeps the sub-trees in the
         * order they were first seen.
         */
        public List<Content> files = new ArrayList<>();
        public List<ContentFolder> folders = new ArrayList<>();

        public ContentFolder(@Nullable String name, @NotNull Content[] contents) {
            this.name = name;
            for (Content content : contents)
                addContent(content);
        }

        /**
         * Sums size over files and, recursively, over sub-folders; an empty folder gives 0.
         */
        public int getSize() {
            int result = 0;
            for (Content content : files)
                result += content.size;
            for (ContentFolder contentFolder : folders)
                result += contentFolder.getSize();

            return result;
        }

        /**
         * Adds new content into content collection
         * @param content content to add
         */
        public void addContent(Content content) {
            // The recursion stops here. Each level removes one segment, so a container reaches "/"
            // after as many levels as it has segments.
            if (content.container.equals("/")) { // if in root
                files.add(content);
                return;
            }

            // Trace for container "/a/b/": the split gives [a, b] and first becomes "a". The
            // container is rewritten to "/b/", and folder "a" repeats the step with "b", finally
            // storing the item under "/".
            List<String> splited = split(content);
            String first = splited != null ? splited.remove(0) : null;
            // This has to run before the item is handed on, because the child folder reads
            // container to place it.
            content.container = join(splited);

            Integer folderIndex = searchFolderIndex(first);
            if (folderIndex == null)
                folders.add(new ContentFolder(first, new Content[]{content}));
            else
                folders.get(folderIndex).addContent(content);
        }

        /**
         * Splits content into list based on it's container
         *
         * @param content content to split
         * @return split content
         */
        @Nullable
        private List<String> split(Content content) {
            // Drops the first and last characters, so the container has to both start and end with
            // "/"; for example "/a/b/" becomes "a/b".
            content.container = content.container.substring(1, content.container.length() - 1);
            String[] strings = content.container.split("/");
            List<String> list = new ArrayList<>(strings.length);
            Collections.addAll(list, strings);
            return list;
        }

        /**
         * Join content toJoin
         *
         * @param toJoin content to join
         * @return joined content
         */
        private String join(List<String> toJoin) {
            // Rebuilds a path with leading and trailing slashes. An empty list gives "/", the root
            // marker that addContent checks.
            String joined = "/";
            for (String part : toJoin)
                joined += part + '/';
            return joined;
        }

        /**
         * Gets index of folder
         *
         * @param folderName name of a folder to search for
         * @return index of a folder
         */
        @Nullable
        private Integer searchFolderIndex(String folderName) {
            // Linear search by name; it returns null, not -1, when no folder matches.
            for (int i = 0; i < folders.size(); i++)
                if (folderName.equals(folders.get(i).name))
                    return i;
            return null;
        }
    }

    /**
     * List-reply wrapper. Gson matches entityPrefix and content_collection to JSON keys by their
     * exact field names.
     */
    public class ContentCollection {
        @NotNull
        public final String entityPrefix;
        @NotNull
        public final Content[] content_collection;

        public ContentCollection(@NotNull String entityPrefix, @NotNull Content[] content_collection) {
            this.entityPrefix = entityPrefix;
            this.content_collection = content_collection;
        }
    }
}
