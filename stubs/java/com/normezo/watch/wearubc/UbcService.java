package com.normezo.watch.wearubc;

import android.content.ContentValues;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the watch's usage-statistics service, which another package on the watch provides
 * (bound by action android.intent.action.UBC_SERVICE). It keeps each event row it is sent, in
 * order, so that a run or a test can read what an app recorded; uploading is the watch's and is
 * not rebuilt, so a sync only counts the request.
 */
public class UbcService extends IUbcService.Stub {
    public static final String ACTION = "android.intent.action.UBC_SERVICE";
    public static final String PACKAGE = "com.normezo.watch.wearubc";

    public final List<ContentValues> rows = new ArrayList<ContentValues>();
    public int syncRequests;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public synchronized void insert(ContentValues value) {
        rows.add(new ContentValues(value));
    }

    @Override
    public synchronized void startSync(int syncType) {
        syncRequests++;
    }
}
