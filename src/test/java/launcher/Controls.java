/*
 * Runs a single Robolectric test from a plain main method and prints what the controls, services
 * and widget do. Run.run builds a 960x640 window of two 320-pixel-high rows, each holding up to
 * three 320x320 cells with one control apiece. It then advances the main looper in 16 ms steps
 * with frames(), which redraws the whole decor view into the shared bitmap shot after every step.
 * The services that bindService reaches are registered before anything binds, and decor must be
 * set before frames() is first called.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableListView;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavan.AnalogEleganceRace.R;
import com.elsavan.analogelegancerace.data.DataType;
import com.elsavan.analogelegancerace.data.WeatherData;
import com.elsavan.analogelegancerace.widget.WeatherWidget;
import com.normezo.watch.common.widget.HmHaloButton;
import com.normezo.watch.common.widget.HmWearableListView;
import com.normezo.watch.common.widget.NumberThreeSelector;
import com.normezo.watch.common.widget.NumberTwoSelector;
import com.normezo.watch.common.widget.NumberView;
import com.normezo.watch.extendsapi.ModelUtil;
import com.normezo.watch.indicator.ViewPagerPageIndicator;
import com.normezo.watch.watchface.util.SlptOtherScreenManager;
import com.normezo.watch.wearservices.SlptClockService;
import com.normezo.watch.wearubc.UbcInterface;
import com.normezo.watch.wearubc.UbcService;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The controls example (see README): shows the controls made for other apps in one window under
 * Robolectric and draws it into out/controls.png, sends a usage event to the usage-statistics
 * stand-in, shows a screenshot on the low-power display through SlptOtherScreenManager, and has
 * WeatherWidget read a weather setting, draw it and build its low-power views. Not a test.
 */
public class Controls {
    /**
     * A format string: %d takes a time in milliseconds, and %% becomes a literal percent sign, so
     * the humidity field "sd" reads "55%".
     */
    static final String WEATHER = "{\"tempUnit\":\"1\",\"temp\":\"21.6\",\"weatherCode\":1,\"time\":%d,"
            + "\"forecasts\":[{\"tempMax\":\"24.0\",\"tempMin\":\"15.2\",\"weatherCodeFrom\":7}],"
            + "\"city\":\"Lyon\",\"sd\":\"55%%\",\"uv\":\"3\",\"windDirection\":\"NE\",\"windStrength\":\"3\"}";

