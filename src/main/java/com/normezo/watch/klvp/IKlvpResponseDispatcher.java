/*
 * Receiving side of a Binder callback: the Stub unpacks incoming transactions and calls
 * dispatchResponse, which subclasses implement. There is no proxy, so the app only answers calls
 * made by the other process.
 */
package com.normezo.watch.klvp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback through which the sensor-hub service hands klvp responses to the app.
 */
public interface IKlvpResponseDispatcher extends IInterface {
    abstract class Stub extends Binder implements IKlvpResponseDispatcher {
        private static final String DESCRIPTOR = "com.normezo.watch.klvp.IKlvpResponseDispatcher";

        /**
         * The only transaction code; the sending side must use the same number and descriptor.
         */
        static final int TRANSACTION_dispatchResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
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
            case TRANSACTION_dispatchResponse:
                data.enforceInterface(DESCRIPTOR);
                // A leading int flags whether a response follows; a 0 flag delivers null to
                // dispatchResponse.
                this.dispatchResponse(data.readInt() != 0 ? KlvpResponse.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            default:
                break;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    void dispatchResponse(KlvpResponse response) throws RemoteException;
}
