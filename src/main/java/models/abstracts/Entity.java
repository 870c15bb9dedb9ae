package models.abstracts;

import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fields every entity of the direct/ API carries; named as the server's JSON keys so Gson binds
 * them. equals and hashCode compare all three.
 */
public abstract class Entity {
    @Nullable
    public final String id;
    @NotNull
    public final String entityReference;
    @NotNull
    public final URL entityURL;

    protected Entity(@Nullable String id, @NotNull String entityReference, @NotNull URL entityURL) {
        this.id = id;
        this.entityReference = entityReference;
        this.entityURL = entityURL;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (object == null) return false;
        if (this == object) return true;
        if (!(object instanceof Entity)) return false;

        Entity that = (Entity) object;

        // id may be null; two nulls count as equal.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (!entityReference.equals(that.entityReference)) return false;
        // Compares the URL's text: URL.equals would resolve the host name.
        if (!entityURL.toString().equals(that.entityURL.toString())) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + entityReference.hashCode();
        result = 31 * result + entityURL.toString().hashCode();
        return result;
    }
}