    public static void main(String[] args) {
        // Set before JUnitCore creates the Robolectric runner, because the runner reads this
        // property when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Runs Run's single test in this JVM and prints each failure's stack trace to stderr; the
        // exit status is 0 only if the test passed.
        Result result = new JUnitCore().run(Run.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The app that hosts the weather widget. */
    public static class Host extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Native graphics plus a 960x640 dp mdpi screen make one dp equal one pixel, so the window
     * matches the 960x640 shot bitmap and the 320-pixel cells.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w960dp-h640dp-mdpi")
    public static class Run {
        /**
         * Assigned only after setContentView; frames() dereferences it, so frames must not run
         * earlier.
         */
        private View decor;
        /**
         * Every frame is redrawn into this bitmap; its state after frames(240) becomes
         * out/controls.png, and its bottom-left cell becomes the screenshot.
         */
        private final Bitmap shot = Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888);

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // With the Choreographer paused, frame callbacks run only as frames() advances the
            // main looper clock.
            ShadowChoreographer.setPaused(true);
            SlptClockService display = new SlptClockService();
            // Any bindService with this action and package is answered with the display object in
            // this process, so the client bound later reaches it directly and display.print shows
            // what it received.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(SlptClockService.ACTION).setPackage(SlptClockService.PACKAGE),
                    new ComponentName(SlptClockService.PACKAGE, SlptClockService.class.getName()), display);
            // Registered before UbcInterface.initialize, so the event recorded later lands in
            // ubc.rows.
            UbcService ubc = bindUbc(app);
            // The ModelUtil results printed next reflect this overridden model value.
            ShadowSystemProperties.override("ro.build.normezo.model", "A1609");
            System.out.println("model A1609: real Everest " + ModelUtil.isRealModelEverest(app)
                    + ", Huanghe " + ModelUtil.isModelHuanghe(app));

            ActivityController<Activity> window = Robolectric.buildActivity(Activity.class);
            // The theme is set before setup() runs onCreate, so the fullscreen theme without an
            // action bar applies and rows gets the whole 960x640 window.
            window.get().setTheme(android.R.style.Theme_Material_NoActionBar_Fullscreen);
            Activity activity = window.setup().get();
            LinearLayout rows = new LinearLayout(activity);
            rows.setOrientation(LinearLayout.VERTICAL);
            rows.setBackgroundColor(Color.BLACK);
            LinearLayout top = row(rows), bottom = row(rows);

            FrameLayout selectorCell = cell(top, "NumberThreeSelector");
            // Passing false for attachToRoot lets the centred layout params on the next line
            // apply.
            NumberThreeSelector selector = (NumberThreeSelector) LayoutInflater.from(activity)
                    .inflate(R.layout.number_three_selector, selectorCell, false);
            selectorCell.addView(selector, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            // Ranges and starting values: hour 1 to 12 at 10, minutes 0 to 59 at 30, am/pm 0 to 1
            // at 1, which shows "PM" once the displayed values are set.
            NumberView hour = column(selector, R.id.picker1, 1, 12, 10);
            NumberView minute = column(selector, R.id.picker2, 0, 59, 30);
            NumberView amPm = column(selector, R.id.picker_ampm, 0, 1, 1);
            amPm.setDisplayedValues(new String[] {"AM", "PM"});
            // Moves focus to the minutes column; the printout after the frames reports which
            // column is activated.
            selector.setCurrentView(NumberTwoSelector.SelectView.MINUTES);

            final HmHaloButton button = new HmHaloButton(activity);
            button.setText("OK");
            // clicks[0] counts listener runs and clicks[1] keeps the uptime of the latest one;
            // arrays are used because the anonymous listener can only capture effectively final
            // locals.
            final long[] clicks = {0, 0};
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicks[0]++;
                    clicks[1] = SystemClock.uptimeMillis();
                }
            });
            cell(top, "HmHaloButton").addView(button, new FrameLayout.LayoutParams(120, 120, Gravity.CENTER));

            HmWearableListView list = new HmWearableListView(activity);
            // Starts at -1, so a printed "central row 0" means the listener never fired; otherwise
            // the +1 makes the row 1-based.
            final int[] central = {-1};
            list.addOnScrollListener(new WearableListView.OnScrollListener() {
                public void onScroll(int scroll) {}
                public void onAbsoluteScrollChange(int scroll) {}
                public void onScrollStateChanged(int state) {}
                public void onCentralPositionChanged(int position) {
                    central[0] = position;
                }
            });
            list.setAdapter(new Rows());
            // Inserted at index 0, below the cell's label, so the label draws on top of the list.
            cell(top, "HmWearableListView").addView(list, 0);

            FrameLayout pagerCell = cell(bottom, "ViewPagerPageIndicator");
            ViewPager pager = new ViewPager(activity);
            pager.setAdapter(new Pages());
            ViewPagerPageIndicator indicator = new ViewPagerPageIndicator(activity);
            pagerCell.addView(pager, 0);
            // After these inserts the order is pager, indicator, label, so the indicator draws
            // over the pages and the label over both.
            pagerCell.addView(indicator, 1);
            indicator.setViewPager(pager);

            // The stored time is ten minutes (600000 ms) in the past, and the setting is written
            // before the widget is initialised and told of a weather update.
            Settings.System.putString(app.getContentResolver(), "WeatherInfo",
                    String.format(WEATHER, System.currentTimeMillis() - 600000));
            Service host = Robolectric.buildService(Host.class).create().get();
            final WeatherWidget weather = new WeatherWidget();
            weather.init(host);
            weather.onDataUpdate(DataType.WEATHER, null);
            // The view's onDraw hands the widget its own full size, so the widget redraws at
            // 320x320 on every frame.
            cell(bottom, "WeatherWidget").addView(new View(activity) {
                @Override
                protected void onDraw(Canvas canvas) {
                    weather.draw(canvas, 0, 0, getWidth(), getHeight());
                }
            }, 0);
            WeatherData read = weather.getSlptWeather();
            System.out.println("weather setting read: " + read.getTemperature() + read.getUnits() + " (code "
                    + read.weatherType + "), forecast " + read.forecastString + ", " + read.city + ", humidity "
                    + read.humidity + ", uv " + read.uv + ", wind " + read.windArrow + " " + read.windStrength);

            // The content is set only after every cell is built, and decor is captured straight
            // afterwards so frames() has something to draw.
            activity.setContentView(rows);
            decor = activity.getWindow().getDecorView();
            // frames(ms) runs ceil(ms/16) steps: 100 ms gives 7 steps (112 ms), enough for the
            // first layout and draw before the controls are moved.
            frames(100);
            indicator.showIndicator(true);
            pager.setCurrentItem(1, false);
            // With 64-pixel rows, a 130-pixel scroll moves the list about two rows; the 1200 ms
            // that follow (75 steps) let the page change and the scroll settle.
            list.scrollBy(0, 130);
            frames(1200);
            // getDisplayedValues()[getValue()] turns 0 or 1 into AM or PM, and the focused column
            // is the first activated one among hour, minutes and am/pm.
            System.out.println("selector: " + hour.getValue() + ":" + minute.getValue() + " "
                    + amPm.getDisplayedValues()[amPm.getValue()] + ", focused column "
                    + (hour.isActivated() ? "hour" : minute.isActivated() ? "minutes" : "am/pm"));
            System.out.println("list: " + list.getChildCount() + " rows shown, central row " + (central[0] + 1));
            System.out.println("pager: page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());

            // Taken before the taps, so clicks[1] - tapped later gives the delay from the tap to
            // the listener's last run.
            long tapped = SystemClock.uptimeMillis();
            button.performClick();
            button.performClick();
            // 240 ms is 15 steps; the count printed now and after 600 more ms shows whether the
            // listener ran at once or only after later frames.
            frames(240);
            System.out.println("halo button tapped twice; 240 ms later the halo is drawing, clicks run: " + clicks[0]);
            File out = new File("out/controls.png");
            // Creates out/ relative to the working directory; the quality value of 100 has no
            // effect on PNG output.
            out.getParentFile().mkdirs();
            try (FileOutputStream f = new FileOutputStream(out)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, f);
            }
            System.out.println("window drawn into " + out);
            frames(600);
            System.out.println("halo button: clicks run: " + clicks[0] + ", " + (clicks[1] - tapped) + " ms after the tap");

            // initialize comes before recordPropertyEvent, and the 100 ms of frames let any posted
            // delivery to the bound service run before ubc.rows is read.
            UbcInterface.initialize(app, "controls", "1.0");
            UbcInterface.recordPropertyEvent(UbcInterface.EVENT_TEST1_ID1_LAUGH, "halo_button", "tapped");
            frames(100);
            // Each row's _data holds Base64 text (flag 0 is DEFAULT), decoded and trimmed before
            // printing alongside the app and sync columns.
            for (ContentValues row : ubc.rows) {
                System.out.println("usage event: " + new String(Base64.decode(row.getAsString("_data"), 0)).trim()
                        + " from " + row.get("_app") + ", sync state " + row.get("_sync_state")
                        + ", priority " + row.get("_sync_prior"));
            }

            // The widget's low-power views are gathered into one absolute layout and wrapped in an
            // SlptClock; the 100 ms of frames after binding let the service connection arrive
            // before tryEnableClock is called.
            SlptAbsoluteLayout lowPower = new SlptAbsoluteLayout();
            for (SlptViewComponent v : weather.buildSlptViewComponent(host)) {
                lowPower.add(v);
            }
            SlptClockClient client = new SlptClockClient();
            client.bindService(app, "controls", null);
            frames(100);
            System.out.println("weather on the low-power display: " + client.tryEnableClock(new SlptClock(lowPower)));
            display.print(System.out);
            client.unbindService(app);

            // Bitmap.createBitmap(shot, 0, 320, 320, 320) copies the bottom-left 320x320 cell, the
            // pager cell, from the last frame drawn.
            Intent screen = new Intent().putExtra("type", 1)
                    .putExtra("screenShot", Bitmap.createBitmap(shot, 0, 320, 320, 320));
            SlptOtherScreenManager screens = SlptOtherScreenManager.getInstance(app);
            System.out.println("screenshot screen: createScreen " + screens.createScreen(screen));
            // The thread snapshot lets busy() find threads started by showScreen; the wait is at
            // most 100 rounds, each a 16 ms frame plus up to 100 ms of join.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            screens.showScreen();
            frames(100);
            for (int i = 0; i < 100 && busy(before); i++) {
                frames(16);
            }
            display.print(System.out);
        }

        /** Lets the clock run for ms, drawing the window each frame as the display would. */
        private void frames(int ms) {
            // Each step advances the main looper clock by 16 ms, running whatever is due, then
            // clears shot to black and redraws the whole decor into it.
            for (int t = 0; t < ms; t += 16) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                shot.eraseColor(Color.BLACK);
                decor.draw(new Canvas(shot));
            }
        }

        /**
         * Joins the first new, live, non-daemon thread for up to 100 ms and returns true; it waits
         * on only one thread per call, so callers loop until it returns false.
         */
        private static boolean busy(Set<Thread> before) throws InterruptedException {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(t) && !t.isDaemon() && t.isAlive()) {
                    t.join(100);
                    return true;
                }
            }
            return false;
        }

        /**
         * Two registrations: a resolve entry so a query for the action finds the service's package
         * and class, and a bind mapping so an intent naming that component is answered with the
         * returned instance.
         */
        private static UbcService bindUbc(Application app) {
            UbcService ubc = new UbcService();
            ResolveInfo info = new ResolveInfo();
            info.serviceInfo = new ServiceInfo();
            info.serviceInfo.packageName = UbcService.PACKAGE;
            info.serviceInfo.name = UbcService.class.getName();
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(UbcService.ACTION), info);
            ComponentName name = new ComponentName(UbcService.PACKAGE, UbcService.class.getName());
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(UbcService.ACTION).setComponent(name), name, ubc);
            return ubc;
        }

        private static LinearLayout row(LinearLayout rows) {
            LinearLayout row = new LinearLayout(rows.getContext());
            // A fixed 960x320 row, the full width and half the height of the window.
            rows.addView(row, new LinearLayout.LayoutParams(960, 320));
            return row;
        }

        /** A 320x320 cell of the window, like the watch's screen, with a label at its foot. */
        private static FrameLayout cell(LinearLayout row, String label) {
            // The label is added first, so children inserted later at index 0 draw beneath it.
            FrameLayout cell = new FrameLayout(row.getContext());
            TextView name = new TextView(row.getContext());
            name.setText(label);
            name.setTextColor(Color.GRAY);
            cell.addView(name, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            row.addView(cell, new LinearLayout.LayoutParams(320, 320));
            return cell;
        }

        private static NumberView column(View selector, int id, int min, int max, int value) {
            // findViewById looks inside the inflated selector; min and max are set before the
            // value so it falls within range.
            NumberView column = selector.findViewById(id);
            column.setMinValue(min);
            column.setMaxValue(max);
            column.setValue(value);
            return column;
        }
    }

    /**
     * Shared by Rows and Pages: 22 sp white centred text on the given background, where 0 is
     * transparent.
     */
    static TextView text(ViewGroup parent, String s, int background) {
        TextView t = new TextView(parent.getContext());
        t.setText(s);
        t.setTextSize(22);
        t.setTextColor(Color.WHITE);
        t.setGravity(Gravity.CENTER);
        t.setBackgroundColor(background);
        return t;
    }

    /**
     * Ten rows of full width and 64 pixels each, labelled from 1 and coloured alternately by
     * position.
     */
    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            TextView t = text(parent, "", 0);
            // -1 is MATCH_PARENT, so each row spans the list's width.
            t.setLayoutParams(new RecyclerView.LayoutParams(-1, 64));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(t) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("Item " + (position + 1));
            // Even positions, which are Items 1, 3, 5 and so on, get the first colour.
            holder.itemView.setBackgroundColor(position % 2 == 0 ? 0xFF263238 : 0xFF37474F);
        }

        @Override
        public int getItemCount() {
            return 10;
        }
    }

    /**
     * Three pages, each one TextView coloured by position; getCount must not exceed the length of
     * COLORS, or instantiateItem would index past it.
     */
    static class Pages extends PagerAdapter {
        private static final int[] COLORS = {0xFF8E2430, 0xFF1E6B35, 0xFF1D4A8C};

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The page view itself is returned as the key, which is why isViewFromObject compares by
         * identity and destroyItem can remove it directly.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = text(container, "Page " + (position + 1), COLORS[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
