/*
 * Binder interface with one call, getSensorDataInfo. asInterface hands callers either the local
 * Stub or a Proxy that turns the call into a transaction, and the Stub's onTransact unpacks that
 * transaction on the serving side. Both sides must agree on the descriptor, the transaction code
 * and the reply layout: the exception status, a presence int, then the SensorDataInfo fields.
 */
package com.normezo.watch.sensor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The watch's sensor-hub system service ("hm_sensor_hub_service"), as far as the app calls it.
 */
public interface IHmSensorHubService extends IInterface {
    abstract class Stub extends Binder implements IHmSensorHubService {
        /**
         * Client-side forwarder: it holds the remote binder and turns each call into a synchronous
         * transact.
         */
        private static class Proxy implements IHmSensorHubService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public SensorDataInfo getSensorDataInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSensorDataInfo, _data, _reply, 0);
                    // Rethrows an exception reported by the remote side before any result is read.
                    _reply.readException();
                    // A presence flag of 0 means the service returned null.
                    return _reply.readInt() != 0 ? SensorDataInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    // Both parcels are recycled in finally, so a failed transaction does not leak
                    // them.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        private static final String DESCRIPTOR = "com.normezo.watch.sensor.IHmSensorHubService";

        static final int TRANSACTION_getSensorDataInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IHmSensorHubService asInterface(IBinder obj) {
            if (obj == null)
                return null;

            // When the binder lives in this process, the Stub itself is returned and calls skip
            // marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IHmSensorHubService)
                return (IHmSensorHubService) iin;

            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_getSensorDataInfo:
                data.enforceInterface(DESCRIPTOR);
                SensorDataInfo result = this.getSensorDataInfo();
                reply.writeNoException();
                // Writes the presence flag that the Proxy reads at its end: 1 followed by the
                // fields, or 0 alone.
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            default:
                break;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    SensorDataInfo getSensorDataInfo() throws RemoteException;
}
