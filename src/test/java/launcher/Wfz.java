/*
 * Packs a folder into a temporary .wfz and lets the app's external loader parse it. Only when that
 * yields info is the archive copied into the current folder and the catalogue. clear deletes both
 * trees between runs.
 */
package launcher;

import com.normezo.watch.watchface.loader.WatchFaceExternalLoader;
import com.normezo.watch.watchface.loader.WatchFaceZipInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The watch's face picker for external faces: a folder of parts becomes a .wfz, and when the app's
 * loader accepts its description.xml it is installed (/sdcard/WatchFace/) and the current face, the
 * only .wfz in /sdcard/.watchface/current/ (where the app reads it).
 */
public final class Wfz {
    public static final File CURRENT = new File("/sdcard/.watchface/current");
    /** The installed faces, where the face settings look a .wfz up by name. */
    public static final File CATALOGUE = new File("/sdcard/WatchFace");

    /** Installs folder as the current face; null when its description is refused. */
    public static WatchFaceZipInfo install(File folder) throws IOException {
        // Built in a temporary file first, so the loader can parse it before anything under
        // /sdcard changes.
        File wfz = zip(folder, File.createTempFile(folder.getName(), ".wfz"));
        WatchFaceExternalLoader loader = WatchFaceExternalLoader.getWatchFaceExternalLoader(wfz, Locale.getDefault());
        WatchFaceZipInfo info = loader == null ? null : loader.parseWatchFaceZipInfo();
        CURRENT.mkdirs();
        // Emptied even when the face is refused, so a refused face leaves no current .wfz rather
        // than the previous one.
        for (File old : CURRENT.listFiles()) {
            old.delete();
        }
        if (info != null) {
            Files.copy(wfz.toPath(), new File(CURRENT, folder.getName() + ".wfz").toPath());
            CATALOGUE.mkdirs();
            // Unlike the current folder, the catalogue keeps older faces, so reinstalling the same
            // folder name replaces its file.
            Files.copy(wfz.toPath(), new File(CATALOGUE, folder.getName() + ".wfz").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        wfz.delete();
        return info;
    }

    /** Deletes what the app and the tests left under /sdcard (.watchface and WatchFace). */
    public static void clear() throws IOException {
        for (String dir : new String[] {"/sdcard/.watchface", "/sdcard/WatchFace"}) {
            if (new File(dir).exists()) {
                try (java.util.stream.Stream<java.nio.file.Path> tree = Files.walk(new File(dir).toPath())) {
                    // Reverse path order puts every entry before the folder that holds it, since a
                    // parent path is a prefix of its children's paths; WatchFace/a.wfz is deleted
                    // before WatchFace.
                    tree.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        }
    }

    /** Zips every file under folder, by its path relative to folder. */
    public static File zip(File folder, File out) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
            add(zip, folder, "");
        }
        return out;
    }

    /**
     * Recurses with the prefix grown by each subfolder's name and "/", so folder/img/a.png is
     * stored as img/a.png. The top folder's name appears in no entry, and empty subfolders add
     * none.
     */
    private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                add(zip, f, prefix + f.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }
}
