// Stands in for the AIDL interface IExceptionCallback of the MSPOS fiscal core service (a device, not rebuilt here).
package com.multisoft.drivers.fiscalcore;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IExceptionCallback extends IInterface {

    void HandleException(int errCode, String message, int extErrCode, String stackTrace) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IExceptionCallback {
        private static final String DESCRIPTOR = "com.multisoft.drivers.fiscalcore.IExceptionCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here, whereas AIDL-generated code wraps such a
         * binder in a proxy.
         */
        public static IExceptionCallback asInterface(IBinder obj) {
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IExceptionCallback ? (IExceptionCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
