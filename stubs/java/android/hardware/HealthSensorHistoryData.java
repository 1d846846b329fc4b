package android.hardware;

/**
 * Stand-in for the watch framework's hidden android.hardware.HealthSensorHistoryData (not in the
 * SDK): one block of health-sensor history, as the sensor hub hands it to IDataDispatcher.
 */
public class HealthSensorHistoryData {
    public int id;
    public byte[] data;
}
