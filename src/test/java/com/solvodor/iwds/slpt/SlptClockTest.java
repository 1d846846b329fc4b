/*
 * Drives SlptClockClient against an in-process SlptClockService and checks what arrives on the
 * display side: the view tree with each view's kind, position and picture ids, the decoded
 * pictures of each clock, and pre-drawn frame groups. Most tests build an Slpt layout and pass it
 * to send, which binds, selects clock 0 and enables one clock, then read display.clocks. Other
 * tests cover a watch face service that enables its own clock, a write that fails partway, and
 * color_map frames read from assets.
 */
package com.solvodor.iwds.slpt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.DeadObjectException;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.normezo.watch.watchface.ClassicAnalogSlptClock;
import com.normezo.watch.wearservices.SlptClockService;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptFrameLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlptClockTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Not final, so a test can swap in a subclass before send binds it.
     */
    private SlptClockService display = new SlptClockService();
    private final SlptClockClient client = new SlptClockClient();

    private void bindDisplay() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(SlptClockService.ACTION).setPackage(SlptClockService.PACKAGE),
                new ComponentName(SlptClockService.PACKAGE, "display"), display);
    }

    /**
     * Binds the display, idles the main looper so the connection is delivered, selects clock index
     * 0, and enables the given clock or a new one around root. Returns the root the display
     * received, or null when enabling fails.
     */
    private SlptClockService.View send(SlptLayout root, SlptClock clock) {
        bindDisplay();
        client.bindService(RuntimeEnvironment.getApplication(), "test", null);
        shadowOf(Looper.getMainLooper()).idle();
        client.selectClockIndex(0);
        boolean ok = client.enableOneClock(clock == null ? new SlptClock(root) : clock);
        return ok ? display.clocks.get(0).root : null;
    }

    private static byte[] png(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return png(b);
    }

    /**
     * Encodes a bitmap as a lossless PNG, the form in which views take their pictures.
     */
    private static byte[] png(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static SlptPictureView picture(byte[] png) {
        SlptPictureView v = new SlptPictureView();
        v.setImagePicture(png);
        return v;
    }

    @Test
    public void aTwinReachesTheDisplay() throws Exception {
        bindDisplay();
        // Starting ClassicAnalogSlptClock with a start command makes it send its own clock to the
        // bound display.
        Robolectric.buildService(ClassicAnalogSlptClock.class).create().startCommand(0, 1);
        // the twin enables its clock on a worker thread; the key wakeup status comes last
        for (int i = 0; i < 200 && !display.state.containsKey("key wakeup"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(true, display.state.get("enabled"));
        SlptClockService.View face = display.clocks.get(0).root.children.get(0);
        assertEquals("SlptPictureView", face.children.get(0).kind);
        assertEquals("SlptAnalogHourView", face.children.get(1).kind);
        assertEquals("SlptAnalogMinuteView", face.children.get(2).kind);
        // A view refers to its pictures by id, which is looked up as a string key in the clock's
        // picture map. The background reports all 320 * 320 pixels filled.
        SlptClockService.Picture bg = display.clocks.get(0).pictures.get(String.valueOf(face.children.get(0).pictures[0]));
        assertEquals(320, bg.info.width);
        assertEquals(320 * 320, bg.filled);
    }

    @Test
    public void layoutsPlaceTheirChildren() {
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        SlptLinearLayout row = new SlptLinearLayout();
        SlptPictureView wide = picture(png(20, 20, 0xffff0000));
        wide.setPadding(5, 0, 0, 0);
        SlptPictureView shared = picture(png(10, 10, 0xff00ff00));
        shared.setStart(200, 200);
        row.add(shared);
        row.add(wide);
        row.setStart(10, 20);
        row.setRect(100, 30);
        row.alignX = 2;
        row.alignY = 1;
        SlptFrameLayout frame = new SlptFrameLayout();
        frame.add(picture(png(12, 100, 0xffffffff)));
        frame.rect.width = 320;
        frame.rect.height = 320;
        frame.descWidth = 2;
        frame.descHeight = 2;
        frame.alignX = 2;
        frame.alignY = 2;
        root.add(row);
        root.add(frame);
        root.add(shared); // in two layouts: goes out at both places

        SlptClockService.View sent = send(root, null);
        SlptClockService.View r = sent.children.get(0);
        assertEquals("SlptLinearLayout", r.kind);
        // the 35 px row is centred in 100 px and sits at the bottom of the 30 px box
        assertEquals(42, r.children.get(0).x);
        // Bottom-aligned in the box from y 20, the 10 px picture sits at 20 + 30 - 10 = 40 and the
        // 20 px one at 20 + 30 - 20 = 30.
        assertEquals(40, r.children.get(0).y);
        assertEquals(57, r.children.get(1).x);
        assertEquals(30, r.children.get(1).y);
        SlptClockService.View hand = sent.children.get(1).children.get(0);
        // The 12x100 picture is centred in the 320x320 frame: (320 - 12) / 2 = 154 and (320 - 100)
        // / 2 = 110.
        assertEquals(154, hand.x);
        assertEquals(110, hand.y);
        // Where it is added directly, the shared picture keeps its own start of 200.
        assertEquals(200, sent.children.get(2).x);
    }

    @Test
    public void aSideOfMaxIntLessOneBoundsNothing() {
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        SlptLinearLayout row = new SlptLinearLayout();
        row.add(picture(png(10, 10, 0xffffffff)));
        row.setStart(0, 200);
        row.setRect(320, 2147483646);
        row.alignX = 2;
        row.alignY = 1;
        root.add(row);

        SlptClockService.View sent = send(root, null);
        // With this height the row is not bottom-aligned, so the picture stays at y 200 and the
        // root ends at 200 + 10 = 210. Its x is still centred: (320 - 10) / 2 = 155.
        assertEquals(210, sent.h);
        assertEquals(155, sent.children.get(0).children.get(0).x);
        assertEquals(200, sent.children.get(0).children.get(0).y);
    }

    @Test
    public void forAllReachesOnlyTheViewsThatTakeIt() {
        byte[][] digits = new byte[10][];
        for (int i = 0; i < 10; i++) digits[i] = png(8, 12, 0xff000000 | i);
        SlptLinearLayout row = new SlptLinearLayout();
        SlptLinearLayout inner = new SlptLinearLayout();
        inner.add(new SlptMinuteLView());
        row.add(new SlptHourHView());
        row.add(picture(png(4, 4, 0xffffffff)));
        row.add(inner);
        // Offers the ten digit pictures to every view inside the row, nested ones included.
        row.setImagePictureArrayForAll(digits);

        SlptClockService.View sent = send(row, null);
        assertEquals(10, sent.children.get(0).pictures.length);
        // The hour view and the nested minute view take all ten, while the picture view keeps its
        // own single 4 px wide image.
        assertEquals(1, sent.children.get(1).pictures.length);
        assertEquals(4, display.clocks.get(0).pictures.get(String.valueOf(sent.children.get(1).pictures[0])).info.width);
        assertEquals(10, sent.children.get(2).children.get(0).pictures.length);
    }

    @Test
    public void picturesArriveAsTheirPixelsOnce() {
        int[] pixels = { 0xff112233, 0xff112233, 0x80ffffff, 0xff000000, 0xff000000, 0xff000000 };
        byte[] png = png(Bitmap.createBitmap(pixels, 3, 2, Bitmap.Config.ARGB_8888));
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        root.add(picture(png));
        root.add(picture(png));

        SlptClockService.View sent = send(root, null);
        // Both views send the same PNG and get the same picture id, and the display stores it
        // once, under key "0".
        assertEquals(sent.children.get(0).pictures[0], sent.children.get(1).pictures[0]);
        assertEquals(1, display.clocks.get(0).pictures.size());
        SlptClockService.Picture p = display.clocks.get(0).pictures.get("0");
        assertEquals(3, p.info.width);
        assertEquals(2, p.info.height);
        // The pixels, the half-transparent one included, come back exactly as encoded.
        assertArrayEquals(pixels, p.pixels);
    }

    @Test
    public void aFailedWriteFailsTheClock() {
        // Assigned before send binds, so this subclass is what the client talks to.
        display = new SlptClockService() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null; // as from another process: calls go through the Proxy
            }

            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Only the view write fails; every other transaction goes through.
                if (code == ISlptClockService.Stub.TRANSACTION_writeSview) throw new DeadObjectException();
                return super.onTransact(code, data, reply, flags);
            }
        };
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        root.add(picture(png(2, 2, 0xffffffff)));
        assertNull(send(root, null));
        // enableOneClock returns false, so send gives null. The one picture was already stored, so
        // pictures are written before the view.
        assertEquals(1, display.clocks.get(0).pictures.size());
    }

    @Test
    public void preDrawnFramesAreReadAndGoOutWhole() throws Exception {
        // four 100x100 two-colour frames in the color_map format, frame 1 missing
        File apk = tmp.newFile("frames.zip");
        // Each frame holds three ints (100, 100 and 2), then the two colours, then 100 * 100 bytes
        // left at zero: 12 + 8 + 10000 = 10020 bytes.
        ByteBuffer frame = ByteBuffer.allocate(12 + 8 + 100 * 100);
        frame.putInt(100).putInt(100).putInt(2).putInt(0xff000000).putInt(0xffffffff);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (int i : new int[] { 0, 2, 3, 4 }) {
                zip.putNextEntry(new ZipEntry("assets/hands/" + i + ".png.color_map"));
                zip.write(frame.array());
            }
        }
        // AssetManager's constructor and addAssetPath are reached by reflection so the zip is read
        // as an asset source. The wrapping context returns that manager from getAssets.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        PreDrawedPictureGroup group = new PreDrawedPictureGroup(context, new String[] {
                "hands/0.png.color_map", "hands/1.png.color_map", "hands/2.png.color_map",
                "hands/3.png.color_map", "hands/4.png.color_map" });
        // The missing frame 1 is skipped, so the group holds four frames and its second entry
        // keeps index 2. mem holds the two colours and the pixels, 8 + 10000 = 10008 bytes,
        // without the 12-byte header.
        assertEquals(4, group.size());
        assertEquals(2, group.get(1).index);
        assertEquals(100, group.get(1).height);
        assertEquals(2, group.get(1).data_count);
        assertEquals(10008, group.get(1).mem.length);

        SlptPredrawedMinuteView minute = new SlptPredrawedMinuteView();
        minute.setPreDrawedPicture(group);
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        root.add(minute);
        SlptClock clock = new SlptClock(root);
        // The group is registered on the clock as well as set on the minute view. Its four frames
        // of 10008 bytes total 40032.
        clock.addPreDrawedPicture(group);
        // 40032 bytes take two parcels
        assertEquals("hands/0.png.color_map", send(root, clock).children.get(0).group);
        assertArrayEquals(new int[] { 4, 40032, 40032 }, display.clocks.get(0).groups.get("hands/0.png.color_map"));
    }
}
