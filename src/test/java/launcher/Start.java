package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;

import com.normezo.watch.watchface.loader.WatchFaceZipInfo;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import com.normezo.watch.wearservices.SlptClockService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The start command (see README): starts one component of the app under Robolectric the way the
 * system would, and prints what came out. Not a test; the test command does not run it.
 *
 * <pre>
 * Start &lt;Component&gt; [name=value ...] [--alarm] [--action=A] [--secure:k=v] [--system:k=v] [--global:k=v] [--prop:k=v]
 * </pre>
 * name=value become intent extras (int, long with a trailing L, float with a '.', true/false,
 * otherwise a string); --secure/--system/--global write Settings; --prop sets a system property;
 * --pref:file/k=v writes a string to the app's SharedPreferences file (a face's saved configuration);
 * --wfz=folder makes the folder's .wfz the current external face; --wallpaper=Face sets the current
 * face; --push:dest=src copies a file onto the watch;
 * --alarm fires the next alarm the component set, as the system does when its time comes.
 */
public class Start {
    static final String[] PACKAGES = {"", "com.normezo.watch.watchface.",
            "com.normezo.watch.watchface.slpt.sport.", "com.normezo.watch.watchface.slpt.Lock.",
            "com.normezo.watch.watchface.receiver.", "com.normezo.watch.watchface.util."};

    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("usage: Start <Component> [name=value ...] [--action=A] [--secure:k=v] ...");
            System.exit(2);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("start.args", String.join("\u0001", args));
        Result result = new JUnitCore().run(Run.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            String[] args = System.getProperty("start.args").split("\u0001");
            Class<?> cls = find(args[0]);
            Application app = RuntimeEnvironment.getApplication();
            ContentResolver cr = app.getContentResolver();
            Intent intent = new Intent();
            FaceHost faces = new FaceHost(app);
            Class<?> wallpaper = null;
            boolean alarm = false;
            for (int i = 1; i < args.length; i++) {
                String a = args[i];
                if (a.equals("--alarm")) {
                    alarm = true;
                    continue;
                }
                int eq = a.indexOf('=');
                String key = a.substring(0, eq), value = a.substring(eq + 1);
                if (key.equals("--action")) intent.setAction(value);
                else if (key.startsWith("--secure:")) Settings.Secure.putString(cr, key.substring(9), value);
                else if (key.startsWith("--system:")) Settings.System.putString(cr, key.substring(9), value);
                else if (key.startsWith("--global:")) Settings.Global.putString(cr, key.substring(9), value);
                else if (key.startsWith("--prop:")) ShadowSystemProperties.override(key.substring(7), value);
                else if (key.equals("--wfz")) installWfz(new File(value));
                else if (key.equals("--wallpaper")) wallpaper = find(value);
                else if (key.startsWith("--push:")) push(new File(value), new File(key.substring(7)));
                else if (key.startsWith("--pref:")) app.getSharedPreferences(key.substring(7, key.indexOf('/')), 0)
                        .edit().putString(key.substring(key.indexOf('/') + 1), value).commit();
                else if (!faces.option(key, value)) putExtra(intent, key, value);
            }
            intent.setClass(app, cls);
            WallpaperHost wallpapers = WallpaperHost.install(app, wallpaper);
            // AsyncTask work runs on the caller's thread, so a run ends when its work does.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            // The low-power display stand-in is bound in place of the watch's service.
            SlptClockService display = new SlptClockService();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(SlptClockService.ACTION).setPackage(SlptClockService.PACKAGE),
                    new ComponentName(SlptClockService.PACKAGE, SlptClockService.class.getName()), display);
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            Service service = null;
            if (BroadcastReceiver.class.isAssignableFrom(cls)) {
                BroadcastReceiver receiver = (BroadcastReceiver) cls.getDeclaredConstructor().newInstance();
                System.out.println("broadcast " + intent.getAction() + " to " + cls.getSimpleName());
                receiver.onReceive(app, intent);
            } else if (WallpaperService.class.isAssignableFrom(cls)) {
                @SuppressWarnings("unchecked")
                Class<? extends WallpaperService> face = (Class<? extends WallpaperService>) cls;
                System.out.println("drew a frame of " + cls.getSimpleName() + " into "
                        + FaceHost.write(faces.show(face), cls.getSimpleName()));
                faces.startTwin();
            } else if (Service.class.isAssignableFrom(cls)) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> svc = (Class<? extends Service>) cls;
                System.out.println("start service " + cls.getSimpleName() + " " + intent.getExtras());
                service = Robolectric.buildService(svc, intent).create().startCommand(0, 1).get();
            } else if (cls == WatchFaceConfigTemplate.class) {
                TemplateClient.print(app, intent.getStringExtra("face"));
            } else {
                throw new IllegalArgumentException(cls + " is neither a service nor a receiver");
            }
            awaitWorkers(before);
            if (service != null && shadowOf(service).isStoppedBySelf()) System.out.println("service stopped itself");
            if (alarm) {
                // The system's part when the next alarm's time comes: it delivers the alarm's intent
                // to the receiver the intent names.
                ShadowAlarmManager.ScheduledAlarm next =
                        shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
                Intent fired = shadowOf(next.operation).getSavedIntent();
                display.print(System.out);
                System.out.println("alarm at " + new Date(next.getTriggerAtMs()) + ": " + fired);
                ((BroadcastReceiver) Class.forName(fired.getComponent().getClassName()).getDeclaredConstructor()
                        .newInstance()).onReceive(app, fired);
                awaitWorkers(before);
            }
            printStarted(app);
            for (ComponentName c : wallpapers.set) System.out.println("wallpaper set to " + c);
            display.print(System.out);
        }

        /** Runs the main looper until the threads the component started have ended (at most ~10 s). */
        private static void awaitWorkers(Set<Thread> before) throws InterruptedException {
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                boolean busy = false;
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (!before.contains(t) && !t.isDaemon() && t.isAlive()) {
                        t.join(100);
                        busy = true;
                    }
                }
                if (!busy) return;
            }
        }

        /** The watch's face picker: the folder's .wfz becomes the current external face. */
        private static void installWfz(File folder) throws IOException {
            WatchFaceZipInfo info = Wfz.install(folder);
            System.out.println(info == null ? "wfz " + folder + " refused: description.xml missing or version above 1.5"
                    : "wfz " + folder + " is the current face: " + info.label + ", settings " + info.settings);
        }

        /** A file pushed to the watch (e.g. from the phone), parent folders made. */
        private static void push(File from, File to) throws IOException {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        private static void printStarted(Application app) {
            List<Intent> started = new ArrayList<>();
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) started.add(next);
            for (Intent s : started) System.out.println("started service " + (s.getComponent() != null ? s.getComponent() : s.getAction()));
            for (Intent b : shadowOf(app).getBroadcastIntents()) System.out.println("sent broadcast " + b);
        }

        private static Class<?> find(String name) throws ClassNotFoundException {
            for (String p : PACKAGES) {
                try {
                    return Class.forName(p + name);
                } catch (ClassNotFoundException e) {
                    // try the next package
                }
            }
            throw new ClassNotFoundException(name);
        }

        private static void putExtra(Intent intent, String key, String v) {
            if (v.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(v));
            else if (v.matches("-?\\d+L")) intent.putExtra(key, Long.parseLong(v.substring(0, v.length() - 1)));
            else if (v.matches("-?\\d*\\.\\d+")) intent.putExtra(key, Float.parseFloat(v));
            else if (v.equals("true") || v.equals("false")) intent.putExtra(key, Boolean.parseBoolean(v));
            else intent.putExtra(key, v);
        }
    }
}
