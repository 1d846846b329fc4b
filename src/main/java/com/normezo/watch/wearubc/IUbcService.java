/*
 * Defines a binder interface with two calls, startSync and insert, and the glue that carries them
 * between processes. A caller passes an IBinder to Stub.asInterface, which returns the local
 * object when the binder lives in the same process and otherwise wraps it in Proxy. Proxy writes
 * the interface token and arguments into a Parcel, transacts with a numeric code and rethrows any
 * exception reported in the reply. On the receiving side Stub.onTransact checks the token, reads
 * the arguments in the same order and dispatches to the implementation, so codes and write/read
 * order must stay in step on both sides.
 */
package com.normezo.watch.wearubc;

import android.content.ContentValues;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUbcService extends IInterface{
    public abstract static class Stub extends Binder implements IUbcService {
        /**
         * Returns null for a null binder; queryLocalInterface finds an implementation in the same
         * process so calls skip parceling, while a remote binder gets a new Proxy on each call.
         */
        public static IUbcService asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            }

            IInterface res = obj.queryLocalInterface("com.normezo.watch.wearubc.IUbcService");
            if(res != null && res instanceof IUbcService) {
                return (IUbcService)res;
            }

            return new Proxy(obj);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // enforceInterface throws when the leading token differs from the descriptor
                    // Proxy wrote, so argument reads only start after a matching token.
                    data.enforceInterface("com.normezo.watch.wearubc.IUbcService");

                    int syncType = data.readInt();
                    startSync(syncType);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.normezo.watch.wearubc.IUbcService");

                    ContentValues value = null;
                    // The leading int is a null marker matching Proxy.insert: 0 means the caller
                    // passed null, no ContentValues follow, and insert receives null.
                    if(data.readInt() != 0) {
                        value = ContentValues.CREATOR.createFromParcel(data);
                    }
                    insert(value);
                    reply.writeNoException();
                    return true;
                // Lets a client ask for the descriptor; any other code falls through to Binder's
                // default handling.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.normezo.watch.wearubc.IUbcService");
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

    private static class Proxy implements IUbcService {
        private IBinder mRemote;

        Proxy(IBinder binder) {
            mRemote = binder;
        }

        public IBinder asBinder() {
            return mRemote;
        }

        public void insert(ContentValues value) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken("com.normezo.watch.wearubc.IUbcService");

                // The 1/0 marker lets the stub tell a null argument from an empty ContentValues;
                // token, marker and values must be written in the order onTransact reads them.
                if(value != null) {
                    data.writeInt(1);
                    value.writeToParcel(data,0);
                } else {
                    data.writeInt(0);
                }

                // Flags 0 make this a blocking call, so reply is filled before readException
                // rethrows anything the stub side reported.
                mRemote.transact(Stub.TRANSACTION_insert,data,reply,0);

                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        public void startSync(int syncType) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken("com.normezo.watch.wearubc.IUbcService");

                data.writeInt(syncType);

                mRemote.transact(Stub.TRANSACTION_startSync, data , reply, 0);

                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

        /**
         * These evaluate to 1 and 2, the literal cases in onTransact; changing one side without
         * the other misroutes calls.
         */
        static final int TRANSACTION_startSync = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_insert = IBinder.FIRST_CALL_TRANSACTION + 1;

        }

    public void startSync(int syncType) throws RemoteException;

    public void insert(ContentValues value) throws RemoteException;
    }
