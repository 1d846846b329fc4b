package android.hardware;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the watch framework's hidden callback through which the sensor hub reports that a
 * client's configuration finished (not in the SDK). Only the members the app uses.
 */
public interface IConfigFinishDispatcher extends IInterface {
    /**
     * Unlike an AIDL-generated Stub, this one has no onTransact, so binder transactions never
     * reach dispatchConfigFinish.
     */
    abstract class Stub extends Binder implements IConfigFinishDispatcher {
        public IBinder asBinder() {
            return this;
        }
    }

    void dispatchConfigFinish(int code, String msg, String clientId) throws RemoteException;
}
