package models;

import java.net.URL;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ContentFolderTest {

    private static Content file(String container, int size) throws Exception {
        URL url = new URL("https://localhost/access/content" + container + "f");
        return new Content("author", container, null, 0L, size, "f", "text/plain", url, "/content" + container + "f", url, "f");
    }

    @Test
    public void nestsByContainerAndSumsSizesOverAllLevels() throws Exception {
        Content.ContentFolder root = new Content.ContentFolder(null, new Content[]{
                file("/", 1), file("/a/b/", 10), file("/a/", 100), file("/c/", 1000), file("/a/b/", 10000)});

        assertNull(root.name);
        assertEquals(1, root.files.size());
        assertEquals(2, root.folders.size());
        Content.ContentFolder a = root.folders.get(0);
        assertEquals("a", a.name);
        assertEquals("c", root.folders.get(1).name);
        assertEquals(1, a.files.size());
        assertEquals(1, a.folders.size());
        assertEquals("b", a.folders.get(0).name);
        assertEquals(2, a.folders.get(0).files.size());
        assertEquals(0, a.folders.get(0).folders.size());

        assertEquals(10110, a.getSize());
        assertEquals(11111, root.getSize());
    }
}
