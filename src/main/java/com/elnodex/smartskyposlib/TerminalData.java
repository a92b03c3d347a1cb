/*
 * Parcelable holder for terminal data (code, message, terminal and merchant IDs) kept in a single
 * Bundle, so the whole object crosses a binder as one writeBundle/readBundle pair. CREATOR
 * rebuilds it through the private Parcel constructor.
 */
package com.elnodex.smartskyposlib;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class for terminal data.
 */
public class TerminalData implements Parcelable {

    public static final Parcelable.Creator<TerminalData> CREATOR = new Parcelable.Creator<TerminalData>() {

        @Override
        public TerminalData createFromParcel(Parcel source) {
            return new TerminalData( source );
        }

        @Override
        public TerminalData[] newArray(int size) {
            return new TerminalData[size];
        }

    };

    private static final String CODE = "code";
    private static final String MESSAGE = "message";
    private static final String TERMINAL_ID = "terminalId";
    private static final String MERCHANT_ID = "merchantId";

    private Bundle bundle = new Bundle();

    public TerminalData(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private TerminalData(Parcel source) {
        // The class loader lets the Bundle unpack values of this library's types.
        bundle = source.readBundle(TerminalData.class.getClassLoader());
    }

    public int getCode() {
        // Bundle.getInt returns 0 for a missing key, so an object with no code set reads as code
        // 0.
        return bundle.getInt(CODE);
    }

    public void setCode(int code) {
        bundle.putInt(CODE, code);
    }

    public String getMessage() {
        return bundle.getString(MESSAGE);
    }

    public void setMessage(String message) {
        bundle.putString(MESSAGE, message);
    }

    public String getTerminalId() {
        return bundle.getString(TERMINAL_ID);
    }

    public void setTerminalId(String terminalId) {
        bundle.putString(TERMINAL_ID, terminalId);
    }

    public String getMerchantId() {
        return bundle.getString(MERCHANT_ID);
    }

    public void setMerchantId(String merchantId) {
        bundle.putString(MERCHANT_ID, merchantId);
    }

    public boolean isSuccessful(){
        // Code 0 means success, so this is also true when no code was ever set.
        return getCode() == 0;
    }
}
