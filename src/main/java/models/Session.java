package models;

import java.net.URL;

import models.abstracts.Entity;

import org.jetbrains.annotations.NotNull;

/**
 * A session the server holds. Fields are bound from JSON by name.
 */
public class Session extends Entity {
    @NotNull
    public final String userId;
    @NotNull
    public final String userEid;
    public final long creationTime;
    public final long lastAccessedTime;
    public final boolean active;
    @NotNull
    public final String entityId;
    @NotNull
    public final String entityTitle;

    public Session(@NotNull String id, @NotNull String entityReference, @NotNull URL entityURL, @NotNull String userId, @NotNull String userEid, long creationTime, long lastAccessedTime, boolean active, @NotNull String entityId, @NotNull String entityTitle) {
        super(id, entityReference, entityURL);
        this.userId = userId;
        this.userEid = userEid;
        this.creationTime = creationTime;
        this.lastAccessedTime = lastAccessedTime;
        this.active = active;
        this.entityId = entityId;
        this.entityTitle = entityTitle;
    }

    /**
     * Wrapper for the list reply; field names match the JSON keys Gson binds them from.
     */
    public class SessionCollection {
        @NotNull
        public final String entityPrefix;
        @NotNull
        public final Session[] session_collection;

        public SessionCollection(@NotNull String entityPrefix, @NotNull Session[] session_collection) {
            this.entityPrefix = entityPrefix;
            this.session_collection = session_collection;
        }
    } // SessionCollection
}
