/*
 * Shows a sport-stop screen through the SLPT clock service: onStartCommand reads the sport type
 * and stop timestamp from the intent, maps the type to one of five screen variants and binds the
 * clock client once. When the client reports a connection, a worker thread takes the shared lock,
 * builds the views with initLayout, then positions and assembles them with initDefaultSettings. It
 * then locks the remote service, enables the built clock and pushes hour format, clock period,
 * sport mode and stop time before unlocking. servicesStarted, guarded by the same lock, lets
 * onDestroy stop a build that has not yet taken the lock.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.support.v7.appcompat.R;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.extendsapi.ModelUtil;
import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptDHTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptDHTotalDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptSportHPauseView;
import com.solvodor.iwds.slpt.view.sport.SlptSportMPauseView;
import com.solvodor.iwds.slpt.view.sport.SlptSportSPauseView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTennisStrokesView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SlptSportStopService extends Service {
    /**
     * SoccerService also synchronizes on Util.mLock, so work done under this lock in the two
     * services is serialized.
     */
    private Object mLock = Util.mLock;
    private Context mContext;
    /**
     * Root layout handed to SlptClock; initLayout replaces it with a fresh instance on each build,
     * so views from an earlier build are dropped rather than added twice.
     */
    public SlptAbsoluteLayout linearLayout = new SlptAbsoluteLayout();
    private byte[][] contentNum;
    private byte[][] titleNum;
    /**
     * Digit images shared by the hour, minute and second views and by every data view; titleNum
     * feeds the system-time row instead.
     */
    private byte[][] pauseNum;
    /**
     * Created at the end of initDefaultSettings, consumed by tryEnableClock and cleared afterwards
     * so the layout is not held once it has been sent.
     */
    private SlptClock mSlptClock;
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    private SlptLinearLayout titleLayout = new SlptLinearLayout();
    private SlptPictureView bgView = new SlptPictureView();
    /**
     * Elapsed-time row, filled by initLayout as hours, colon, minutes, colon, seconds.
     */
    private SlptLinearLayout timeLayout = new SlptLinearLayout();
    private SlptLinearLayout timeTitleLayout = new SlptLinearLayout();
    private SlptSportHPauseView hPauseView = new SlptSportHPauseView();
    private SlptPictureView mSeqView = new SlptPictureView();
    private SlptSportMPauseView mPauseView = new SlptSportMPauseView();
    private SlptPictureView sSeqView = new SlptPictureView();
    private SlptSportSPauseView sPauseView = new SlptSportSPauseView();
    /**
     * Right-hand data column for variants 2 to 5; for variant 1 it stays empty and is never added
     * to the root layout.
     */
    SlptLinearLayout dataLayout = new SlptLinearLayout();                //数据
    /**
     * initLayout replaces this with a caption chosen by variant; for variant 1 it keeps whatever
     * it held and is not added.
     */
    private SlptLinearLayout mTitle = new SlptLinearLayout();//副标题
    private SlptPictureView iconView = new SlptPictureView();
    private String themeDir;
    /**
     * Variant 1 to 5, derived from the intent's sport type in onStartCommand; the default 1 is the
     * single-column, time-only screen.
     */
    private int stopType = 1;//结束界面类型
    /**
     * Timestamp from the intent, passed to setSportStopTime during the build; 0 when the extra is
     * absent.
     */
    private long stopTime;
    private int sportType = 0;
    /**
     * True from the first accepted start until onDestroy; the connection thread reads it under
     * mLock, so a destroy that takes the lock first stops the build.
     */
    private boolean servicesStarted = false;

    /**
     * The same callback instance is passed again when rebinding after a disconnect, so every
     * reconnection rebuilds the screen from the current field values.
     */
    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        @Override
        public void onServiceConnected() {
            // The build runs on its own thread rather than inside the callback, and the whole
            // sequence holds mLock.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (mLock) {
                        if (!servicesStarted) {
                            Log.i("slptStopSview", "service has stoped!");
                            return;
                        }
                        // initLayout must run first: it creates the layouts and images that
                        // initDefaultSettings positions and adds, and initDefaultSettings creates
                        // mSlptClock for the enable call below.
                        initLayout(mContext);
                        initDefaultSettings(mContext);
                        boolean isLocked =
                                mSlptClockClient.lockService();
                        // A refused remote lock abandons the build with nothing enabled; no unlock
                        // is needed because nothing was locked.
                        if (!isLocked) {
                            Log.i("slptStopSview", "lock service error!");
                            return;
                        }
                        boolean isEnabled =
                                mSlptClockClient.tryEnableClock(mSlptClock);
                        if (!isEnabled) {
                            Log.i("slptStopSview", "unable to enable watchface");
                            // The remote lock was taken above, so it is released on this failure
                            // path.
                            mSlptClockClient.unlockService();
                            return;
                        }
                        Log.i("slptStopSview", "enable clock format 24 " + DateFormat.is24HourFormat(mContext));
                        if (DateFormat.is24HourFormat(mContext)) {
                            mSlptClockClient.setHourFormat(1);
                        } else {
                            mSlptClockClient.setHourFormat(0);
                        }
                        // These settings are applied while the remote lock is held, after the
                        // clock is enabled and before enableSlpt.
                        mSlptClockClient.setLongUpKeyStatus(1);
                        mSlptClockClient.setClockPeriod(1);
                        mSlptClockClient.enableSportMode();
                        mSlptClockClient.setSportStopTime(stopTime);
                        mSlptClockClient.enableSlpt();
                        mSlptClockClient.unlockService();
                        mSlptClock = null;
                    }
                }
            }).start();
        }

        @Override
        public void onServiceDisconnected() {
            Log.d("slptStopSview", "slpt clock service has crashed");
            try {
                // Rebinding with the same callback means a crashed clock service gets a fresh
                // build once it reconnects; a failed bind is only printed.
                mSlptClockClient.bindService(mContext,
                        "slptStopSview", callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 设置默认值
     */
    private void initDefaultSettings(Context context) {
        //加载背景图
        if (stopType == 1) {//各个sports方式的显示界面
            // The background asset differs by variant: bg_1 for the time-only screen, bg_2 for
            // every two-column screen.
            byte[] rawBytes =
                    SimpleFile.readFileFromAssets(context, themeDir + "bg/sport_pause_bg_1_8c.png");
            bgView.setImagePicture(rawBytes);
            // Variant 1 centres the time rows across the full 320-pixel width starting at x 0.
            timeLayout.setStart(0, 108);
            timeLayout.setRect(320, 33);
            timeLayout.alignX = 2;
            timeTitleLayout.setStart(0, 145);
            timeTitleLayout.setRect(320, 24);
            timeTitleLayout.alignX = 2;

            linearLayout.add(bgView);
            linearLayout.add(timeLayout);
            linearLayout.add(timeTitleLayout);
        }
        else {//各个sports方式的显示界面
            byte[] rawBytes =
                    SimpleFile.readFileFromAssets(context, themeDir + "bg/sport_pause_bg_2_8c.png");
            bgView.setImagePicture(rawBytes);
            // Two-column variants put time on the left and data on the right, each 144 wide: 15 +
            // 144 = 159 and 161 + 144 = 305, leaving a 2-pixel gap between the columns.
            timeLayout.setStart(15, 105);
            timeLayout.setRect(144, 33);
            timeLayout.alignX = 2;
            timeTitleLayout.setStart(15, 144);
            timeTitleLayout.setRect(144, 24);
            timeTitleLayout.alignX = 2;

            dataLayout.setStart(161, 105);
            dataLayout.setRect(144, 33);
            dataLayout.alignX = 2;
            mTitle.setStart(161, 144);
            mTitle.setRect(144, 24);
            mTitle.alignX = 2;

            linearLayout.add(bgView);
            linearLayout.add(timeLayout);
            linearLayout.add(timeTitleLayout);
            linearLayout.add(dataLayout);
            linearLayout.add(mTitle);


        }

        // System clock row built from the titleNum digits, added for every variant.
        linearLayout.add(SportItemInfoWrapper.createSystemTimeLayoutBlack(context, titleNum));

        // titleLayout is the text view created in initLayout; here it is placed across the full
        // width at y 72, above the time rows.
        titleLayout.setStart(0, 72);
        titleLayout.setRect(320, 26);
        titleLayout.alignX = 2;
        linearLayout.add(titleLayout);

        SlptPictureView mLayout = new SlptPictureView();
        mLayout.setImagePicture(SimpleFile.readFileFromAssets(context, themeDir + "bg/sport_lock.png"));
        String stopStr;
        // The unlock hint text depends on whether ModelUtil reports the Everest model.
        if(ModelUtil.isRealModelEverest(context)) {
            stopStr = context.getResources().getString(R.string.sport_unlock_hint_everest);
        } else {
            stopStr = context.getResources().getString(R.string.sport_unlock_hint);
        }
        SlptLinearLayout stopTextLayout = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context,stopStr,(short) 0);
        // When Util.needEnAssets is true, the lock icon and hint are wrapped in one full-width row
        // with unbounded height, so their placement follows the text length; otherwise both get
        // fixed positions, the icon at x 78 and the text at x 116.
        if (Util.needEnAssets()) {
            SlptLinearLayout sportsStopLayout = new SlptLinearLayout();
            sportsStopLayout.add(mLayout);
            sportsStopLayout.add(stopTextLayout);
            sportsStopLayout.setStart(0, 237);
            sportsStopLayout.setRect(320, SlptViewComponent.UNBOUNDED);
            sportsStopLayout.alignX = 2;
            linearLayout.add(sportsStopLayout);
        } else {
            mLayout.setStart(78, 238);
            stopTextLayout.setStart(116, 237);
            linearLayout.add(mLayout);
            linearLayout.add(stopTextLayout);
        }

        // The clock wraps the root layout once every view above has been added.
        mSlptClock = new SlptClock(linearLayout);

    }

    /**
     * 初始化布局
     * 创建控件，设置图片等
     */
    private void initLayout(Context context) {
        // The root, time and data layouts are recreated so repeated builds start empty; bgView,
        // iconView and the pause and colon views are field instances that are reused on each
        // build.
        linearLayout = new SlptAbsoluteLayout();
        timeLayout = new SlptLinearLayout();
        dataLayout = new SlptLinearLayout();
        // The background colour comes from SportLayoutTheme before any child is added.
        SportLayoutTheme.setViewBgColor(context, linearLayout);

        //获取图片
        contentNum = SportItemInfoWrapper.getContentNum(mContext, themeDir);
        titleNum = SportItemInfoWrapper.getTitleNum(mContext, themeDir);
        pauseNum = SportItemInfoWrapper.getPauseNum(mContext, themeDir);

        byte[] rawBytes = SimpleFile.readFileFromAssets(mContext, themeDir + "bg/sport_pause_img_8c.png");
        iconView.setImagePicture(rawBytes);

        String title = mContext.getResources().getString(R.string.showTitle);
        // titleLayout is replaced here, so initDefaultSettings positions this text view rather
        // than the instance from the field initializer.
        titleLayout = (SlptLinearLayout) SportItemInfoWrapper.getFontStringView(mContext, title, 21, Color.GREEN, (short) 0);

        hPauseView.setImagePictureArray(pauseNum);
        mPauseView.setImagePictureArray(pauseNum);
        sPauseView.setImagePictureArray(pauseNum);
        /**
         * 设置冒号  如 00:02:33
         * */
        byte[] colonBytes = SimpleFile.readFileFromAssets(mContext, themeDir + "pause-num/colon.png");
        sSeqView.setImagePicture(colonBytes);
        // One colon image buffer is shared by both separator views.
        mSeqView.setImagePicture(colonBytes);
        timeLayout.add(hPauseView);
        timeLayout.add(mSeqView);
        timeLayout.add(mPauseView);
        timeLayout.add(sSeqView);
        timeLayout.add(sPauseView);
        String sportsPauseTimeString = mContext.getResources().getString(com.elsavan.AnalogEleganceRace.R.string.split_action_bar);
        timeTitleLayout = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringViewBlack(mContext, sportsPauseTimeString, (short) 0);
        // Variant 1 shows elapsed time only, so dataLayout stays empty and mTitle is left
        // untouched.
        if (stopType == 1) {
            return;
        }
        else if (stopType == 2) {//各个sports方式的显示界面
            // Variants 2 and 3 both show distance as whole part, dot separator and fractional
            // part; they differ only in caption text and the unit passed to setUnit, 0 here and 1
            // for variant 3.
            String normalString = mContext.getResources().getString(android.support.constraint.R.string.spread_inside);
            mTitle = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringViewBlack(mContext, normalString, (short) 0);

            SlptDistanceFView distanceIn = new SlptDistanceFView();
            SlptPictureView distancePoint = new SlptPictureView();
            SlptDistanceLView distanceOut = new SlptDistanceLView();
            distanceIn.setImagePictureArray(pauseNum);
            distanceOut.setImagePictureArray(pauseNum);
            distanceIn.setUnit(0);
            distanceOut.setUnit(0);
            byte[] distanceData = SimpleFile.readFileFromAssets(mContext, themeDir + "pause-num/dot.png");
            distancePoint.setImagePicture(distanceData);
            SlptSportUtil.setDistanceSeparatorView(distancePoint);

            dataLayout.add(distanceIn);
            dataLayout.add(distancePoint);
            dataLayout.add(distanceOut);
        }
        // These are separate if blocks rather than an else chain; only one matches, because
        // stopType holds a single value.
        if (stopType == 3) {//各个sports方式的显示界面
            String spreadString = mContext.getResources().getString(android.support.constraint.R.string.spread);
            mTitle = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringViewBlack(mContext, spreadString, (short) 0);
            SlptDistanceFView distanceIn = new SlptDistanceFView();
            SlptPictureView distancePoint = new SlptPictureView();
            SlptDistanceLView distanceOut = new SlptDistanceLView();
            distanceIn.setImagePictureArray(pauseNum);
            distanceOut.setImagePictureArray(pauseNum);
            distanceIn.setUnit(1);
            distanceOut.setUnit(1);
            byte[] distanceData = SimpleFile.readFileFromAssets(mContext, themeDir + "pause-num/dot.png");
            distancePoint.setImagePicture(distanceData);
            SlptSportUtil.setDistanceSeparatorView(distancePoint);

            dataLayout.add(distanceIn);
            dataLayout.add(distancePoint);
            dataLayout.add(distanceOut);
        }

        if (stopType == 4) {//各个sports方式的显示界面
            // Variant 4 uses the DH total-distance views and their own separator setter, and sets
            // no unit.
            String standardString = mContext.getResources().getString(android.support.constraint.R.string.standard);
            mTitle = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringViewBlack(mContext, standardString, (short) 0);
            SlptDHTotalDistanceFView distanceIn = new SlptDHTotalDistanceFView();
            SlptPictureView distancePoint = new SlptPictureView();
            SlptDHTotalDistanceLView distanceOut = new SlptDHTotalDistanceLView();
            distanceIn.setImagePictureArray(pauseNum);
            distanceOut.setImagePictureArray(pauseNum);
            byte[] distanceData = SimpleFile.readFileFromAssets(mContext, themeDir + "pause-num/dot.png");
            distancePoint.setImagePicture(distanceData);
            SlptSportUtil.setDHTotalDistanceSepView(distancePoint);

            dataLayout.add(distanceIn);
            dataLayout.add(distancePoint);
            dataLayout.add(distanceOut);
        }

        if (stopType == 5) {//各个sports方式的显示界面
            // Variant 5 shows a single strokes counter with no separator.
            String startString = mContext.getResources().getString(android.support.constraint.R.string.start);
            mTitle =  (SlptLinearLayout) SportItemInfoWrapper.getFont16StringViewBlack(mContext, startString, (short) 0);
            SlptTennisStrokesView layout = new SlptTennisStrokesView();
            layout.setImagePictureArray(pauseNum);
            dataLayout.add(layout);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started, and its data arrives in the start
        // intent.
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("slptStopSview", "onCreate ---------------!");
        mContext = getApplicationContext();
        // Fixed theme directory; every asset path read in this class is relative to it.
        themeDir = "sport/black/zh/";
    }

    /**
     * 服务停止
     */
    @Override
    public void onDestroy() {
        Log.d("slptStopSview", "onDestroy ---------------!");
        try {
            // Unbinding and clearing the flag under mLock means a connection thread either
            // finishes its build first or later sees the flag false and returns; an exception here
            // is printed and super.onDestroy still runs.
            synchronized (mLock) {
                mSlptClockClient.unbindService(mContext);
                servicesStarted = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * 服务开始
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves every field unchanged and starts no binding.
        if (intent != null) {
            // 运动停止的当前系统时间值
            try {
                sportType = intent.getIntExtra("pause_view_type", 0);
                stopTime = intent.getLongExtra("timestamp", 0L);
                // Sport type to variant: 14 or 15 give 3, 10 or 12 give 1, 11 gives 4, 17 gives 5,
                // and any other value, including the default 0, gives 2.
                if (sportType == 15 || sportType == 14) {
                    stopType = 3;
                }
                else if (sportType == 12 || sportType == 10) {
                    stopType = 1;
                }
                else if (sportType == 11) {
                    stopType = 4;
                }
                else if (sportType == 17) {
                    stopType = 5;
                }
                else {
                    stopType = 2;
                }

                Log.d("slptStopSview", "intent sport type "+sportType+" stopTime "
                        + stopTime+" data type "
                        + stopType);


                // Later starts only refresh the fields and make no second bind; a connection
                // thread that has not yet run still picks up the new values, because it reads them
                // when it builds.
                if (servicesStarted) {
                    Log.d("slptStopSview","service already started");
                    // Returns the same superclass start mode as the later return.
                    return super.onStartCommand(intent, flags, startId);
                }
                // The flag is set before binding so that the connection thread, which checks it,
                // goes ahead with the build.
                servicesStarted = true;

                mSlptClockClient.bindService(mContext, "slptStopSview", callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

}
