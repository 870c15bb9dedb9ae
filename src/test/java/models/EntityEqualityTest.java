package models;

import java.net.URL;
import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class EntityEqualityTest {

    private static Announcement announcement(String id, String title) throws Exception {
        return new Announcement(id, "/announcement/a", new URL("https://localhost/direct/announcement/a"),
                "a", "t", title, "body", "Alice", 5L, Collections.<Attachment>emptyList(), "site", null, "Site", null);
    }

    private static Membership membership(String id, String role) throws Exception {
        return new Membership(id, "/membership/m", new URL("https://localhost/direct/membership/m"),
                "m", "t", true, 5L, "/site/s", role, false, "alice", "Alice", "alice", "a@x", "u1", "Alice");
    }

    @Test
    public void announcementsCompareEveryFieldIncludingEntitys() throws Exception {
        assertEquals(announcement("1", "Hi"), announcement("1", "Hi"));
        assertEquals(announcement("1", "Hi").hashCode(), announcement("1", "Hi").hashCode());
        assertNotEquals(announcement("1", "Hi"), announcement("2", "Hi"));
        assertNotEquals(announcement("1", "Hi"), announcement("1", "Bye"));
    }

    @Test
    public void membershipsCompareEveryFieldIncludingEntitys() throws Exception {
        assertEquals(membership("1", "student"), membership("1", "student"));
        assertEquals(membership("1", "student").hashCode(), membership("1", "student").hashCode());
        assertNotEquals(membership("1", "student"), membership("2", "student"));
        assertNotEquals(membership("1", "student"), membership("1", "teacher"));
    }
}
