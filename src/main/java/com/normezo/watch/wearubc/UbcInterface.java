/*
 * Offers a static front end for recording events: initialize stores the application context, app
 * id and version, creates a UbcDataManager and a handler on the given or main looper.
 * recordPropertyEvent joins its property strings with "|" into a parameter map and posts it; on
 * the handler's looper recordEvent builds a JSON object with eid, ver, stmp and pms,
 * Base64-encodes its text and passes it to UbcDataManager.putEvent. All state is static and shared
 * across the process, and initialize must run before a non-null property array is recorded, else
 * IllegalStateException is thrown.
 */
package com.normezo.watch.wearubc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UbcInterface {
    private static Looper sLooper;
    private static Handler sHandler;
    private static Context sContext;
    private static String sAppId;
    private static String sAppVer;
    private static UbcDataManager sUbcDataManager;
    private static String TAG = "UbcInterface";
    public static String EVENT_TEST1_ID1_LAUGH = "xx0001";
    public static String EVENT_TEST1_ID2_CRY = "xx0002";
    public static String EVENT_TEST1_ID3_YEAL = "xx0003";
    private static boolean DEBUG = GlobalConfig.DEBUG;

    /**
     * sHandler is only set inside initialize, so null means setup has not happened yet.
     */
    private static void checkHandler() {
        if(sHandler == null) {
            throw new IllegalStateException("Must call initialize first!");
        }
    }

    /**
     * Passes a null looper, which selects the main looper; both overloads lock the class object,
     * so the nested lock is reentrant.
     */
    public static void initialize(Context c, String appid, String appver) {
        synchronized(UbcInterface.class) {
            initialize(c, appid, appver, null);
        }
    }

    public static void initialize(Context c, String appid, String appver, Looper looper) {
        synchronized(UbcInterface.class) {
            if(c == null) {
                throw new IllegalArgumentException("context should not be null");
            } else if(appid == null) {
                throw new IllegalArgumentException("must have appId");
            } else if(appver == null) {
                throw new IllegalArgumentException("must have appVer");
            } else if(sLooper == null || sContext == null || sHandler == null || sAppId == null || sAppVer == null) {
                // The application context is kept rather than c so a short-lived component is not
                // held by these statics; c is used only when getApplicationContext returns null.
                sContext = c.getApplicationContext();
                if(sContext == null) {
                    sContext = c;
                }

                // The manager is created before the looper is chosen, so it uses the calling
                // thread's looper (or main), not the looper argument.
                sUbcDataManager = new UbcDataManager(sContext);
                if(looper != null) {
                    sLooper = looper;
                } else {
                    sLooper = Looper.getMainLooper();
                }

                if(sLooper == null) {
                    throw new IllegalStateException("no looper prepared in this thread");
                } else {
                    sHandler = new UbcInterface.UbcHandler(sLooper);
                    // An id left by an earlier partial setup is kept and the new one only logged;
                    // the same holds for the version below.
                    if(sAppId == null) {
                        sAppId = appid;
                    } else {
                        Log.w(TAG, "try to overwrite appid :" + sAppId + " to:" + appid);
                    }

                    if(sAppVer == null) {
                        sAppVer = appver;
                    } else {
                        Log.w(TAG, "try to overwrite appVersion: " + sAppVer + " to:" + appver);
                    }

                }
            } else {
                Log.d(TAG, "already initialized~~");
            }
        }
    }

    /**
     * eid joins prefix, app id and event id with no separator: prefix "watch", app id "app" and
     * event "xx0001" give "watchappxx0001"; stmp is the time of handling on the looper, not of the
     * original call.
     */
    private static JSONObject paramsToJson(UbcInterface.MsgParams msgParams) {
        if(msgParams == null) {
            Log.e(TAG, "msgParams is null");
        }

        JSONObject jobj = new JSONObject();

        try {
            jobj.put("eid", UbcDataManager.WATCH_EVENT_PREFIX + msgParams.mAppId + msgParams.mEventId);
            jobj.put("ver", msgParams.mAppVer);
            jobj.put("stmp", System.currentTimeMillis());
            JSONObject paramsJson = null;
            if(msgParams.mParams != null) {
                paramsJson = new JSONObject(msgParams.mParams);
            }

            // With no params the value is null, and JSONObject.put with null removes the key, so
            // pms is absent from the output.
            jobj.put("pms", paramsJson == null?null:paramsJson);
            return jobj;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void recordEvent(UbcInterface.MsgParams msgParams) {
        if(msgParams == null) {
            Log.w(TAG, "null msg params");
        } else {
            JSONObject jobj = paramsToJson(msgParams);
            if(DEBUG) {
                Log.d(TAG, "Json put in database:" + jobj);
            }

            // Flag 0 is Base64.DEFAULT, which wraps the output in lines; UbcDataManager decodes
            // with the same flag in its debug logs.
            String encodeJson = Base64.encodeToString(jobj.toString().getBytes(), 0);
            sUbcDataManager.putEvent(encodeJson);
        }
    }

    /**
     * Only a null array returns early; an empty one is logged as an error but still recorded with
     * an empty event_property. E.g. properties "a", "b", "c" give event_property "a|b|c" and
     * event_count "1".
     */
    public static void recordPropertyEvent(String eventId, String... properties) {

        if(properties == null || properties.length == 0) {
            Log.e(TAG, "properties is null of event:" + eventId);
            if(properties == null) {
                return;
            }
        }

        Log.d("UBC_TEST_TAG", "recordPropertyEvent eventId:" + UbcDataManager.WATCH_EVENT_PREFIX+sAppId+eventId);

        int length = properties.length;

        int i;
        for(i = 0; i < length; ++i) {
            String property = properties[i];
            Log.d("UBC_TEST_TAG", "properties:" + property);
        }

        checkHandler();
        Map<String, String> params = new HashMap<String, String>();
        String propertyValues = "";

        for(i = 0; i < properties.length; ++i) {
            propertyValues = propertyValues + properties[i];
            if(i != properties.length - 1) {
                propertyValues = propertyValues + "|";
            }
        }

        if(DEBUG) {
            Log.d(TAG, "propertyValues:" + propertyValues);
        }

        params.put("event_property", propertyValues);
        params.put("event_count", "1");
        UbcInterface.MsgParams msgParams = new UbcInterface.MsgParams(eventId, sAppVer, sAppId, params);
        // Posting defers the JSON build and hand-off to the looper chosen in initialize, so the
        // caller returns at once.
        Message msg = sHandler.obtainMessage(1, msgParams);
        msg.sendToTarget();

    }

    private static void releaseDelayed() {
    }

    /**
     * Runs on the looper chosen in initialize; message 1 carries the MsgParams built by
     * recordPropertyEvent.
     */
    private static class UbcHandler extends Handler {
        public UbcHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            if(UbcInterface.DEBUG) {
                Log.d(UbcInterface.TAG, " handle message:" + msg);
            }

            switch(msg.what) {
                case 1:
                    UbcInterface.recordEvent((UbcInterface.MsgParams)msg.obj);
                    break;
                case 2:
                    UbcInterface.releaseDelayed();
                    break;
                default:
                    Log.w(UbcInterface.TAG, "Unknow message :" + msg);
            }

        }
    }

    /**
     * Carries one event from the calling thread to UbcHandler; the params map is stored by
     * reference, so later changes to it by the caller would show in the recorded event.
     */
    public static class MsgParams {
        String mEventId;
        Map<String, String> mParams;
        String mCategery;
        String mAppVer;
        String mAppId;

        public MsgParams(String eventId, String appVer, String appId, Map<String, String> params) {
            this(eventId, appVer, appId, params, null);
        }

        public MsgParams(String eventId, String appVer, String appId, Map<String, String> params, String cat) {
            this.mEventId = eventId;
            this.mParams = params;
            this.mCategery = null;
            this.mAppVer = appVer;
            this.mAppId = appId;
        }
    }
}
