/*
 * Asks an AnalogWatchFaceFourteen engine for the data widget of every type from 0 to 14 and checks
 * the class it builds, or that it builds none.
 */
package com.normezo.watch.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.Resources;

import com.normezo.watch.watchface.util.WatchFaceConfigTemplate.DataWidgetConfig;
import com.normezo.watch.watchface.widget.AbsWatchFaceDataWidget;
import com.normezo.watch.watchface.widget.BatteryRemindDateWidget;
import com.normezo.watch.watchface.widget.DigitDateWidget;
import com.normezo.watch.watchface.widget.FatBurnDataWidget;
import com.normezo.watch.watchface.widget.HeartRateDateWidget;
import com.normezo.watch.watchface.widget.MileageDateWidget;
import com.normezo.watch.watchface.widget.TodayDistanceDateWidget;
import com.normezo.watch.watchface.widget.TodayFloorDateWidget;
import com.normezo.watch.watchface.widget.WalkDateWidget;
import com.normezo.watch.watchface.widget.WeatherDateWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataWidgetOfConfigTest {

    @Test
    public void eachConfiguredTypeGetsItsWidgetAtItsPlace_unknownTypesNone() {
        // Built through Robolectric so that onCreateEngine has a live service and real resources.
        AnalogWatchFaceFourteen face = Robolectric.buildService(AnalogWatchFaceFourteen.class).create().get();
        AbstractWatchFace.WatchFaceEngine engine = (AbstractWatchFace.WatchFaceEngine) face.onCreateEngine();
        Resources res = face.getResources();
        // Indexed by data type: entry 1 expects WalkDateWidget and entry 8 WeatherDateWidget; a
        // null entry means getDataWidget must return null.
        Class<?>[] byType = {null, WalkDateWidget.class, TodayDistanceDateWidget.class, MileageDateWidget.class,
                FatBurnDataWidget.class, HeartRateDateWidget.class, DigitDateWidget.class, null, WeatherDateWidget.class,
                null, BatteryRemindDateWidget.class, null, TodayFloorDateWidget.class, null, null};
        for (int type = 0; type < byType.length; type++) {
            // The position 52,118 and model 1 are the same for every type, so only the type
            // varies.
            AbsWatchFaceDataWidget widget = engine.getDataWidget(res, new DataWidgetConfig(0, type, 52, 118, 1, null, null));
            if (byType[type] == null) {
                assertNull("type " + type, widget);
            } else {
                // The class must match exactly, so a subclass would fail.
                assertEquals(byType[type], widget.getClass());
                // The widget keeps the type and position it was configured with.
                assertEquals(type, widget.getDataType());
                assertEquals(52, widget.getX());
                assertEquals(118, widget.getY());
            }
        }
    }
}
