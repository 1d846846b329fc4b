/*
 * Queues event strings for a bound service and delivers them through IUbcService.insert. The
 * constructor resolves the service by intent action and binds it; public calls and binder
 * callbacks are turned into messages for ServiceHandler, so state changes, sends and cache replays
 * run one at a time on the handler's looper. mServiceConnectionState holds 0 disconnected, 1
 * connected or 2 connecting. Events arriving while not connected, or whose insert fails, wait in
 * mCacheBeforeConnectedWithService and are replayed when the connected message is handled; an
 * event arriving in state 0 also starts a new bind.
 */
package com.normezo.watch.wearubc;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UbcDataManager {
    /**
     * Changed only by handleServiceConnectState and releaseInternal, both reached from
     * ServiceHandler, so putEventInternal on the same looper sees a consistent value.
     */
    private int mServiceConnectionState = 0;
    /**
     * Base64 event strings in arrival order; the list has no cap and grows with each event queued
     * while not connected.
     */
    private ArrayList<String> mCacheBeforeConnectedWithService;
    public static String WATCH_EVENT_PREFIX = "watch";
    private Context mContext;
    private IUbcService mService;
    private ServiceHandler mServiceHandler;
    private static boolean DEBUG = GlobalConfig.DEBUG;
    private static ArrayList<ContentValues> sUbcCaches = new ArrayList(0);

    public UbcDataManager(Context context) {
        this.mCacheBeforeConnectedWithService = new ArrayList<String>();
        // mService is set in the callback, but the state change is posted as message 1 or 2 so
        // that connect and disconnect are ordered with queued events on the same handler.
        this.mServiceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                UbcDataManager.this.mService = IUbcService.Stub.asInterface(service);

                UbcDataManager.this.mServiceHandler.obtainMessage(1).sendToTarget();
            }

            public void onServiceDisconnected(ComponentName name) {
                UbcDataManager.this.mServiceHandler.obtainMessage(2).sendToTarget();
            }
        };
        this.mContext = context;
        // Uses the calling thread's looper if it has one, else the main looper, so a manager built
        // on a thread without a looper still gets a working queue.
        Looper looper = Looper.myLooper();
        if(looper == null) {
            looper = Looper.getMainLooper();
        }

        this.mServiceHandler = new ServiceHandler(looper);
        // Must follow the handler's creation because initService posts the connecting message to
        // it.
        this.initService();
    }

    /**
     * Turns an implicit action into an explicit component by copying the first matching service's
     * package and class into a new intent; returns null when nothing matches, which initService
     * logs as a failed init.
     */
    private Intent createIntentFromAction(Context context, String action) {
        Intent serviceIntent = new Intent(action);
        PackageManager pm = context.getPackageManager();
        List ris = pm.queryIntentServices(serviceIntent, 0);
        if(ris != null && ris.size() != 0) {
            ResolveInfo ri = null;
            String pString = null;
            String serviceClass = null;
            // Only the first matching service is used.
            Iterator iterator = ris.iterator();
            if(iterator.hasNext()) {
                ri = (ResolveInfo)iterator.next();
                pString = ri.serviceInfo.packageName;
                serviceClass = ri.serviceInfo.name;
            }

            if(pString != null && serviceClass != null) {
                ComponentName componentName = new ComponentName(pString, serviceClass);
                Intent eIntent = new Intent(serviceIntent);
                eIntent.setComponent(componentName);
                return eIntent;
            }
        }

        return null;
    }

    /**
     * The state is stored before the switch, so putEventInternal calls made during the replay in
     * case 1 already see state 1 and send instead of caching again.
     */
    private void handleServiceConnectState(int state) {
        if(DEBUG) {
            Log.d("UbcDataManager","handleServiceConnectState " + state);
        }

        this.mServiceConnectionState = state;
        switch(state) {
            case 0:
                if(DEBUG) {
                    Log.w("UbcDataManager", "testCach Service disconnected");
                }
                break;
            case 1:
                // Cached events are replayed in insertion order from a copy, so a replay that fails
                // is added back to the emptied cache and retried on the next connect.
                if(this.mCacheBeforeConnectedWithService.size() > 0) {
                    if(DEBUG) {
                        Log.d("UbcDataManager", "testCach Service connected put cached event first");
                    }

                    ArrayList<String> cached = new ArrayList<String>(this.mCacheBeforeConnectedWithService);
                    this.mCacheBeforeConnectedWithService.clear();
                    Iterator event = cached.iterator();

                    while(event.hasNext()) {
                        String event1 = (String)event.next();
                        if(DEBUG) {
                            Log.d("UbcDataManager", "testCach putCatchEvent:" + event1);
                        }

                        this.putEventInternal(event1);
                    }

                    // The cache was cleared before the loop, so events re-added by a failed replay stay.
                }
                break;
            case 2:
                if(DEBUG) {
                    Log.d("UbcDataManager", "testCach Service is connecting");
                }
                break;
            default:
                // An unknown value has still been stored in mServiceConnectionState before this
                // warning.
                Log.w("UbcDataManager", "unknow state:" + state);
        }

    }

    /**
     * Flag 1 is Context.BIND_AUTO_CREATE; posting message 5 moves the state to 2, so events
     * arriving before the connection is up are cached without starting another bind.
     */
    private void initService() {
        Intent eIntent = this.createIntentFromAction(this.mContext, "android.intent.action.UBC_SERVICE");
        if(eIntent == null) {
            Log.w("UbcDataManager", "init service failed, is service been uninstalled?");
        } else {
            this.mContext.bindService(eIntent, this.mServiceConnection, 1);
            this.mServiceHandler.obtainMessage(5).sendToTarget();
        }
    }

    /**
     * Three outcomes: connected with a service, the event is sent and cached again only on
     * failure; connected with mService null, the event is dropped; not connected, it is cached and
     * a bind starts only from state 0.
     */
    private void putEventInternal(String jsonEvent) {
        if(this.mServiceConnectionState == 1) {
            String pkgName;
            if(DEBUG) {
                // Decoding here serves only the debug log; the still-encoded string is what gets
                // sent.
                pkgName = new String(Base64.decode(jsonEvent, 0));
                Log.d("UbcDataManager", "testCach putEventInternal jsonEvent:" + pkgName);
            }

            if(this.mService != null) {
                // Each row carries this app's own package name in the _app column.
                if(!UbcDataManager.UbcTableData.putEventItem(this.mService, jsonEvent, this.mContext.getPackageName())) {
                    Log.w("UbcDataManager", "testCatch putEvent failed :" + jsonEvent);
                    this.mCacheBeforeConnectedWithService.add(jsonEvent);
                } else if(DEBUG) {
                    pkgName = "testCatch event: " + jsonEvent + " record success";
                    Log.d("UbcDataManager", pkgName);
                }
            } else if(DEBUG) {
                pkgName = "testCach mService is null event lost:" + new String(Base64.decode(jsonEvent, 0));
                Log.d("UbcDataManager", pkgName);
            }

            return;
        }

        Log.w("UbcDataManager", "testCach putEvent " + new String(Base64.decode(jsonEvent, 0)) + " in cache when service not connected");

        this.mCacheBeforeConnectedWithService.add(jsonEvent);
        // State 2 means a bind is already pending, so only a disconnected manager rebinds; e.g.
        // after message 2 sets state 0, the next event calls initService, which posts 5.
        if(this.mServiceConnectionState == 0) {
            if(DEBUG) {
                Log.d("UbcDataManager", "try to rebind");
            }

            this.initService();
        }
    }

    /**
     * Unbinds only in state 1; in states 0 and 2 nothing is unbound and the state is left
     * unchanged.
     */
    private void releaseInternal() {
        if(this.mServiceConnectionState == 1) {
            this.mContext.unbindService(this.mServiceConnection);
            this.mServiceConnectionState = 0;
            if(DEBUG) {
                Log.d("UbcDataManager", "service unbind");
            }
        }

        if(DEBUG) {
            Log.d("UbcDataManager", "UbcDataManager released");
        }

    }

    /**
     * Callable from any thread: it only posts message 3, so sending or caching happens later on
     * the handler's looper in posting order.
     */
    public void putEvent(String jsonEvent) {
        this.mServiceHandler.obtainMessage(3, jsonEvent).sendToTarget();
    }

    class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            // Message codes: 1 connected, 2 disconnected, 3 put event, 4 release, 5 connecting;
            // code 2 maps to state 0 and code 5 to state 2.
            switch(msg.what) {
                case 1:
                    UbcDataManager.this.handleServiceConnectState(1);
                    return ;
                case 2:
                    UbcDataManager.this.handleServiceConnectState(0);
                    return ;
                case 3:
                    UbcDataManager.this.putEventInternal((String) msg.obj);
                    return ;
                case 4:
                    UbcDataManager.this.releaseInternal();
                    return ;
                case 5:
                    UbcDataManager.this.handleServiceConnectState(2);
                    return;
                default:
                    Log.w("UbcDataManager", "unknow message");
            }
        }
    }

    public static final class UbcTableData implements BaseColumns {
        public static final String DATA = "_data";
        public static final String APP_ID = "_app";
        public static final String SYNC_STATE = "_sync_state";
        public static final String SYNC_PRIOR = "_sync_prior";
        public static final Uri CONTENT_URI_DATA = Uri.parse("content://com.normezo.watch.wearubc.UbcContentProvider/ubc_info");

        public UbcTableData() {
        }

        /**
         * Builds one row with the event, caller package, sync state 3 and priority -1, then calls
         * insert. Returns false only on RemoteException, which putEventInternal treats as a reason
         * to cache the event for the next connect; other runtime exceptions propagate to the
         * handler.
         */
        public static boolean putEventItem(IUbcService service, String event, String callerPkg) {
            try {
                ContentValues values = new ContentValues();
                values.put("_data", event);
                values.put("_app", callerPkg);
                values.put("_sync_state", Integer.valueOf(3));
                values.put("_sync_prior", Integer.valueOf(-1));
                service.insert(values);
                return true;
            } catch (RemoteException e) {
                Log.w("UbcTableData", "Can\'t set key " + event + e);
                return false;
            }
        }
    }

    /**
     * Assigned in the constructor before initService binds with it; unbindService in
     * releaseInternal must receive this same object.
     */
    private ServiceConnection mServiceConnection;

}
