/*
 * Checks that one property event recorded through UbcInterface reaches a bound UbcService as a
 * single row. The row names the app and carries a Base64 JSON event. The event holds the event id,
 * the version given to initialize, a timestamp and the pipe-joined properties.
 */
package com.normezo.watch.wearubc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UbcInterfaceTest {

    @Test
    public void aPropertyEventReachesTheServiceWithItsFields() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UbcService service = new UbcService();
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = UbcService.PACKAGE;
        info.serviceInfo.name = "ubc";
        // The service is found by its action through the package manager, and binding the intent
        // with that component returns the in-process service.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(UbcService.ACTION), info);
        ComponentName name = new ComponentName(UbcService.PACKAGE, "ubc");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(UbcService.ACTION).setComponent(name), name, service);

        UbcInterface.initialize(app, "app", "2.1");
        long before = System.currentTimeMillis();
        UbcInterface.recordPropertyEvent(UbcInterface.EVENT_TEST1_ID2_CRY, "a", "b", "c");
        // Idling the main looper lets the binding complete and the event reach the service before
        // the row is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, service.rows.size());
        ContentValues row = service.rows.get(0);
        assertEquals(app.getPackageName() + " 3 -1", row.get("_app") + " " + row.get("_sync_state") + " " + row.get("_sync_prior"));
        JSONObject event = new JSONObject(new String(Base64.decode(row.getAsString("_data"), Base64.DEFAULT)));
        assertEquals("watchappxx0002 2.1", event.getString("eid") + " " + event.getString("ver"));
        // The timestamp is taken no earlier than the moment just before recording.
        assertTrue(event.getLong("stmp") >= before);
        JSONObject params = event.getJSONObject("pms");
        // The three properties are joined with "|" and counted once.
        assertEquals("a|b|c 1", params.getString("event_property") + " " + params.getString("event_count"));
    }
}
