/*
 * Checks how WatchFaceConfig turns saved strings into background, graduation, time hand and data
 * widget settings with their low-power image paths. It covers both a built-in preference file and
 * an installed .wfz package. It also checks that a WatchFaceSave commit too large to write returns
 * false and leaves the earlier save readable.
 */
package com.normezo.watch.watchface.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import launcher.Wfz;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clear() throws Exception {
        Wfz.clear();
    }

    /**
     * Writes one key into the face preferences and builds a fresh config from them. Keys written
     * by earlier calls in the same test stay, so each later config sees all of them.
     */
    private WatchFaceConfig saved(String key, String value) {
        app.getSharedPreferences("face", 0).edit().putString(key, value).commit();
        return WatchFaceConfig.getWatchFaceConfig(app, "face");
    }

    @Test
    public void savedValuesByPrefix() throws Exception {
        WatchFaceConfig config = saved("Background", "@drawable/watchface_custom_switch_focus_bg");
        // A @drawable value gives type 1 and a low-power path under guard/face/ built from the
        // drawable name.
        assertEquals(1, config.getBgType());
        assertNotNull(config.getBgDrawable());
        assertEquals("guard/face/watchface_custom_switch_focus_bg.png", config.getBgPathSlpt());

        File custom = new File(app.getFilesDir(), "watchface/customBg/mine.png");
        custom.getParentFile().mkdirs();
        Files.copy(new File("src/test/resources/custombg.png").toPath(), custom.toPath());
        // A @customBg value gives type 4 and a low-power path in the sibling customSlptBg folder
        // with the same file name.
        config = saved("Background", "@customBg/mine.png");
        assertEquals(4, config.getBgType());
        assertEquals(new File(app.getFilesDir(), "watchface/customSlptBg/mine.png").getPath(), config.getBgPathSlpt());

        // A colour string gives type 5 and no drawable.
        config = saved("Background", "#ff0000");
        assertEquals(5, config.getBgType());
        assertNull(config.getBgDrawable());

        saved("Graduation", "@assets/graduation/01");
        saved("TimeHand", "@assets/timehand/01");
        // The Graduation and TimeHand values saved by the two calls above still apply here. The
        // @assets values map to type 2, with low-power paths under the asset folder, and the hour
        // path keeps %d as a format placeholder.
        config = saved("DataWidget3", "{\"id\":3,\"dataType\":6,\"model\":1,\"x\":110,\"y\":94}");
        assertEquals(2, config.getGraduationType());
        assertEquals("graduation/01/8c/graduation.png", config.getGraduationPathSlpt());
        assertEquals(2, config.getTimeHandType());
        assertNotNull(config.getTimeHand().getSeconds());
        assertEquals("timehand/01/8c/hour/%d.png.color_map", config.getHourPathSlpt());
        assertEquals(1, config.getDataWidgets().get(0).getModel());
    }

    @Test
    public void wfzItemsUnderSavedChoicesWithMissingOnesFallingBack() throws Exception {
        Wfz.install(new File("src/test/resources/wfz/sample"));
        // The saved custom background does not exist, so the config falls back to the package's
        // own bg/bg.png with type 6. The saved DataWidget0 becomes the only data widget.
        WatchFaceSave.getWatchFaceSave(new File(Wfz.CURRENT, "sample.wfz").getPath())
                .putString("Background", "@customBg/missing.png")
                .putString("DataWidget0", "{\"id\":0,\"dataType\":10,\"model\":0,\"x\":119,\"y\":187}").commit();
        // The installed package's config is looked up by the name external_watchface, not by the
        // package file name.
        WatchFaceConfig config = WatchFaceConfig.getWatchFaceConfig(app, "external_watchface");
        assertEquals(6, config.getBgType());
        assertEquals("bg/8c/bg.png", config.getBgPathSlpt());
        assertEquals("bg/bg.png", config.getBgPathSlpt26W());
        assertEquals(6, config.getTimeHandType());
        assertEquals("hand/8c/hour.png", config.getHourPathSlpt());
        assertEquals("hand/26w/minute.png", config.getMinutePathSlpt26W());
        assertNull("no seconds hand", config.getTimeHand().getSeconds());
        assertNull("no graduation item", config.getGraduation());
        assertEquals(10, config.getDataWidgets().get(0).getDataType());
        assertEquals(1, config.getDataWidgets().size());
        assertEquals("lowpower.png", config.getLowPowerIconPath());
        // The save sets none of these three values, so they come from the installed sample.
        assertEquals(52, config.getLowPowerY());
        assertEquals(30, config.getStatusBarPosY());
    }

    @Test
    public void aSaveTooLargeToWriteKeepsTheEarlierOne() throws Exception {
        String path = new File(Wfz.CURRENT, "sample.wfz").getPath();
        Wfz.install(new File("src/test/resources/wfz/sample"));
        WatchFaceSave.getWatchFaceSave(path).putString("Background", "#ff0000").commit();
        // A 70000-character value makes the commit fail and return false. A fresh read of the save
        // still holds Background from the first commit.
        char[] big = new char[70000];
        Arrays.fill(big, 'a');
        assertFalse(WatchFaceSave.getWatchFaceSave(path).putString("Note", new String(big)).commit());
        assertEquals("#ff0000", WatchFaceSave.getWatchFaceSave(path).getString("Background", null));
    }
}
