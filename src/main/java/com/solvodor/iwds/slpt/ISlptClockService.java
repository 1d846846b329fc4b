/*
 * Defines the binder interface to the low-power clock service and both of its sides. Proxy, which
 * a client gets from asInterface, packs each call into a Parcel. Stub, which the service extends,
 * unpacks that Parcel in onTransact and calls the matching method. For each method both sides must
 * use the same transaction code and write and read the arguments in the same order, or a call
 * reaches the wrong method or misreads its data. Every proxy call is synchronous (flags 0),
 * rethrows any exception the service reported and recycles both parcels in finally.
 */
package com.solvodor.iwds.slpt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The watch's low-power display service, as SlptClockClient calls it. Written in the same Stub/Proxy
 * form as ISlptClockServiceCallback; the transaction codes follow the declaration order below.
 */
public interface ISlptClockService extends IInterface {
	abstract public static class Stub extends Binder implements ISlptClockService {
		/**
		 * Client-side forwarder used when asInterface finds no local object; it holds no state but
		 * the remote binder.
		 */
		private static class Proxy implements ISlptClockService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * The callback travels as its binder, or as null when there is none, and the service
			 * side wraps it again with ISlptClockServiceCallback.Stub.asInterface. The boolean
			 * result comes back as an int, where any nonzero value means true.
			 */
			public boolean registerCallback(String uuid, ISlptClockServiceCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					// The token lets enforceInterface in the receiving onTransact reject a parcel
					// meant for another interface.
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
					// Must come before the result is read, since the service writes its exception
					// status ahead of the return value; if the service failed, the exception is
					// rethrown here and the result is never read.
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Same wire layout as registerCallback, under its own transaction code.
			 */
			public boolean unregisterCallback(String uuid, ISlptClockServiceCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * No result, so the reply holds only the exception status.
			 */
			public void clearAllClock(String uuid) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					mRemote.transact(Stub.TRANSACTION_clearAllClock, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void clearPictureGroup(String uuid) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					mRemote.transact(Stub.TRANSACTION_clearPictureGroup, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Sends only the token. Returning without a RemoteException shows that the service
			 * process answered, since a dead remote makes transact throw.
			 */
			public void isAlive() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isAlive, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void disableSportMode() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_disableSportMode, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void enableSlpt() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_enableSlpt, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void enableSportMode() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_enableSportMode, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Sends only the uuid and returns the service's boolean, decoded from a nonzero int.
			 */
			public boolean lockService(String uuid) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					mRemote.transact(Stub.TRANSACTION_lockService, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean unlockService(String uuid) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					mRemote.transact(Stub.TRANSACTION_unlockService, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * The uuid is written before the index, and onTransact reads them back in that order.
			 */
			public void selectClockIndex(String uuid, int index) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					_data.writeInt(index);
					mRemote.transact(Stub.TRANSACTION_selectClockIndex, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setClockPeriod(int period) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(period);
					mRemote.transact(Stub.TRANSACTION_setClockPeriod, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setHourFormat(int format) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(format);
					mRemote.transact(Stub.TRANSACTION_setHourFormat, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setKeyWakeupStatus(int status) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(status);
					mRemote.transact(Stub.TRANSACTION_setKeyWakeupStatus, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setLastHeartrate(int heartrate) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(heartrate);
					mRemote.transact(Stub.TRANSACTION_setLastHeartrate, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setLongUpKeyStatus(int status) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(status);
					mRemote.transact(Stub.TRANSACTION_setLongUpKeyStatus, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setMeasurement(int measurement) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(measurement);
					mRemote.transact(Stub.TRANSACTION_setMeasurement, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The only long argument. Both sides must use the long write and read, because an int
			 * would leave the parcel four bytes off.
			 */
			public void setSportStopTime(long time) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeLong(time);
					mRemote.transact(Stub.TRANSACTION_setSportStopTime, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setTargetSportStep(int target) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(target);
					mRemote.transact(Stub.TRANSACTION_setTargetSportStep, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Distances cross as 32-bit floats, so the service gets only float precision.
			 */
			public void setTodayDistance(float distance) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeFloat(distance);
					mRemote.transact(Stub.TRANSACTION_setTodayDistance, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setTotalDistance(float distance) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeFloat(distance);
					mRemote.transact(Stub.TRANSACTION_setTotalDistance, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * Both arguments are strings, so swapping their order on one side would go unnoticed
			 * and silently exchange uuid and baseName.
			 */
			public void writePictureGroup(String uuid, String baseName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					_data.writeString(baseName);
					mRemote.transact(Stub.TRANSACTION_writePictureGroup, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/**
			 * The info array goes out with a length prefix and each element through its own
			 * writeToParcel, and mem follows it. A null array is written as length -1 and comes
			 * back as null.
			 */
			public void writePictureRle(String uuid, PictureInfo[] info, int[] mem) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					_data.writeTypedArray(info, 0);
					_data.writeIntArray(mem);
					mRemote.transact(Stub.TRANSACTION_writePictureRle, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void writePreDrawedPicture(String uuid, PreDrawedPictureInfo info) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					// A leading 1 or 0 marks whether an object follows, and onTransact checks it
					// before creating one, so a null info survives the trip.
					if (info != null) {
						_data.writeInt(1);
						info.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_writePreDrawedPicture, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void writeSview(String uuid, byte[] mem) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(uuid);
					// writeByteArray keeps null distinct from an empty array, and createByteArray
					// on the service side returns null or a new array.
					_data.writeByteArray(mem);
					mRemote.transact(Stub.TRANSACTION_writeSview, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Must match on both sides: enforceInterface checks it as the token, and
		 * queryLocalInterface looks it up as the key.
		 */
		private static final String DESCRIPTOR = "com.solvodor.iwds.slpt.ISlptClockService";

		/**
		 * Codes count up from FIRST_CALL_TRANSACTION, so inserting a method shifts every later
		 * code, and client and service must be built from the same list.
		 */
		static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_clearAllClock = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_clearPictureGroup = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_isAlive = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_disableSportMode = (IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_enableSlpt = (IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_enableSportMode = (IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_lockService = (IBinder.FIRST_CALL_TRANSACTION + 8);
		static final int TRANSACTION_unlockService = (IBinder.FIRST_CALL_TRANSACTION + 9);
		static final int TRANSACTION_selectClockIndex = (IBinder.FIRST_CALL_TRANSACTION + 10);
		static final int TRANSACTION_setClockPeriod = (IBinder.FIRST_CALL_TRANSACTION + 11);
		static final int TRANSACTION_setHourFormat = (IBinder.FIRST_CALL_TRANSACTION + 12);
		static final int TRANSACTION_setKeyWakeupStatus = (IBinder.FIRST_CALL_TRANSACTION + 13);
		static final int TRANSACTION_setLastHeartrate = (IBinder.FIRST_CALL_TRANSACTION + 14);
		static final int TRANSACTION_setLongUpKeyStatus = (IBinder.FIRST_CALL_TRANSACTION + 15);
		static final int TRANSACTION_setMeasurement = (IBinder.FIRST_CALL_TRANSACTION + 16);
		static final int TRANSACTION_setSportStopTime = (IBinder.FIRST_CALL_TRANSACTION + 17);
		static final int TRANSACTION_setTargetSportStep = (IBinder.FIRST_CALL_TRANSACTION + 18);
		static final int TRANSACTION_setTodayDistance = (IBinder.FIRST_CALL_TRANSACTION + 19);
		static final int TRANSACTION_setTotalDistance = (IBinder.FIRST_CALL_TRANSACTION + 20);
		static final int TRANSACTION_writePictureGroup = (IBinder.FIRST_CALL_TRANSACTION + 21);
		static final int TRANSACTION_writePictureRle = (IBinder.FIRST_CALL_TRANSACTION + 22);
		static final int TRANSACTION_writePreDrawedPicture = (IBinder.FIRST_CALL_TRANSACTION + 23);
		static final int TRANSACTION_writeSview = (IBinder.FIRST_CALL_TRANSACTION + 24);

		/**
		 * Registers this object under DESCRIPTOR, so asInterface in the same process returns it
		 * directly rather than a Proxy.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null. A binder from this process whose local interface has this type
		 * is cast and used directly. Any other binder is wrapped in a Proxy that forwards over
		 * IPC.
		 */
		public static ISlptClockService asInterface(IBinder obj) {
			if (obj == null)
				return null;

			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof ISlptClockService)
				return (ISlptClockService) iin;

			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		/**
		 * Each case checks the token, reads the arguments in the order the proxy wrote them, calls
		 * the implementation and writes the no-exception status before any result.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query, which lets a caller ask which interface
			// the binder serves.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_registerCallback: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				// Wraps the incoming binder back into a callback interface, which is a proxy when
				// the binder came from another process.
				ISlptClockServiceCallback _callback = ISlptClockServiceCallback.Stub.asInterface(data.readStrongBinder());
				boolean _result = this.registerCallback(_uuid, _callback);
				reply.writeNoException();
				// Booleans go back as 1 or 0, matching the proxy's nonzero test.
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_unregisterCallback: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				ISlptClockServiceCallback _callback = ISlptClockServiceCallback.Stub.asInterface(data.readStrongBinder());
				boolean _result = this.unregisterCallback(_uuid, _callback);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_clearAllClock: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				this.clearAllClock(_uuid);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_clearPictureGroup: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				this.clearPictureGroup(_uuid);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isAlive: {
				data.enforceInterface(DESCRIPTOR);
				this.isAlive();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_disableSportMode: {
				data.enforceInterface(DESCRIPTOR);
				this.disableSportMode();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_enableSlpt: {
				data.enforceInterface(DESCRIPTOR);
				this.enableSlpt();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_enableSportMode: {
				data.enforceInterface(DESCRIPTOR);
				this.enableSportMode();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_lockService: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				boolean _result = this.lockService(_uuid);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_unlockService: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				boolean _result = this.unlockService(_uuid);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_selectClockIndex: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				int _index = data.readInt();
				this.selectClockIndex(_uuid, _index);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setClockPeriod: {
				data.enforceInterface(DESCRIPTOR);
				int _period = data.readInt();
				this.setClockPeriod(_period);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setHourFormat: {
				data.enforceInterface(DESCRIPTOR);
				int _format = data.readInt();
				this.setHourFormat(_format);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setKeyWakeupStatus: {
				data.enforceInterface(DESCRIPTOR);
				int _status = data.readInt();
				this.setKeyWakeupStatus(_status);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setLastHeartrate: {
				data.enforceInterface(DESCRIPTOR);
				int _heartrate = data.readInt();
				this.setLastHeartrate(_heartrate);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setLongUpKeyStatus: {
				data.enforceInterface(DESCRIPTOR);
				int _status = data.readInt();
				this.setLongUpKeyStatus(_status);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setMeasurement: {
				data.enforceInterface(DESCRIPTOR);
				int _measurement = data.readInt();
				this.setMeasurement(_measurement);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setSportStopTime: {
				data.enforceInterface(DESCRIPTOR);
				long _time = data.readLong();
				this.setSportStopTime(_time);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setTargetSportStep: {
				data.enforceInterface(DESCRIPTOR);
				int _target = data.readInt();
				this.setTargetSportStep(_target);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setTodayDistance: {
				data.enforceInterface(DESCRIPTOR);
				float _distance = data.readFloat();
				this.setTodayDistance(_distance);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setTotalDistance: {
				data.enforceInterface(DESCRIPTOR);
				float _distance = data.readFloat();
				this.setTotalDistance(_distance);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_writePictureGroup: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				String _baseName = data.readString();
				this.writePictureGroup(_uuid, _baseName);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_writePictureRle: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				// Reads the length the proxy wrote and rebuilds each element through
				// PictureInfo.CREATOR.
				PictureInfo[] _info = data.createTypedArray(PictureInfo.CREATOR);
				int[] _mem = data.createIntArray();
				this.writePictureRle(_uuid, _info, _mem);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_writePreDrawedPicture: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				// A 0 flag means the caller passed null, so no object is read.
				PreDrawedPictureInfo _info = data.readInt() != 0 ? PreDrawedPictureInfo.CREATOR.createFromParcel(data) : null;
				this.writePreDrawedPicture(_uuid, _info);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_writeSview: {
				data.enforceInterface(DESCRIPTOR);
				String _uuid = data.readString();
				byte[] _mem = data.createByteArray();
				this.writeSview(_uuid, _mem);
				reply.writeNoException();
				return true;
			}
			default:
				break;
			}
			// Any code not handled above, including the framework's own codes, goes to Binder's
			// default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}

	boolean registerCallback(String uuid, ISlptClockServiceCallback callback) throws RemoteException;

	boolean unregisterCallback(String uuid, ISlptClockServiceCallback callback) throws RemoteException;

	void clearAllClock(String uuid) throws RemoteException;

	void clearPictureGroup(String uuid) throws RemoteException;

	/**
	 * Takes no arguments and returns nothing; only success or a RemoteException carries
	 * information.
	 */
	void isAlive() throws RemoteException;

	void disableSportMode() throws RemoteException;

	void enableSlpt() throws RemoteException;

	void enableSportMode() throws RemoteException;

	boolean lockService(String uuid) throws RemoteException;

	boolean unlockService(String uuid) throws RemoteException;

	void selectClockIndex(String uuid, int index) throws RemoteException;

	void setClockPeriod(int period) throws RemoteException;

	void setHourFormat(int format) throws RemoteException;

	void setKeyWakeupStatus(int status) throws RemoteException;

	void setLastHeartrate(int heartrate) throws RemoteException;

	void setLongUpKeyStatus(int status) throws RemoteException;

	void setMeasurement(int measurement) throws RemoteException;

	void setSportStopTime(long time) throws RemoteException;

	void setTargetSportStep(int target) throws RemoteException;

	void setTodayDistance(float distance) throws RemoteException;

	void setTotalDistance(float distance) throws RemoteException;

	void writePictureGroup(String uuid, String baseName) throws RemoteException;

	/**
	 * The info array and mem travel in one transaction, so together they must fit in a single
	 * binder transaction buffer.
	 */
	void writePictureRle(String uuid, PictureInfo[] info, int[] mem) throws RemoteException;

	void writePreDrawedPicture(String uuid, PreDrawedPictureInfo info) throws RemoteException;

	void writeSview(String uuid, byte[] mem) throws RemoteException;
}
