package sakaiApi;

import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * Where the server is; the controllers resolve every call against host + "direct/", so host must
 * end with '/'.
 */
public class SakaiCredential {
    @NotNull
    public final URL host;

    public SakaiCredential(@NotNull URL host) {
        this.host = host;
    }
}
