/*
 * Defines a one-method Binder interface whose call, isAlive, carries no data and serves only as a
 * liveness check. Stub.asInterface hands back the local object when the binder lives in the same
 * process, and otherwise wraps it in Proxy. Proxy writes the interface token and sends
 * TRANSACTION_isAlive. On the receiving side, Stub.onTransact checks that token, runs the local
 * isAlive and writes an empty no-exception reply.
 */
package com.solvodor.iwds.slpt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISlptClockServiceCallback extends IInterface {
	abstract public static class Stub extends Binder implements
			ISlptClockServiceCallback {
		private static class Proxy implements ISlptClockServiceCallback {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public void isAlive() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);

					mRemote.transact(Stub.TRANSACTION_isAlive, _data, _reply, 0);
					// Rethrows on this side any exception that the remote onTransact recorded in
					// the reply.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		private static final String DESCRIPTOR = "com.solvodor.iwds.slpt.ISlptClockServiceCallback";

		static final int TRANSACTION_isAlive = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ISlptClockServiceCallback asInterface(IBinder obj) {
			if (obj == null)
				return null;

			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A local interface is found only when caller and implementation share a process, so
			// no parcel round trip is made.
			if (iin != null && iin instanceof ISlptClockServiceCallback)
				return (ISlptClockServiceCallback) iin;

			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query, so callers can check which interface this
			// binder implements.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_isAlive:
				data.enforceInterface(DESCRIPTOR);
				this.isAlive();
				reply.writeNoException();
				return true;
			default:
				break;
			}
			return super.onTransact(code, data, reply, flags);
		}
	}

	void isAlive() throws RemoteException;
}
