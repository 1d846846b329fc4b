/*
 * Loads a face's option template and runs the main looper's queued work. It then prints the
 * background, graduation, time-hand and digital-time groups, followed by one group per data-widget
 * position, all through the one private printer.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;

import java.util.List;

/**
 * The watch's face-settings screen as a client of WatchFaceConfigTemplate: prints the options the
 * template lists for a face (a built-in face's class name or a .wfz file name), the saved one
 * marked with '*'.
 */
final class TemplateClient {
    static void print(Application app, String face) {
        WatchFaceConfigTemplate template = WatchFaceConfigTemplate.loadWatchFaceTemplate(app, face,
                step -> System.out.println("loaded step " + step));
        // Runs tasks queued on the main looper, such as any posted during loading, before the
        // template is read.
        shadowOf(Looper.getMainLooper()).idle();
        if (template == null) {
            System.out.println("no options for " + face);
            return;
        }
        print("backgrounds", template.getBackgrounds(), template.getSavedBackgroundIndex());
        print("graduations", template.getGraduations(), template.getSavedGraduationIndex());
        print("time hands", template.getTimeHands(), template.getSavedTimeHandIndex());
        print("digital times", template.getTimeDigitals(), template.getSavedTimeDigitalIndex());
        for (WatchFaceConfigTemplate.DataWidgetPositionConfig p : template.getDataWidgetPositionConfigs()) {
            print(p.KEY + " at " + p.getX() + "," + p.getY(), p.getDataWidgetConfigs(), p.getSavedDataWidgetIndex());
        }
    }

    /**
     * Marks the row whose index equals saved. With saved 1 of three options the rows are "    a",
     * "  * b", "    c"; a saved value of -1, or one past the end, marks none.
     */
    private static void print(String what, List<? extends WatchFaceConfigTemplate.BasePreviewConfig> options, int saved) {
        System.out.println(what + ":");
        for (int i = 0; i < options.size(); i++) {
            System.out.println((i == saved ? "  * " : "    ") + options.get(i).getTitle() + " " + options.get(i).getConfig());
        }
    }
}
