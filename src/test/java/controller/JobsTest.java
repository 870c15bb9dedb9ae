package controller;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import models.Content;
import models.Session;
import models.User;

import okio.Okio;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import sakaiApi.SakaiCredential;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each job through the controllers, against the stand-in in stubs/ on a free port.
 */
public class JobsTest {
    private static Process server;
    private static SakaiCredential credential;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "stubs/StandInServer.java", "0", "stubs/data", "stubs/localhost.p12").redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8")).readLine();
        assertTrue("stand-in did not start: " + line, line != null && line.startsWith("listening on "));
        credential = new SakaiCredential(new URL(line.substring("listening on ".length())));
    }

    @AfterClass
    public static void stopStandIn() {
        server.destroy();
    }

    @Test
    public void signInKeepsTheSessionForLaterCalls() throws Exception {
        SessionController sessions = new SessionController(credential);
        assertFalse(sessions.newSession("alice", "wrong"));
        assertTrue(sessions.newSession("alice", "wonderland"));
        assertEquals("alice", sessions.current().userEid);

        Session[] created = sessions.post("bob", "builder");
        assertEquals(1, created.length);
        assertEquals("bob", created[0].userEid);
        assertEquals(created[0].id, sessions.current().id);

        // The password goes over TLS even when the host is configured as plain http.
        URL plain = new URL("http", credential.host.getHost(), credential.host.getPort(), credential.host.getFile());
        assertEquals("alice", new SessionController(new SakaiCredential(plain)).post("alice", "wonderland")[0].userEid);
    }

    @Test
    public void sessionsHeldIncludeTheCallersOwn() throws Exception {
        SessionController sessions = new SessionController(credential);
        String own = sessions.post("alice", "wonderland")[0].id;
        assertEquals(own, sessions.current().id);
        boolean listed = false;
        for (Session session : sessions.get())
            listed |= own.equals(session.id) && session.userEid.equals("alice");
        assertTrue(listed);
    }

    @Test
    public void usersAreListedFoundAndChecked() throws Exception {
        UserController users = new UserController(credential);
        assertTrue(new SessionController(credential).newSession("bob", "builder"));
        User[] all = users.get();
        assertEquals(2, all.length);
        assertEquals("alice", all[0].eid);
        assertEquals("Bob Martin", users.get("bob").displayName);
        assertEquals("bob", users.current().eid);
        assertTrue(users.exists("alice"));
        assertFalse(users.exists("nobody"));
        assertTrue(users.validatePassword("alice", "wonderland"));
        assertFalse(users.validatePassword("alice", "wrong"));
    }

    @Test
    public void profileAndPictureOfAUser() throws Exception {
        String id = new UserController(credential).get("alice").id;
        ProfileController profiles = new ProfileController(credential);
        assertEquals("alice@example.org", profiles.get(id).email);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/blank.png")),
                Okio.buffer(Okio.source(profiles.image(id))).readByteArray());
    }

    @Test
    public void contentIsNestedByContainer() throws Exception {
        ContentController content = new ContentController(credential);
        Content.ContentFolder site = content.site("demo-site");
        assertNull(site.name);
        assertEquals("syllabus.txt", site.files.get(0).title);
        Content.ContentFolder lectures = site.folders.get(0);
        assertEquals("lectures", lectures.name);
        assertEquals("schedule.txt", lectures.files.get(0).title);
        assertEquals("notes.txt", lectures.folders.get(0).files.get(0).title);
        long onDisk = 0;
        for (String file : new String[]{"syllabus.txt", "lectures/schedule.txt", "lectures/week1/notes.txt"})
            onDisk += Files.size(Paths.get("stubs/data/content/site/demo-site", file));
        assertEquals(onDisk, site.getSize());

        assertTrue(new SessionController(credential).newSession("alice", "wonderland"));
        assertEquals("todo.txt", content.my().files.get(0).title);
        assertEquals("plans.txt", content.user("bob").files.get(0).title);
    }
}
