/*
 * Starts each sport service and checks the pages it sends to the low-power display. One
 * SlptClockService object is bound to the display's action and package. start() runs the service,
 * waits up to 50 rounds for its threads and main-looper work, then returns each clock's text
 * lines. Views with a role are left out, which removes the heart-rate zone labels. Tests change
 * system properties and Settings.System keys before a start to choose item order, item count,
 * graph page, units and training units.
 */
package com.normezo.watch.watchface.slpt.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.normezo.watch.wearservices.SlptClockService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class SportScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One display for the whole test, shared by every start in it.
     */
    private final SlptClockService display = new SlptClockService();

    /** Starts the service as the sport app does and returns each page's text lines (titles). */
    private List<List<String>> start(Class<? extends Service> service, Intent extras) throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(SlptClockService.ACTION).setPackage(SlptClockService.PACKAGE),
                new ComponentName(SlptClockService.PACKAGE, "display"), display);
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Every start asks for a 60000 ms clock period, which the first test reads back from clock
        // 0.
        Robolectric.buildService(service, extras.putExtra("clockperiod", 60000)).create().startCommand(0, 1);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Thread t : Thread.getAllStackTraces().keySet())
                if (!before.contains(t) && !t.isDaemon())
                    t.join(2000);
        }
        List<List<String>> pages = new ArrayList<>();
        // Pages follow the display's clock order; clocks without a view tree are skipped.
        for (SlptClockService.Clock c : display.clocks.values())
            if (c.root != null)
                pages.add(lines(c.root, new ArrayList<>()));
        return pages;
    }

    /** The lines of text in the tree, leaving out the heart-rate zone labels (views with a role). */
    private static List<String> lines(SlptClockService.View v, List<String> lines) {
        // line() returns the view's text, or null for a view without text.
        if (SlptClockService.line(v) != null && v.role.isEmpty())
            lines.add(SlptClockService.line(v));
        for (SlptClockService.View child : v.children)
            lines(child, lines);
        return lines;
    }

    private void system(String key, String value) {
        Settings.System.putString(app.getContentResolver(), key, value);
    }

    @Test
    public void runServiceShowsItemPagesThenHeartRateAndDistancePages() throws Exception {
        List<List<String>> pages = start(RunService.class, new Intent());
        // The default run layout has six items on page 0 and four on each of pages 1 and 2, then a
        // heart-rate page and a distance page.
        assertEquals(Arrays.asList("Time", "Distance", "Heart rate", "Pace", "Avg pace", "Cadence"), pages.get(0));
        assertEquals(Arrays.asList("Speed", "Avg speed", "Altitude", "Climb distance"), pages.get(1));
        assertEquals(Arrays.asList("Total ascent", "Total descent", "Calories", "TE"), pages.get(2));
        assertEquals("Heart rate", pages.get(3).get(0));
        assertEquals(Arrays.asList("Distance", "km"), pages.get(4));
        assertEquals(5, pages.size());
        assertEquals(60000, (int) display.clocks.get(0).period);
        assertEquals(true, display.state.get("sport mode"));
        assertTrue("the service unlocks the display", display.lockService("other"));
    }

    @Test
    public void itemOrderComesFromThePropertyOrTheSportAppAndFallsBackToTheDefault() throws Exception {
        // 31 is not an item of this sport and is dropped, so page 0 holds just the four items that
        // remain.
        ShadowSystemProperties.override("sys.watchface.sport.order", "5,1,2,31,3");
        assertEquals(Arrays.asList("Time", "Heart rate", "Distance", "Pace"), start(RunService.class, new Intent()).get(0));

        // nothing of this sport's items: the default order
        ShadowSystemProperties.override("sys.watchface.sport.order", "31");
        // With no usable item in the order, page 1 has the default third item.
        assertEquals("Cadence", start(IndoorRunService.class, new Intent()).get(1).get(2));

        // unset: the sport app's codes for riding (2 time, 9 heart rate, 3 speed), cached in the property
        ShadowSystemProperties.override("sys.watchface.sport.order", "");
        system("sport_display_item_order_9", "2,9,3");
        assertEquals(Arrays.asList("Time", "Heart rate", "Speed"), start(OutdoorRidingService.class, new Intent()).get(0));
        // The riding order is stored in the property in this code's own item codes, not in the
        // sport app's codes.
        assertEquals("1,5,10", com.normezo.watch.watchface.util.Util.getSportItemOrder());
    }

    @Test
    public void eachLiveValueCarriesTheIdOfTheItemTitledUnderIt() throws Exception {
        ShadowSystemProperties.override("sys.watchface.sport.order", "8,13");
        start(MountainWatchService.class, new Intent());
        List<String> items = new ArrayList<>();
        List<SlptClockService.View> views = display.clocks.get(0).root.children;
        // Each SlptSportDataView is paired with the title that follows it; values[0] is the id of
        // the item it shows.
        for (int i = 0; i + 1 < views.size(); i++)
            if (views.get(i).kind.equals("SlptSportDataView"))
                items.add(views.get(i).values[0] + " " + SlptClockService.line(views.get(i + 1)));
        // Order "8,13" must put item 8 over "Total ascent" and item 13 over "Climb distance".
        assertEquals(Arrays.asList("8 Total ascent", "13 Climb distance"), items);
    }

    @Test
    public void fourItemFirstPageAndGraphTypeFromSettings() throws Exception {
        // An item count of 4 gives a four-item page 0 and five-item pages after it.
        system("sport_display_item_count", "4");
        // Graph type 4 puts a Speed page at index 3, in place of the heart-rate page.
        system("sport_display_graph_type_1", "4");
        List<List<String>> pages = start(RunService.class, new Intent());
        assertEquals(Arrays.asList(4, 5, 5), Arrays.asList(pages.get(0).size(), pages.get(1).size(), pages.get(2).size()));
        assertEquals("Speed", pages.get(3).get(0));

        system("sport_display_graph_type_1", "9");
        // Graph type 9 puts the distance page there instead.
        assertEquals(Arrays.asList("Distance", "km"), start(RunService.class, new Intent()).get(3));
    }

    @Test
    public void openWaterSwimInYardsUnlessMultiSport() throws Exception {
        // Unit property 1 makes open water swim show yards and send measurement 2 to the display.
        ShadowSystemProperties.override("sys.watchface.android.unit", "1");
        List<List<String>> pages = start(OutdoorSwimService.class, new Intent());
        assertEquals(Arrays.asList("Distance", "yd"), pages.get(pages.size() - 1));
        assertEquals(2, display.state.get("measurement"));

        pages = start(OutdoorSwimService.class, new Intent().putExtra("key_multi_sport", true));
        // In multi-sport, the swim shows one page of time, distance and pace, with measurement 0
        // and the long up key value 0.
        assertEquals(Arrays.asList(Arrays.asList("Time", "Distance", "Pace")), pages);
        assertEquals(0, display.state.get("measurement"));
        assertEquals(0, display.state.get("long up key"));
    }

    @Test
    public void trainUnitBuildsTwoItemPagesAndOneWithoutItemsShowsNone() throws Exception {
        List<List<String>> pages = start(RunTrainModeService.class, new Intent().putExtra("train_unit",
                "{\"data_item\":\"250,1,2,5,3\",\"curtargetDis\":1000,\"totaltargetTime\":1800}"));
        assertEquals(4, pages.size());

        pages = start(RunTrainModeService.class, new Intent().putExtra("train_unit", "{\"curtargetDis\":1000}"));
        assertEquals(0, pages.size());
        // Even with no pages, the service must release the display.
        assertTrue("the service unlocks the display", display.lockService("other"));
    }
}
