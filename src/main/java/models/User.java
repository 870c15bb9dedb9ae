package models;

import java.net.URL;

import models.abstracts.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A user account. Fields are bound from JSON by name.
 */
public class User extends Entity {
    @NotNull
    public final String eid;
    @NotNull
    public final String displayId;
    @NotNull
    public final String displayName;
    @Nullable
    public final String email;
    @Nullable
    public final String firstName;
    @Nullable
    public final String lastName;
    @NotNull
    public final String entityId;
    @NotNull
    public final String entityTitle;

    public User(@NotNull String id, @NotNull String entityReference, @NotNull URL entityURL, @NotNull String eid, @NotNull String displayId, @NotNull String displayName, @Nullable String email, @Nullable String firstName, @Nullable String lastName, @NotNull String entityId, @NotNull String entityTitle) {
        super(id, entityReference, entityURL);
        this.eid = eid;
        this.displayId = displayId;
        this.displayName = displayName;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.entityId = entityId;
        this.entityTitle = entityTitle;
    }

    /**
     * Wrapper for the list reply; field names match the JSON keys Gson binds them from.
     */
    public class UserCollection {
        @NotNull
        public final String entityPrefix;
        @NotNull
        public final User[] user_collection;

        public UserCollection(@NotNull String entityPrefix, @NotNull User[] user_collection) {
            this.entityPrefix = entityPrefix;
            this.user_collection = user_collection;
        }
    } // UserCollection
}
