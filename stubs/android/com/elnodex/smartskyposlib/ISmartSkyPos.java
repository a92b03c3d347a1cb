// Stands in for the AIDL interface ISmartSkyPos of the SmartSky POS card terminal service (a device, not rebuilt here).
package com.elnodex.smartskyposlib;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISmartSkyPos extends IInterface {

    void registerStateCallback(StateCallback callback) throws RemoteException;

    void unregisterStateCallback(StateCallback callback) throws RemoteException;

    /** A {@link State} code. */
    int getState() throws RemoteException;

    TransactionResult payment(TransactionParams params) throws RemoteException;

    TransactionResult cancel(TransactionParams params) throws RemoteException;

    TransactionResult refund(TransactionParams params) throws RemoteException;

    TransactionResult cancelLast() throws RemoteException;

    boolean cancelCardReading() throws RemoteException;

    ServiceResult reconciliation() throws RemoteException;

    ServiceResult testHostConnection() throws RemoteException;

    TerminalData getTerminalData() throws RemoteException;

    abstract class Stub extends android.os.Binder implements ISmartSkyPos {
        private static final String DESCRIPTOR = "com.elnodex.smartskyposlib.ISmartSkyPos";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Only an in-process service is supported: a remote binder gives null.
         */
        public static ISmartSkyPos asInterface(IBinder obj) {
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISmartSkyPos ? (ISmartSkyPos) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
