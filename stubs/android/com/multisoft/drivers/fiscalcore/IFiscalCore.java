// Stands in for the AIDL interface IFiscalCore of the MSPOS fiscal core service (a device, not rebuilt here).
// Errors are reported through the IExceptionCallback passed last, not thrown.
package com.multisoft.drivers.fiscalcore;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IFiscalCore extends IInterface {

    void SetUserName(String name, IExceptionCallback callback) throws RemoteException;

    void SetTaxationUsing(int taxCode, IExceptionCallback callback) throws RemoteException;

    int GetRecState(IExceptionCallback callback) throws RemoteException;

    void OpenRec(int recType, IExceptionCallback callback) throws RemoteException;

    void PrintLine(int font, String text, IExceptionCallback callback) throws RemoteException;

    void SetItemTaxes(int taxNum, IExceptionCallback callback) throws RemoteException;

    void SetShowTaxes(boolean show, IExceptionCallback callback) throws RemoteException;

    void PrintRecItem(String quantity, String price, String name, String barcode, IExceptionCallback callback) throws RemoteException;

    void PrintRecTotal(IExceptionCallback callback) throws RemoteException;

    String GetRecTotal(IExceptionCallback callback) throws RemoteException;

    void PrintRecItemPay(int payType, String sum, String name, IExceptionCallback callback) throws RemoteException;

    String GetRecPayTotal(int counter, IExceptionCallback callback) throws RemoteException;

    void RecVoid(IExceptionCallback callback) throws RemoteException;

    void CloseRec(IExceptionCallback callback) throws RemoteException;

    void PrintXReport(IExceptionCallback callback) throws RemoteException;

    void OpenDay(String cashier, IExceptionCallback callback) throws RemoteException;

    void CloseDay(String cashier, IExceptionCallback callback) throws RemoteException;

    /**
     * Unlike an AIDL-generated stub, this one has no onTransact, so calls arriving through the
     * binder from another process reach none of these methods.
     */
    abstract class Stub extends android.os.Binder implements IFiscalCore {
        private static final String DESCRIPTOR = "com.multisoft.drivers.fiscalcore.IFiscalCore";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Only an in-process service is supported: a remote binder gives null.
         */
        public static IFiscalCore asInterface(IBinder obj) {
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IFiscalCore ? (IFiscalCore) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
