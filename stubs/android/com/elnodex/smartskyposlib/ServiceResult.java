// Stands in for ServiceResult of the SmartSky POS terminal service's AIDL library (a device, not rebuilt here).
package com.elnodex.smartskyposlib;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Result of a service operation (host connection test, reconciliation); rc "00" is approved.
 */
public class ServiceResult implements Parcelable {

    public static final Parcelable.Creator<ServiceResult> CREATOR = new Parcelable.Creator<ServiceResult>() {

        @Override
        public ServiceResult createFromParcel(Parcel source) {
            return new ServiceResult(source);
        }

        @Override
        public ServiceResult[] newArray(int size) {
            return new ServiceResult[size];
        }
    };

    private Bundle bundle = new Bundle();

    public ServiceResult() {}

    private ServiceResult(Parcel source) {
        bundle = source.readBundle(ServiceResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() { return bundle.getInt("code"); }
    public void setCode(int code) { bundle.putInt("code", code); }
    public String getMessage() { return bundle.getString("message"); }
    public void setMessage(String message) { bundle.putString("message", message); }
    public String getRc() { return bundle.getString("rc"); }
    public void setRc(String rc) { bundle.putString("rc", rc); }
    public String getRrn() { return bundle.getString("rrn"); }
    public void setRrn(String rrn) { bundle.putString("rrn", rrn); }
    public Date getDatetime() { return (Date) bundle.getSerializable("datetime"); }
    public void setDatetime(Date datetime) { bundle.putSerializable("datetime", datetime); }
    /** Transactions of the closed batch (reconciliation only). */
    public List<TransactionResult> getTransactionLog() { return bundle.getParcelableArrayList("transactionLog"); }
    public void setTransactionLog(ArrayList<TransactionResult> log) { bundle.putParcelableArrayList("transactionLog", log); }
    public String getSlip() { return bundle.getString("slip"); }
    public void setSlip(String slip) { bundle.putString("slip", slip); }
}
