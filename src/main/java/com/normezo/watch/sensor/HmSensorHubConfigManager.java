/*
 * Turns binder callbacks from a sensor-hub service into listener calls on one Handler thread, and
 * offers blocking getters for current sensor readings. Three binder stubs (config result, history
 * data, KLVP response) each wrap their arguments in a Message with what 0, 1 or 2 and post it to
 * the Handler built in the constructor. handleMessage finds the listener by client id, session id
 * or pair id, calls it, and then removes it. The getters fetch a SensorDataInfo through the lazily
 * cached service proxy and return zero when that call fails. SwimInfo is a Parcelable whose write
 * order and read order must match field for field.
 */
package com.normezo.watch.sensor;

import android.content.Context;
import android.hardware.HealthSensorHistoryData;
import android.hardware.IConfigFinishDispatcher;
import android.hardware.IDataDispatcher;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.util.SparseArray;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.normezo.watch.klvp.IKlvpResponseDispatcher;
import com.normezo.watch.klvp.KlvpResponse;
import com.normezo.watch.sensorhub.SensorHubProtos;

import java.util.HashMap;

public class HmSensorHubConfigManager {
    private static final String TAG = "HmSensorHubManager";
    /**
     * Log.isLoggable is read once, when the class loads, so later changes to this tag's log level
     * don't turn the debug logging on or off.
     */
    private static final boolean DEBUG = Log.isLoggable(TAG, Log.DEBUG);
    private static volatile HmSensorHubConfigManager sInstance;
    /**
     * Static proxy shared by every instance; it is only assigned in getService and stays null
     * until a lookup succeeds.
     */
    private static IHmSensorHubService sService;
    /**
     * 与onFinish回调结合使用
     */
    private HashMap<String, OnConfigFinishListener> mConfigFinishIdListenerMap = new HashMap();
    /**
     * 与onDataReady回调结合使用
     */
    private HashMap<Long, OnDataReadyListener> mDataReadyListenerMap = new HashMap<Long, OnDataReadyListener>();
    /**
     * Every binder callback goes through this delegate's Handler, so listeners run on the thread
     * picked in its constructor.
     */
    private EventHandlerDelegate mFinishEventHandlerDelegate;
    /**
     * Lock for mConfigFinishIdListenerMap only; the unregister methods of the other two maps lock
     * on the map object itself.
     */
    private final Object mConfigFinishListenerLock = new Object();
    /**
     * Keyed by KlvpResponse.pairId; an entry is removed right after a response for that pair is
     * handled.
     */
    private SparseArray<OnKlvpDataListener> mRealTimeDataListenerMap = new SparseArray();
    /**
     * Maps a pairId to the result kind (0, 1 or 2) that case 2 of handleMessage uses to choose the
     * listener call; a missing entry becomes -1.
     */
    private SparseArray<Integer> mPairIdTypeMap = new SparseArray();
    private Context mContext;
    /**
     * 接收sensorservice 回调 分发传回见结果
     */
    private final IDataDispatcher mHealthDataDispatcher = new IDataDispatcher.Stub() {
        @Override
        public void dispatchData(long sessionId, HealthSensorHistoryData data) {
            HmSensorManager.HealthSensorHistory historyData = null;
            if (data != null) {
                historyData = new HmSensorManager.HealthSensorHistory(data.id,
                        data.data);
            }
            DataInfo dataInfo = new DataInfo(sessionId, historyData);
            Message m = mFinishEventHandlerDelegate.getHandler().obtainMessage(1,
                    dataInfo);
            if (!mFinishEventHandlerDelegate.getHandler().sendMessage(m)) {
                OnDataReadyListener l = findDataReadyListener(sessionId);
                Log.w(TAG, "callback thread has exit when dispatch mHealthData");
                if (l != null) {
                    l.onDataReady(-2L, null);
                    unregisterDataReadyListener(sessionId);
                } else {
                    Log.w(TAG, "null listener!!");
                }
            }
        }
    };
    /**
     * 接收klvp数据 （实时数据监听相关）
     */
    private final IKlvpResponseDispatcher mKlvpResponseDispatcher = new IKlvpResponseDispatcher.Stub() {
        @Override
        public void dispatchResponse(KlvpResponse response) {
            Message m = mFinishEventHandlerDelegate.getHandler().obtainMessage(2,
                    response);
            if (!mFinishEventHandlerDelegate.getHandler().sendMessage(m))
                Log.w(TAG, "send message failed when dispatch klvp response data");
        }
    };
    private final IConfigFinishDispatcher mConfigFinishDispatcher = new IConfigFinishDispatcher.Stub() {
        /**
         * 接收sensor service 分发的配置结果
         *
         * @param code
         *            错误码
         * @param msg
         *            错误详细信息
         * @param clientId
         *            注册的客户端id
         *
         */
        public void dispatchConfigFinish(int code, String msg, String clientId) {
            ConfigFinishInfo info = new ConfigFinishInfo(code, msg, clientId);
            Message m = mFinishEventHandlerDelegate.getHandler().obtainMessage(0,
                    info);
            mFinishEventHandlerDelegate.getHandler().sendMessage(m);
        }
    };
    private IBinder mCallback = new Binder();

