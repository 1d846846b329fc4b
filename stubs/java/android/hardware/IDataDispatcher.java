package android.hardware;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the watch framework's hidden callback through which the sensor hub delivers
 * health-sensor history (not in the SDK). Only the members the app uses.
 */
public interface IDataDispatcher extends IInterface {
    /**
     * Unlike an AIDL-generated Stub, this one has no onTransact, so binder transactions never
     * reach dispatchData.
     */
    abstract class Stub extends Binder implements IDataDispatcher {
        public IBinder asBinder() {
            return this;
        }
    }

    void dispatchData(long sessionId, HealthSensorHistoryData data) throws RemoteException;
}
