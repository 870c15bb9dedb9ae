/*
 * Immutable model of an announcement as the server returns it, extending Entity. equals and
 * hashCode use every field declared here on top of Entity's own check, so two announcements are
 * equal only when all of these fields match. announcementId and channel are nullable and are
 * compared null-safely. AnnouncementCollection is the wrapper shape for a list reply.
 */
package models;

import java.net.URL;
import java.util.List;

import models.abstracts.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Announcement extends Entity {
    @NotNull
    public final String entityId;
    @NotNull
    public final String entityTitle;
    @NotNull
    public final String title;
    @NotNull
    public final String body;
    @NotNull
    public final String createdByDisplayName;
    public final long createdOn;
    @NotNull
    public final List<Attachment> attachments;
    @NotNull
    public final String siteId;
    @Nullable
    public final String announcementId;
    @NotNull
    public final String siteTitle;
    @Nullable
    public final String channel;

    public Announcement(@NotNull String id, @NotNull String entityReference, @NotNull URL entityURL, @NotNull String entityId, @NotNull String entityTitle, @NotNull String title, @NotNull String body, @NotNull String createdByDisplayName, long createdOn, @NotNull List<Attachment> attachments, @NotNull String siteId, @Nullable String announcementId, @NotNull String siteTitle, @Nullable String channel) {
        super(id, entityReference, entityURL);
        this.entityId = entityId;
        this.entityTitle = entityTitle;
        this.title = title;
        this.body = body;
        this.createdByDisplayName = createdByDisplayName;
        this.createdOn = createdOn;
        this.attachments = attachments;
        this.siteId = siteId;
        this.announcementId = announcementId;
        this.siteTitle = siteTitle;
        this.channel = channel;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (object == null) return false;
        if (this == object) return true;
        if (!(object instanceof Announcement)) return false;
        // Entity's equality runs first; if it fails, no field of this class is read.
        if (!super.equals(object)) return false;

        Announcement that = (Announcement) object;

        if (createdOn != that.createdOn) return false;
        if (!title.equals(that.title)) return false;
        if (!body.equals(that.body)) return false;
        if (!createdByDisplayName.equals(that.createdByDisplayName))
            return false;
        // List equality compares element by element in order. Attachment does not override equals,
        // so two attachments match only when they are the same object.
        if (!attachments.equals(that.attachments)) return false;
        if (!siteId.equals(that.siteId)) return false;
        // Null-safe: two null announcementIds count as equal, but one null and one set do not.
        if (announcementId != null ? !announcementId.equals(that.announcementId) : that.announcementId != null)
            return false;
        if (!siteTitle.equals(that.siteTitle)) return false;
        if (channel != null ? !channel.equals(that.channel) : that.channel != null) return false;
        if (!entityId.equals(that.entityId)) return false;
        if (!entityTitle.equals(that.entityTitle)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from Entity's hash and folds in each field with the multiplier 31, so the order
        // of the fields affects the result.
        int result = super.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + body.hashCode();
        result = 31 * result + createdByDisplayName.hashCode();
        // Folds the 64-bit createdOn into 32 bits by XORing its high half into its low half, as
        // Long.hashCode does; for example 2^32 + 1 hashes to 0.
        result = 31 * result + (int) (createdOn ^ (createdOn >>> 32));
        result = 31 * result + attachments.hashCode();
        result = 31 * result + siteId.hashCode();
        // A null field adds 0, which matches equals treating two nulls as equal.
        result = 31 * result + (announcementId != null ? announcementId.hashCode() : 0);
        result = 31 * result + siteTitle.hashCode();
        result = 31 * result + (channel != null ? channel.hashCode() : 0);
        result = 31 * result + entityId.hashCode();
        result = 31 * result + entityTitle.hashCode();
        return result;
    }

    /**
     * Holds one list reply. Gson fills fields by their exact names, so entityPrefix and
     * announcement_collection must match the keys in the JSON.
     */
    public class AnnouncementCollection {
        @NotNull
        public final String entityPrefix;
        @NotNull
        public final Announcement[] announcement_collection;

        public AnnouncementCollection(@NotNull String entityPrefix, @NotNull Announcement[] announcement_collection) {
            this.entityPrefix = entityPrefix;
            this.announcement_collection = announcement_collection;
        }
    } // AnnouncementCollection
}
