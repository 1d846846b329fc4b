package com.normezo.watch.sensor;

/**
 * Stand-in for the watch's sensor-hub system service "hm_sensor_hub_service" (part of the watch's
 * system, not of this app): it answers getSensorDataInfo with the readings it holds, which a run
 * sets (see the launcher's --calories, --floors and --heart options).
 */
public class HmSensorHubService extends IHmSensorHubService.Stub {
    public final SensorDataInfo info = new SensorDataInfo();

    @Override
    public SensorDataInfo getSensorDataInfo() {
        return info;
    }
}
