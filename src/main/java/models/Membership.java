/*
 * Immutable model of a user's membership, extending Entity. It carries the role, last login time,
 * active and provided flags, and several user identifiers and names. equals and hashCode use every
 * field declared here on top of Entity's own check, so they agree on which objects match, as
 * hash-based collections need. MembershipCollection is the wrapper shape for a list reply.
 */
package models;

import java.net.URL;

import models.abstracts.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Membership extends Entity {

    public final boolean active;
    public final long lastLoginTime;
    public final boolean provided;
    @NotNull
    public final String locationReference;
    @NotNull
    public final String memberRole;
    @NotNull
    public final String userDisplayId;
    @NotNull
    public final String userDisplayName;
    @NotNull
    public final String userEid;
    @NotNull
    public final String userEmail;
    @NotNull
    public final String userId;
    @NotNull
    public final String userSortName;
    @NotNull
    public final String entityId;
    @NotNull
    public final String entityTitle;

    /**
     * The parameter order differs from the field order; for example, provided comes after
     * memberRole. Callers must follow the signature, not the field list.
     */
    public Membership(@NotNull String id, @NotNull String entityReference, @NotNull URL entityURL, @NotNull String entityId, @NotNull String entityTitle, boolean active, long lastLoginTime, @NotNull String locationReference, @NotNull String memberRole, boolean provided, @NotNull String userDisplayId, @NotNull String userDisplayName, @NotNull String userEid, @NotNull String userEmail, @NotNull String userId, @NotNull String userSortName) {
        super(id, entityReference, entityURL);
        this.entityId = entityId;
        this.entityTitle = entityTitle;
        this.active = active;
        this.lastLoginTime = lastLoginTime;
        this.locationReference = locationReference;
        this.memberRole = memberRole;
        this.provided = provided;
        this.userDisplayId = userDisplayId;
        this.userDisplayName = userDisplayName;
        this.userEid = userEid;
        this.userEmail = userEmail;
        this.userId = userId;
        this.userSortName = userSortName;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (object == null) return false;
        if (this == object) return true;
        if (!(object instanceof Membership)) return false;
        // Entity's equality runs first. Only if it passes are the fields below compared, the
        // strings with plain equals because none is marked nullable.
        if (!super.equals(object)) return false;

        Membership that = (Membership) object;

        // Booleans and the long login time compare by value.
        if (active != that.active) return false;
        if (lastLoginTime != that.lastLoginTime) return false;
        if (provided != that.provided) return false;
        if (!locationReference.equals(that.locationReference)) return false;
        if (!memberRole.equals(that.memberRole)) return false;
        if (!userDisplayId.equals(that.userDisplayId)) return false;
        if (!userDisplayName.equals(that.userDisplayName)) return false;
        if (!userEid.equals(that.userEid)) return false;
        if (!userEmail.equals(that.userEmail)) return false;
        if (!userId.equals(that.userId)) return false;
        if (!userSortName.equals(that.userSortName)) return false;
        if (!entityId.equals(that.entityId)) return false;
        if (!entityTitle.equals(that.entityTitle)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A boolean folds in as 1 or 0, so an active member adds 1 at this step before the next
        // multiply by 31.
        result = 31 * result + (active ? 1 : 0);
        // Folds the 64-bit lastLoginTime into 32 bits by XORing its high half onto its low half;
        // for example, 5 hashes to 5 because its high half is 0.
        result = 31 * result + (int) (lastLoginTime ^ (lastLoginTime >>> 32));
        result = 31 * result + locationReference.hashCode();
        result = 31 * result + memberRole.hashCode();
        result = 31 * result + (provided ? 1 : 0);
        result = 31 * result + userDisplayId.hashCode();
        result = 31 * result + userDisplayName.hashCode();
        result = 31 * result + userEid.hashCode();
        result = 31 * result + userEmail.hashCode();
        result = 31 * result + userId.hashCode();
        result = 31 * result + userSortName.hashCode();
        // The fields are folded in a different order from the one equals checks. Only the set of
        // fields has to match for equal objects to hash alike.
        result = 31 * result + entityId.hashCode();
        result = 31 * result + entityTitle.hashCode();
        return result;
    }

    /**
     * List-reply wrapper. Gson matches entityPrefix and membership_collection to JSON keys by
     * their exact field names.
     */
    public class MembershipCollection {

        @NotNull
        public final String entityPrefix;
        @NotNull
        public final Membership[] membership_collection;

        public MembershipCollection(@NotNull String entityPrefix, @NotNull Membership[] membership_collection) {
            this.entityPrefix = entityPrefix;
            this.membership_collection = membership_collection;
        }

    } // MembershipCollection
}