    /**
     * The callback thread is fixed here, so build this object on the thread that should receive
     * onFinish, onDataReady and the KLVP callbacks.
     */
    public HmSensorHubConfigManager(Context context) {
        this.mContext = context;
        mFinishEventHandlerDelegate = new EventHandlerDelegate();
    }

    private OnConfigFinishListener findConfigFinishListener(String clientId) {
        return mConfigFinishIdListenerMap.get(clientId);
    }

    private OnDataReadyListener findDataReadyListener(long sessionId) {
        return mDataReadyListenerMap.get(sessionId);
    }

    private OnKlvpDataListener findRealtimeCallback(int pairId) {
        return mRealTimeDataListenerMap.get(pairId);
    }

    /**
     * If ServiceManager returns no binder, this throws RemoteException and leaves sService null,
     * so the next call tries the lookup again.
     */
    private static IHmSensorHubService getService() throws RemoteException {
        if (sService == null) {
            sService = IHmSensorHubService.Stub.asInterface(ServiceManager
                    .getService("hm_sensor_hub_service"));
            if (sService == null) {
                throw new RemoteException("Can't get Service:hm_sensor_hub_service");
            }
        }
        return sService;
    }
    /**
     * 取消监听 配置结果结果
     */
    private void unregisterConfigFinishListener(String clientId) {
        if (DEBUG) {
            Log.d(TAG, "unregisterConfigFinishListener of client:"
                    + clientId);
        }
        synchronized (mConfigFinishListenerLock) {
            this.mConfigFinishIdListenerMap.remove(clientId);
        }
    }
    /**
     * 取消监听 数据传回结果
     */
    private void unregisterDataReadyListener(long sessionId) {
        if (DEBUG) {
            Log.d(TAG, "unregisterDataReadyListener of session:" + sessionId);
        }
        synchronized (mDataReadyListenerMap) {
            this.mDataReadyListenerMap.remove(sessionId);
        }
    }

    /**
     * Removal follows every handled response that had a listener, even one that could not be
     * decoded.
     */
    private void unregisterKlvpCallback(int pairId) {
        synchronized (mRealTimeDataListenerMap) {
            if (DEBUG) {
                Log.d(TAG, "remove callback of pairid:" + pairId);
            }
            this.mRealTimeDataListenerMap.remove(pairId);
        }
    }

    /**
     * 从sensorhub端获取楼层数
     *
     * @return
     */
    public int getFloorCount() {
        SensorDataInfo sensorDatainfo = getSensorDatainfo();
        if (sensorDatainfo != null) {
            return sensorDatainfo.mFloorCount;
        }
        Log.w(TAG, "get null sensor data info");
        return 0;
    }

