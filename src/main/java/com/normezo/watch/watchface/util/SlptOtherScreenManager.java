/*
 * Builds a low-power clock face from a screenshot and shows or hides it through the clock service
 * client. createScreen must run first: it turns the screenshot in the intent into a layout, with
 * the screenshot as background and a digital HH:MM row on top, and stores it. showScreen then
 * binds the service or, if the service is already bound, pushes that stored clock on a worker
 * thread. Pushing the clock means locking the service, trying to enable the clock, enabling
 * low-power mode and unlocking. hideScreen unbinds. These steps share a lock object with Util so
 * they do not interleave with other users of it.
 */
package com.normezo.watch.watchface.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptHourLView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class SlptOtherScreenManager {

    /**
     * This lock is shared with Util, not private to this class, so pushing a clock here is
     * serialized with any code there that uses the same lock.
     */
    private final Object mLock = Util.mLock;

    private SlptClock mSlptClock = null;
    private SlptClockClient mSlptClockClient = new SlptClockClient();

    private static SlptOtherScreenManager sInstance = null;

    private Context mContext;

    /**
     * Set true by the connection callback and false on disconnect or hideScreen. showScreen uses
     * it to choose between binding and pushing directly.
     */
    private boolean serviceBinded = false;

    private SlptOtherScreenManager(Context context) {
        mContext = context;
    }

    public static SlptOtherScreenManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SlptOtherScreenManager(context);
        }
        return sInstance;

    }


    /**
     * Once the service connects, the stored clock is pushed on a new thread. If tryEnableClock
     * fails, the service is unlocked straight away. If the lock itself fails, nothing else is
     * tried. If no clock has been created yet, nothing happens.
     */
    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        @Override
        public void onServiceConnected() {
            serviceBinded = true;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (mLock) {
                        if (mSlptClock != null) {
                            if (!mSlptClockClient.lockService()) {
                                Log.i("SlptOtherScreenManager", "lock service error!");
                            } else if (!mSlptClockClient
                                    .tryEnableClock(mSlptClock)) {
                                Log.i("SlptOtherScreenManager",
                                        "unable to enable watchface");
                                mSlptClockClient.unlockService();
                            } else {
                                mSlptClockClient.enableSlpt();
                                if (!mSlptClockClient.unlockService()) {
                                    Log.i("SlptOtherScreenManager",
                                            "lock service error!");
                                }
                            }
                        }
                    }
                }
            }).start();
        }

        @Override
        public void onServiceDisconnected() {
            Log.d("SlptOtherScreenManager", "slpt clock service has crashed");
            serviceBinded = false;
        }
    };


    /**
     * Composes the face: the screenshot fills the background and a time row of hour tens, hour
     * ones, colon, minute tens and minute ones is laid over it.
     */
    SlptClock createNegativeOneScreen(Bitmap screenShot) {
        SlptAbsoluteLayout all = new SlptAbsoluteLayout();
        SlptPictureView background = new SlptPictureView();
        SlptLinearLayout timeLayout = new SlptLinearLayout();
        SlptHourHView hourH = new SlptHourHView();
        SlptHourLView hourL = new SlptHourLView();
        SlptMinuteHView minuteH = new SlptMinuteHView();
        SlptMinuteLView minuteL = new SlptMinuteLView();
        SlptPictureView colon = new SlptPictureView();


        // Index i holds the image for digit i, e.g. imgs[7] comes from
        // "thirdScreen/negativeOne/7.png". The same ten images are shared by all four digit views.
        byte[][] imgs = new byte[10][];
        for (int i = 0; i < 10; i++) {
            String path = String.format(Locale.US, "thirdScreen/negativeOne/%d.png", i);
            imgs[i] = SimpleFile.readFileFromAssets(mContext, path);
        }
        colon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "thirdScreen/negativeOne/colon.png"));

        timeLayout.add(hourH);
        timeLayout.add(hourL);
        timeLayout.add(colon);
        timeLayout.add(minuteH);
        timeLayout.add(minuteL);

        timeLayout.setImagePictureArrayForAll(imgs);
        // The time row starts at x 0, y 22, and is 320 wide with unbounded height.
        timeLayout.setStart(0, 22);
        timeLayout.setRect(320, SlptViewComponent.UNBOUNDED);
        timeLayout.alignX = 2;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The screenshot is stored as JPEG bytes at quality 100.
        screenShot.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        background.setImagePicture(byteArray);

        all.add(background);

        all.add(timeLayout);

        return new SlptClock(all);
    }

    /**
     * Returns -1 and leaves the stored clock unchanged for any "type" other than 1, including when
     * the extra is missing, which defaults to 0. For type 1 the intent must carry a Bitmap under
     * "screenShot".
     */
    public int createScreen(Intent intent) {
        int type = intent.getIntExtra("type", 0);
        if (type != 1) {
            return -1;
        }
        mSlptClock = createNegativeOneScreen((Bitmap) intent.getParcelableExtra("screenShot"));
        return 0;
    }

    /**
     * Unbinds only when bound, inside the shared lock, so it cannot run while a push holds that
     * lock.
     */
    public void hideScreen() {
        try {
            synchronized (mLock) {
                if (serviceBinded) {
                    mSlptClockClient.unbindService(mContext);
                    serviceBinded = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When not yet bound, binding is all this call does, and the callback pushes the clock after
     * the connection. When already bound, the same push runs here on a new thread, so the caller
     * never waits on the lock or on the service calls.
     */
    public void showScreen() {
        try {
            if (!serviceBinded) {
                mSlptClockClient.bindService(mContext, "SlptOtherScreenManager", callback);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mLock) {
                            if (mSlptClock != null) {
                                if (!mSlptClockClient.lockService()) {
                                    Log.i("SlptOtherScreenManager", "lock service error!");
                                } else if (!mSlptClockClient
                                        .tryEnableClock(mSlptClock)) {
                                    Log.i("SlptOtherScreenManager", "unable to enable watchface");
                                    mSlptClockClient.unlockService();
                                } else {
                                    mSlptClockClient.enableSlpt();
                                    if (!mSlptClockClient.unlockService()) {
                                        Log.i("SlptOtherScreenManager", "lock service error!");
                                    }
                                }
                            }
                        }
                    }
                }).start();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
