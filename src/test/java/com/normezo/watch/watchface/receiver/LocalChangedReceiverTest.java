/*
 * Sends intents straight to LocalChangedReceiver and checks which face is re-set and where an
 * arrived background picture ends up. WallpaperHost installs a face as the current wallpaper and
 * records every component later set. Wfz installs a sample external face, and clear() removes it
 * after each test. receive() makes the receiver's AsyncTask work run inline, so each test can
 * assert right after it returns.
 */
package com.normezo.watch.watchface.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.normezo.watch.watchface.AnalogWatchFaceFourteen;
import com.normezo.watch.watchface.ExternalWatchFace;
import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceSave;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import launcher.WallpaperHost;
import launcher.Wfz;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalChangedReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName external = new ComponentName(app, ExternalWatchFace.class);

    @After
    public void clear() throws Exception {
        // Removes the external face that a test installed, so later tests start with none.
        Wfz.clear();
    }

    private void receive(String action, String path) {
        // Runs AsyncTask bodies on the calling thread; the idle below then runs whatever they
        // posted back to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The extra carries the arrived file path; it is null for the locale and config actions.
        new LocalChangedReceiver().onReceive(app, new Intent(action)
                .putExtra("com.normezo.intent.extra.FILE_ARRIVED_PATH", path));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void localeAndConfigChangesRestartTheCurrentFace() throws Exception {
        for (String action : new String[] {Intent.ACTION_LOCALE_CHANGED, "com.normezo.intent.action.WATCHFACE_CONFIG_CHANGED"}) {
            // Installing anew each round gives a fresh host.set for each action.
            WallpaperHost host = WallpaperHost.install(app, ExternalWatchFace.class);
            receive(action, null);
            // Expects null and then the same face, so the receiver clears the wallpaper and sets
            // it again, which restarts it.
            assertEquals(action, Arrays.asList(null, external), host.set);
        }
    }

    @Test
    public void arrivedPictureBecomesTheExternalFacesRoundCustomBackground() throws Exception {
        Wfz.install(new File("src/test/resources/wfz/sample"));
        WallpaperHost host = WallpaperHost.install(app, ExternalWatchFace.class);
        File picture = new File("/sdcard/.watchface/tmp/customBg/photo.jpg");
        picture.getParentFile().mkdirs();
        Files.copy(new File("src/test/resources/custombg.png").toPath(), picture.toPath());

        // After resolving "..", this path is outside customBg, so the file must be left where it
        // is.
        receive("com.normezo.intent.action.FILE_ARRIVED", "/sdcard/.watchface/tmp/customBg/../photo.jpg");
        assertTrue("a path outside the folder is left alone", picture.exists());
        receive("com.normezo.intent.action.FILE_ARRIVED", picture.getPath());

        // The picture is consumed once it has been stored.
        assertFalse(picture.exists());
        // The saved value names a png in customBg, although a .jpg arrived. For an external face
        // it is stored in that face's save under the current folder.
        assertEquals("@customBg/photo.png", WatchFaceSave.getWatchFaceSave(
                new File(Wfz.CURRENT, "sample.wfz").getPath()).getString("Background", null));
        WatchFaceConfig config = WatchFaceConfig.getWatchFaceConfig(app, "external_watchface");
        // The config's background type is expected to read 4 after a custom picture.
        assertEquals(4, config.getBgType());
        Bitmap bg = ((BitmapDrawable) config.getBgDrawable()).getBitmap();
        // The centre keeps the picture's colour, while the corner is transparent because the
        // picture is clipped to a circle.
        assertEquals(0xFF00C853, bg.getPixel(160, 160));
        assertEquals("clipped round", Color.TRANSPARENT, bg.getPixel(2, 2));
        // A second copy for the low-power display must exist as a file at the path the config
        // gives.
        assertTrue("and dithered for low power", new File(config.getBgPathSlpt()).isFile());
        // The face is re-set, as for a locale change, so the new background is shown.
        assertEquals(Arrays.asList(null, external), host.set);
    }

    @Test
    public void arrivedPictureBecomesTheSavedBackgroundOfABuiltInFaceWithSettings() throws Exception {
        WallpaperHost host = WallpaperHost.install(app, AnalogWatchFaceFourteen.class);
        File picture = new File("/sdcard/.watchface/tmp/customBg/photo.jpg");
        picture.getParentFile().mkdirs();
        Files.copy(new File("src/test/resources/custombg.png").toPath(), picture.toPath());

        receive("com.normezo.intent.action.FILE_ARRIVED", picture.getPath());

        // A built-in face keeps the background in shared preferences named after its class, not in
        // a .wfz save.
        assertEquals("@customBg/photo.png", app.getSharedPreferences(AnalogWatchFaceFourteen.class.getName(), 0)
                .getString("Background", null));
        assertEquals(Arrays.asList(null, new ComponentName(app, AnalogWatchFaceFourteen.class)), host.set);
    }
}
