/*
 * Builds small .wfz zip archives in a temporary folder and checks how WatchFaceExternalLoader
 * reads them. Each archive holds a description.xml, a watchface.xml with a background item and one
 * data widget, plus any extra entries the test asks for. The tests check the parsed description
 * and items, the choice of a locale folder over the root, and refusal of a newer version or a file
 * that is not an archive.
 */
package com.normezo.watch.watchface.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.normezo.watch.watchface.model.WatchFaceModule;
import com.normezo.watch.watchface.model.WatchFaceModuleItem;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceZipLoaderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The extra arguments alternate an entry path and its text. The title is left empty, so the
     * label is expected to come from the file name.
     */
    private File wfz(String name, String version, String... extra) throws Exception {
        File f = tmp.newFile(name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
            put(zip, "description.xml", "<WatchFaceInfo><version>" + version + "</version>"
                    + "<title></title><preview>preview.png</preview><settings>true</settings></WatchFaceInfo>");
            put(zip, "watchface.xml", "<WatchFace><WatchFaceItem type=\"background\" x=\"0\" y=\"0\""
                    + " width=\"320\" height=\"320\" config=\"@assets/bg.png\"/>"
                    + "<WatchFaceItem type=\"datawidget\" dataType=\"1\" x=\"100\" y=\"200\"/></WatchFace>");
            for (int i = 0; i < extra.length; i += 2) put(zip, extra[i], extra[i + 1]);
        }
        return f;
    }

    private static void put(ZipOutputStream zip, String path, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(path));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    @Test
    public void readsDescriptionAndItems() throws Exception {
        WatchFaceExternalLoader loader =
                WatchFaceExternalLoader.getWatchFaceExternalLoader(wfz("blue.wfz", "1.5"), Locale.US);
        WatchFaceZipInfo info = loader.parseWatchFaceZipInfo();
        // With an empty title, the label is the archive name without ".wfz": "blue.wfz" gives
        // "blue".
        assertEquals("blue", info.label.toString());
        assertTrue(info.settings);
        WatchFaceModule face = loader.parseWatchFace();
        assertEquals(2, face.getWatchFaceItemList().size());
        // Items keep their file order, so the background is item 0 and the data widget is item 1.
        WatchFaceModuleItem widget = face.getWatchFaceItemList().get(1);
        assertEquals("datawidget", widget.getType());
        assertEquals(1, widget.getDataType());
        assertEquals(200, widget.getY());
        // Releases the archive the loader opened.
        loader.close();
    }

    @Test
    public void localeFolderShadowsRootAndNewerVersionIsRefused() throws Exception {
        WatchFaceExternalLoader loader = WatchFaceExternalLoader.getWatchFaceExternalLoader(
                wfz("a.wfz", "1.10", "en_rUS/x.txt", "us", "en/x.txt", "en", "x.txt", "root"), Locale.US);
        assertEquals("us", new String(loader.readFile("x.txt"), StandardCharsets.UTF_8));
        // Version 1.10 is refused while 1.5 in the first test is accepted. Read as plain decimals,
        // 1.10 would be older than 1.5 and would pass.
        assertNull(loader.parseWatchFaceZipInfo());
        // An empty file named .zip gives no loader at all, not a loader that fails later.
        assertNull(WatchFaceExternalLoader.getWatchFaceExternalLoader(tmp.newFile("b.zip"), Locale.US));
    }
}
