/*
 * Holds HealthSensorHistory, the record passed to OnDataReadyListener, and loads the native
 * sensor-hub library from a fixed system path at class initialization.
 */
package com.normezo.watch.sensor;

public class HmSensorManager {
    public static HmSensorManager _instance;

    static {
        // If loading fails, class initialization fails with UnsatisfiedLinkError.
        System.load ("/system/lib/libsensorhub.so");
    }

    public static class HealthSensorHistory {
        public int id = -1;
        public byte[] data;

        public HealthSensorHistory() {

        }

        public HealthSensorHistory(int id, byte[] data) {
            this.id = id;
            this.data = data;
        }
    }

}
