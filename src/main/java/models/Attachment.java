/*
 * Immutable name and URL pair for an attachment; it keeps Object's identity-based equals and
 * hashCode.
 */
package models;

import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class Attachment {

    @NotNull
    public final String name;
    @NotNull
    public final URL url;

    public Attachment(@NotNull String name, @NotNull URL url) {
        this.name = name;
        this.url = url;
    }
}
