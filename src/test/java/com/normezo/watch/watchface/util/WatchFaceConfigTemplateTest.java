/*
 * Loads WatchFaceConfigTemplate for a built-in face and for a packed .wfz, then checks the options
 * it offers: data widget choices per position with the saved pick, backgrounds, time hands and the
 * background mask. Saved choices are seeded first through SharedPreferences or WatchFaceSave. The
 * template is then loaded with a callback whose arguments go into loaded, and the main looper is
 * idled so those callbacks run before the assertions.
 */
package com.normezo.watch.watchface.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
public class WatchFaceConfigTemplateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects, in order, every value the template passes to its load callback.
     */
    private final List<Integer> loaded = new ArrayList<>();

    @After
    public void clear() throws Exception {
        // Runs after each test, so state set up through Wfz is reset before the next test.
        Wfz.clear();
    }

    /**
     * Returns the options' titles in list order, so whole option lists can be compared at once.
     */
    private static List<String> titles(List<? extends WatchFaceConfigTemplate.BasePreviewConfig> options) {
        List<String> titles = new ArrayList<>();
        for (WatchFaceConfigTemplate.BasePreviewConfig option : options) titles.add(option.getTitle());
        return titles;
    }

    @Test
    public void fourteenListsItsDataWidgetOptionsAndBackgrounds() {
        // The preferences file is named after the face class. Position 0 is saved with dataType 5,
        // which the template reports as index 4, Heart rate. Position 1 has no entry and falls
        // back to index 0.
        app.getSharedPreferences("com.normezo.watch.watchface.AnalogWatchFaceFourteen", 0).edit()
                .putString("DataWidget0", "{\"id\":0,\"dataType\":5,\"model\":0,\"x\":52,\"y\":118}").commit();
        WatchFaceConfigTemplate template = WatchFaceConfigTemplate.loadWatchFaceTemplate(app,
                "com.normezo.watch.watchface.AnalogWatchFaceFourteen", loaded::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0, 1, 2, 3), loaded);
        List<WatchFaceConfigTemplate.DataWidgetPositionConfig> positions = template.getDataWidgetPositionConfigs();
        assertEquals(4, positions.size());
        assertEquals(Arrays.asList("Steps", "Distance today", "Total distance", "Battery", "Heart rate",
                "Calories", "Weather", "Floors", "None"), titles(positions.get(0).getDataWidgetConfigs()));
        assertEquals("the saved heart rate", 4, positions.get(0).getSavedDataWidgetIndex());
        assertEquals("the default steps", 0, positions.get(1).getSavedDataWidgetIndex());
        // The fourth position offers four Date options plus None, unlike the nine choices of the
        // first.
        assertEquals(Arrays.asList("Date", "Date", "Date", "Date", "None"), titles(positions.get(3).getDataWidgetConfigs()));
        assertEquals("@drawable/watchface_default_fourteen_bg", template.getBackgrounds().get(0).getConfig());
        assertNotNull(template.getBackgroundMask().getFgDrawable());
    }

    @Test
    public void wfzListsItsItemsAndTheSavedCustomBackground() throws Exception {
        new File("/sdcard/WatchFace").mkdirs();
        // The sample folder is packed into a .wfz under /sdcard/WatchFace, while its saved choices
        // are kept under the /sdcard/.watchface/current path.
        Wfz.zip(new File("src/test/resources/wfz/sample"), new File("/sdcard/WatchFace/sample.wfz"));
        File custom = new File(app.getFilesDir(), "watchface/customBg/mine.png");
        custom.getParentFile().mkdirs();
        Files.copy(new File("src/test/resources/custombg.png").toPath(), custom.toPath());
        WatchFaceSave.getWatchFaceSave("/sdcard/.watchface/current/sample.wfz")
                .putString("Background", "@customBg/mine.png").commit();
        // From here AsyncTasks run inline on the thread that starts them, so loading is done
        // before idle() delivers the callbacks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WatchFaceConfigTemplate template = WatchFaceConfigTemplate.loadWatchFaceTemplate(app, "sample.wfz", loaded::add);
        shadowOf(Looper.getMainLooper()).idle();
        // For the .wfz only 0, 2 and 3 reach the callback, against 0 to 3 for the built-in face.
        assertEquals(Arrays.asList(0, 2, 3), loaded);
        List<String> backgrounds = new ArrayList<>();
        for (WatchFaceConfigTemplate.BasePreviewConfig option : template.getBackgrounds()) backgrounds.add(option.getConfig());
        // The package's own background comes first and the copied custom image is appended, so the
        // saved @customBg/mine.png maps to index 1.
        assertEquals(Arrays.asList("@wfz/bg/bg.png", "@customBg/mine.png"), backgrounds);
        assertEquals(1, template.getSavedBackgroundIndex());
        assertEquals("@wfz/hand", template.getTimeHands().get(0).getConfig());
        assertEquals(Arrays.asList("Steps"), titles(template.getDataWidgetPositionConfigs().get(0).getDataWidgetConfigs()));
    }
}
