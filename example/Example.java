import controller.ContentController;
import controller.ProfileController;
import controller.SessionController;
import controller.UserController;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import models.Content;
import models.Profile;
import models.Session;
import models.User;

import sakaiApi.SakaiCredential;

/**
 * Calls each job of the library. Arguments: host (ending in '/'), user eid, password, site id.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        SakaiCredential credential = new SakaiCredential(new URL(args[0]));
        String eid = args[1], password = args[2];
        SessionController sessions = new SessionController(credential);
        UserController users = new UserController(credential);
        ContentController content = new ContentController(credential);

        System.out.println("signed in: " + sessions.newSession(eid, password));
        Session session = sessions.current();
        System.out.println("current session: " + session.id + " of " + session.userEid);
        User me = users.current();
        System.out.println("current user: " + me.eid + " (" + me.displayName + ")");
        System.out.println("sessions held: " + sessions.get().length);
        String other = null;
        for (User user : users.get()) {
            System.out.println("user: " + user.eid + " " + user.displayName + " <" + user.email + ">");
            if (!user.eid.equals(eid)) other = user.eid;
        }
        System.out.println("exists " + eid + ": " + users.exists(eid) + ", exists nobody: " + users.exists("nobody"));
        System.out.println("validatePassword right: " + users.validatePassword(eid, password)
                + ", wrong: " + users.validatePassword(eid, password + "x"));

        ProfileController profiles = new ProfileController(credential);
        Profile profile = profiles.get(me.id);
        System.out.println("profile: " + profile.displayName + " <" + profile.email + ">");
        try (InputStream image = profiles.image(me.id)) {
            long bytes = Files.copy(image, Paths.get("profile.png"), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("picture saved to profile.png: " + bytes + " bytes");
        }

        print("site " + args[3], content.site(args[3]), "");
        print("my workspace", content.my(), "");
        if (other != null) print("workspace of " + other, content.user(other), "");
    }

    private static void print(String name, Content.ContentFolder folder, String indent) {
        System.out.println(indent + (folder.name == null ? name : folder.name + "/") + " (" + folder.getSize() + " bytes)");
        for (Content file : folder.files)
            System.out.println(indent + "  " + file.title + " " + file.size);
        for (Content.ContentFolder child : folder.folders)
            print(name, child, indent + "  ");
    }
}
