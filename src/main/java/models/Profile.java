/*
 * Immutable model of a user profile, filled by Gson from the profile JSON and extending Entity.
 * Most fields are nullable strings holding optional personal, academic and contact details. The
 * image URLs, display name, email, lock flag, userUuid and entity fields are marked non-null.
 * Unlike Announcement and Membership, it defines no equals or hashCode of its own, so profiles
 * compare by whatever Entity provides.
 */
package models;

import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;

import models.abstracts.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Profile extends Entity {
    /**
     * Gson fills each field from the JSON key of exactly the same name, so renaming any field here
     * stops it from being read.
     */
    @Nullable
    public final String academicProfileUrl;
    @Nullable
    public final String birthday;
    @Nullable
    public final String birtdayDisplay;
    @Nullable
    public final String businessBiography;
    /**
     * Typed as List<Object>, so Gson fills it with its generic maps, lists, strings, numbers or
     * booleans, and callers have to inspect each element at runtime.
     */
    @NotNull
    public final List<Object> companyProfiles;
    @Nullable
    public final String course;
    @Nullable
    public final Date dateOfBirth;
    @Nullable
    public final String department;
    @NotNull
    public final String displayName;
    @NotNull
    public final String email;
    @Nullable
    public final String facsimile;
    @Nullable
    public final String favouriteBooks;
    @Nullable
    public final String favouriteMovies;
    @Nullable
    public final String favouriteQuotes;
    @Nullable
    public final String favouriteTvShows;
    @Nullable
    public final String homepage;
    @NotNull
    public final URL imageThumbUrl;
    @NotNull
    public final URL imageUrl;
    @NotNull
    public final Boolean locked;
    @Nullable
    public final String mobilephone;
    @Nullable
    public final String nickname;
    @Nullable
    public final String personalSummary;
    @Nullable
    public final String position;
    /**
     * A free-form map. Gson stores JSON numbers in Object-typed slots as Double, so an integer
     * value such as 3 comes back as 3.0.
     */
    @Nullable
    public final Map<String, Object> props;
    @Nullable
    public final String publications;
    @Nullable
    public final String room;
    @Nullable
    public final String school;
    /**
     * socialInfo and status are typed as plain Object, so their JSON arrives as Gson's generic
     * maps, lists or primitives and has to be cast before use.
     */
    @NotNull
    public final Object socialInfo;
    @Nullable
    public final String staffProfile;
    @Nullable
    public final Object status;
    @Nullable
    public final String subjects;
    @Nullable
    public final String universityProfileUrl;
    @NotNull
    public final String userUuid;
    @Nullable
    public final String workphone;
    @NotNull
    public final String entityId;
    @NotNull
    public final String entityTitle;

    /**
     * id is accepted as nullable here, unlike in the other Entity models. The three Entity values
     * come first and entityId and entityTitle come last; the constructor only stores its arguments
     * and checks none of the annotations.
     */
    public Profile(@Nullable String id, @NotNull String entityReference, @NotNull URL entityURL, String academicProfileUrl, String birthday, String birtdayDisplay, String businessBiography, @NotNull List<Object> companyProfiles, String course, Date dateOfBirth, String department, @NotNull String displayName, @NotNull String email, String facsimile, String favouriteBooks, String favouriteMovies, String favouriteQuotes, String favouriteTvShows, String homepage, @NotNull URL imageThumbUrl, @NotNull URL imageUrl, @NotNull Boolean locked, String mobilephone, String nickname, String personalSummary, String position, Map<String, Object> props, String publications, String room, String school, @NotNull Object socialInfo, String staffProfile, Object status, String subjects, String universityProfileUrl, @NotNull String userUuid, String workphone, @NotNull String entityId, @NotNull String entityTitle) {
        super(id, entityReference, entityURL);
        this.academicProfileUrl = academicProfileUrl;
        this.birthday = birthday;
        this.birtdayDisplay = birtdayDisplay;
        this.businessBiography = businessBiography;
        this.companyProfiles = companyProfiles;
        this.course = course;
        this.dateOfBirth = dateOfBirth;
        this.department = department;
        this.displayName = displayName;
        this.email = email;
        this.facsimile = facsimile;
        this.favouriteBooks = favouriteBooks;
        this.favouriteMovies = favouriteMovies;
        this.favouriteQuotes = favouriteQuotes;
        this.favouriteTvShows = favouriteTvShows;
        this.homepage = homepage;
        this.imageThumbUrl = imageThumbUrl;
        this.imageUrl = imageUrl;
        this.locked = locked;
        this.mobilephone = mobilephone;
        this.nickname = nickname;
        this.personalSummary = personalSummary;
        this.position = position;
        this.props = props;
        this.publications = publications;
        this.room = room;
        this.school = school;
        this.socialInfo = socialInfo;
        this.staffProfile = staffProfile;
        this.status = status;
        this.subjects = subjects;
        this.universityProfileUrl = universityProfileUrl;
        this.userUuid = userUuid;
        this.workphone = workphone;
        this.entityId = entityId;
        this.entityTitle = entityTitle;
    }

    /**
     * List-reply wrapper. Gson matches entityPrefix and profile_collection to JSON keys by their
     * exact field names.
     */
    public class ProfileCollection {

        @NotNull
        public final String entityPrefix;
        @NotNull
        public final Profile[] profile_collection;

        public ProfileCollection(@NotNull String entityPrefix, @NotNull Profile[] profile_collection) {
            this.entityPrefix = entityPrefix;
            this.profile_collection = profile_collection;
        }

    } // ProfileCollection
}