    /**
     * Same fallback as getFloorCount: 0 means either no data or a failed call.
     */
    public int getHeartRate() {
        SensorDataInfo sensorDatainfo = getSensorDatainfo();
        if (sensorDatainfo != null) {
            return sensorDatainfo.mHeartRate;
        }
        Log.w(TAG, "get null sensor data info");
        return 0;
    }

    /**
     * Makes a binder call on the caller's thread; a RemoteException, including the one thrown when
     * the service is missing, is printed and turned into null.
     */
    public SensorDataInfo getSensorDatainfo() {
        try {
            return getService().getSensorDataInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 0.0F on failure, as in the other getters.
     */
    public float getSportCalories() {
        SensorDataInfo sensorDatainfo = getSensorDatainfo();
        if (sensorDatainfo != null) {
            return sensorDatainfo.mSportCalories;
        }
        Log.w(TAG, "get null sensor data info");
        return 0.0F;
    }

    /**
     * 配置结果回调，在创建本对象的线程下执行
     */
    public static interface OnConfigFinishListener {
        public abstract void onFinish(int resultCode, String msg);
    }

    /**
     * Carries the dispatchConfigFinish arguments across the Handler as msg.obj for what=0.
     */
    class ConfigFinishInfo {
        public String clientId;
        public String msg;
        public int resultCode;

        public ConfigFinishInfo(int resultCode, String error, String clientId) {
            this.resultCode = resultCode;
            this.msg = error;
            this.clientId = clientId;
        }
    }

    /**
     * Payload for what=1; data is null when the service sent null.
     */
    class DataInfo {
        public HmSensorManager.HealthSensorHistory data;
        public long sessionId;

        public DataInfo(long sessionId, HmSensorManager.HealthSensorHistory data) {
            this.sessionId = sessionId;
            this.data = data;
        }
    }

    private class EventHandlerDelegate {
        private final Handler mHandler;

        EventHandlerDelegate() {
            Handler handler = null;
            Looper looper;
            // A thread without a Looper, such as a plain worker thread, falls back to the main
            // Looper, so callbacks then run on the UI thread.
            if ((looper = Looper.myLooper()) == null) {
                looper = Looper.getMainLooper();
            }
            Log.i(TAG,
                    "HmSensorHubManager use the thread:"
                            + looper.getThread()
                            + "to handle callback owner process:"
                            + android.os.Process.myPid() + " threads id:"
                            + android.os.Process.myTid());
            if (looper != null) {
                handler = new Handler(looper) {
                    public void handleMessage(Message msg) {
                        String errorStr = "unknown errors";
                        // Unknown codes return with no log. Paths that deliver to a listener, or
                        // find none for a KLVP response, return early; the break paths reach the
                        // warning at the end with errorStr.
                        switch (msg.what) {
                            default:
                                return;
                            case 0:
                                ConfigFinishInfo info = (ConfigFinishInfo) msg.obj;
                                String clientId = info.clientId;
                                String error = info.msg;
                                int code = info.resultCode;
                                OnConfigFinishListener listener = null;
                                // Only the lookup is done under the lock; onFinish runs outside
                                // it.
                                synchronized (mConfigFinishListenerLock) {
                                    listener = findConfigFinishListener(clientId);
                                }
                                if (listener != null) {
                                    if (DEBUG) {
                                        Log.d(TAG,
                                                "HmSensorHubConfigManager dispatching onFinish("
                                                        + code + "," + error
                                                        + ") ");
                                    }
                                    listener.onFinish(code, error);
                                    if (DEBUG) {
                                        Log.d(TAG, "dispathing done, " +
                                                "unregister callback listener~");
                                    }
                                    // A second result for the same clientId then finds no listener
                                    // and logs "can't find listener for client".
                                    unregisterConfigFinishListener(clientId);
                                    return;
                                } else {
                                    errorStr = "can't find listener for client:"
                                            + clientId;
                                }
                                break;
                            case 1:
                                DataInfo info1 = (DataInfo) msg.obj;
                                // This lookup runs without a lock, unlike the config-finish lookup
                                // above.
                                OnDataReadyListener dataReadyListener = findDataReadyListener(info1.sessionId);
                                boolean unregister = false;
                                if (dataReadyListener != null) {
                                    if (DEBUG) {
                                        Log.d(TAG,
                                                "HmSensorHubConfigManager dispatching onDataReady("
                                                        + info1.sessionId + ","
                                                        + info1.data + ") ");
                                    }
                                    dataReadyListener.onDataReady(
                                            info1.sessionId, info1.data);
                                    // The flag delays removal until onDataReady has returned.
                                    unregister = true;
                                } else {
                                    errorStr = "null listener!!";
                                }
                                if (unregister) {
                                    unregisterDataReadyListener(info1.sessionId);
                                    return;
                                }
                                break;
                            case 2:
                                KlvpResponse response = (KlvpResponse) msg.obj;
                                if (response == null) {
                                    errorStr = " response is null !!!";
                                    break;
                                }
                                OnKlvpDataListener listener1 = null;
                                listener1 = findRealtimeCallback(response.pairId);
                                if (listener1 != null) {
                                    if (DEBUG) {
                                        Log.d(TAG, "response target:"
                                                + response.target);
                                    }

                                    // Only target 2 is decoded. Any other target logs an error,
                                    // but the listener is still removed below without being
                                    // called.
                                    if (response.target == 2) {
                                        SensorHubProtos.SportStatistics s = null;
                                        try {
                                            // If parsing fails, s stays null and the else branch
                                            // below warns; the listener is removed without a call.
                                            s = SensorHubProtos.SportStatistics.parseFrom(response.responseValues);
                                        } catch (InvalidProtocolBufferNanoException e) {
                                            e.printStackTrace();
                                        }

                                        Integer classType = mPairIdTypeMap.get(response.pairId);
                                        // Example: a pairId with no mPairIdTypeMap entry gives
                                        // type -1, which takes the default branch and only logs.
                                        int type = classType == null ? -1 : classType;
                                        if (s != null) {
                                            switch (type) {
                                                case 0:
                                                    // Kind 0 carries no value from the statistics, so
                                                    // -1.0F is passed.
                                                    listener1.onHealthDataReady(
                                                            0, -1.0F);
                                                    break;
                                                case 1:
                                                    // Kind 1 passes today's accumulated distance, or
                                                    // 0.0F when mTodayAcm is absent.
                                                    float distance = 0.0F;
                                                    if (s.mTodayAcm != null) {
                                                        distance = s.mTodayAcm.getMDistance();
                                                    }
                                                    listener1.onHealthDataReady(
                                                            1, distance);
                                                    break;
                                                case 2:
                                                    listener1.onSportDataReady(s);
                                                    break;
                                                default:
                                                    errorStr = "unknown type " + type + "of pairid:" +
                                                            response.pairId;
                                                    Log.w(TAG, errorStr);
                                                    break;
                                            }
                                        } else {
                                            errorStr = "probuf decode wrong of SportStatistics!!!";
                                            Log.w(TAG, errorStr);
                                        }
                                    } else {
                                        Log.e(TAG, "undefined target");
                                    }
                                    if (DEBUG) {
                                        Log.d(TAG, "callback called !!!!");
                                    }
                                    // Each pair registration therefore receives one response,
                                    // whatever its outcome.
                                    unregisterKlvpCallback(response.pairId);
                                    return;
                                } else {
                                    // Logged at debug level only, and returns without the final
                                    // warning.
                                    Log.d(TAG, "callback is null of pairId :" + response.pairId
                                            + "maybe it's config cmd");
                                }

                                return;
                        }
                        // Reached only by the break paths: no config listener, no data listener,
                        // or a null KLVP response.
                        Log.w(TAG, errorStr);
                    }
                };
            } else {
                handler = null;
            }
            this.mHandler = handler;
        }

        Handler getHandler() {
            return this.mHandler;
        }
    }

    /**
     * healthDataType is 0 or 1 from case 2 of handleMessage; for kind 1 the float parameter named
     * speed receives a distance.
     */
    public static interface OnKlvpDataListener {
        public abstract void onHealthDataReady(int healthDataType, float speed);

        public abstract void onSportDataReady(SensorHubProtos.SportStatistics s);
    }

    /**
     * sessionId is -2 with null data when the result could not be posted to the handler thread.
     */
    public static interface OnDataReadyListener {
        public abstract void onDataReady(long sessionId,
                                         HmSensorManager.HealthSensorHistory data);
    }

    /**
     * The Parcel layout is positional, so adding a field means adding it at the same place in
     * writeToParcel and in the Parcel constructor.
     */
    public static class SwimInfo implements Parcelable {
        public static final Creator<SwimInfo> CREATOR = new Creator<SwimInfo>() {
            @Override
            public SwimInfo createFromParcel(Parcel in) {
                return new SwimInfo(in);
            }

            @Override
            public SwimInfo[] newArray(int size) {
                return new SwimInfo[size];
            }
        };
        public float mAvgDistancePerStroke = 0.0F;
        public float mAvgStrokeSpeed = 0.0F;
        public float mLapStrokeSpeed = 0.0F;
        public int mLapStrokes = 0;
        public int mLapSwolf = 0;
        public float mMaxStrokeSpeed = 0.0F;
        public float mRtDistancePerStroke = 0.0F;
        public float mRtStrokeSpeed = 0.0F;
        public int mSwolfPerFixedMeters = 0;
        public int mTotalStrokes = 0;
        public int mTotalTrips = 0;

        /**
         * The read order must equal writeToParcel: three ints, five floats, int, float, int. One
         * swapped read shifts every value after it.
         */
        protected SwimInfo(Parcel in) {
            this.mSwolfPerFixedMeters = in.readInt();
            this.mTotalStrokes = in.readInt();
            this.mTotalTrips = in.readInt();
            this.mRtDistancePerStroke = in.readFloat();
            this.mRtStrokeSpeed = in.readFloat();
            this.mAvgStrokeSpeed = in.readFloat();
            this.mMaxStrokeSpeed = in.readFloat();
            this.mAvgDistancePerStroke = in.readFloat();
            this.mLapStrokes = in.readInt();
            this.mLapStrokeSpeed = in.readFloat();
            this.mLapSwolf = in.readInt();
        }

        public SwimInfo() {
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        public String toString() {
            return "SwimInfo{" +
                    "mSwolfPerFixedMeters=" + mSwolfPerFixedMeters +
                    ", mTotalStrokes=" + mTotalStrokes +
                    ", mTotalTrips=" + mTotalTrips +
                    ", mRtDistancePerStroke=" + mRtDistancePerStroke +
                    ", mRtStrokeSpeed=" + mRtStrokeSpeed +
                    ", mAvgStrokeSpeed=" + mAvgStrokeSpeed +
                    ", mMaxStrokeSpeed=" + mMaxStrokeSpeed +
                    ", mAvgDistancePerStroke=" + mAvgDistancePerStroke +
                    ", mLapStrokes=" + mLapStrokes +
                    ", mLapStrokeSpeed=" + mLapStrokeSpeed +
                    ", mLapSwolf=" + mLapSwolf +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.mSwolfPerFixedMeters);
            dest.writeInt(this.mTotalStrokes);
            dest.writeInt(this.mTotalTrips);
            dest.writeFloat(this.mRtDistancePerStroke);
            dest.writeFloat(this.mRtStrokeSpeed);
            dest.writeFloat(this.mAvgStrokeSpeed);
            dest.writeFloat(this.mMaxStrokeSpeed);
            dest.writeFloat(this.mAvgDistancePerStroke);
            dest.writeInt(this.mLapStrokes);
            dest.writeFloat(this.mLapStrokeSpeed);
            dest.writeInt(this.mLapSwolf);
        }
    }
}
