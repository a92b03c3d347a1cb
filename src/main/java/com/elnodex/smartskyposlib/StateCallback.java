/*
 * Binder interface through which the POS service reports device state changes to a client. Stub is
 * the receiving side: a client subclasses it, and onTransact unpacks each incoming call into
 * onStateChanged. Proxy is the sending side that asInterface returns for a binder from another
 * process; it packs the state and message into a Parcel and sends a one-way transaction. Default
 * is a no-op implementation that Proxy falls back to, once registered with setDefaultImpl, when
 * transact returns false.
 */
package com.elnodex.smartskyposlib;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Interface for monitoring the state of the device.
 */
public interface StateCallback extends android.os.IInterface {
    /**
     * Called when the device changes its state.
     * @param newState New state of device.
     * @param message A message about the new state.
     */
    public void onStateChanged(int newState, java.lang.String message) throws android.os.RemoteException;

    /**
     * Default implementation for StateCallback.
     */
    class Default implements StateCallback {
        @Override
        public void onStateChanged(int newState, String message) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            // No binder backs the default, so null is returned.
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements StateCallback {
        /**
         * Interface token written by Proxy and checked by onTransact; both sides must use the same
         * value.
         */
        private static final java.lang.String DESCRIPTOR = "com.elnodex.smartskyposlib.StateCallback";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object so that queryLocalInterface in asInterface returns it directly
            // within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an StateCallback interface, generating a proxy if needed.
         */
        public static StateCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A same-process binder yields the local object with no marshalling; any other binder
            // is wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof StateCallback))) {
                return ((StateCallback) iin);
            }
            return new StateCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onStateChanged: {
                    // Rejects a parcel whose interface token differs from DESCRIPTOR. Arguments
                    // are read in the order Proxy wrote them (int, then string), and no reply is
                    // written because the call is one-way.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.onStateChanged(_arg0, _arg1);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Transaction code shared by Stub and Proxy.
         */
        static final int TRANSACTION_onStateChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        private static class Proxy implements StateCallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onStateChanged(int newState, java.lang.String message) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(newState);
                    _data.writeString(message);
                    // FLAG_ONEWAY makes transact return without waiting for the receiver, so no
                    // reply parcel is passed.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onStateChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    // A false return falls back to the registered default implementation, if there
                    // is one.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onStateChanged(newState, message);
                        return;
                    }
                } finally {
                    // Recycled in finally so the pooled parcel is released even if transact
                    // throws.
                    _data.recycle();
                }
            }

            public static StateCallback sDefaultImpl;
        }

        public static boolean setDefaultImpl(StateCallback impl) {
            // Only the first non-null implementation is kept; later calls return false.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static StateCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}
