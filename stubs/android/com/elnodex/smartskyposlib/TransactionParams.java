// Stands in for TransactionParams of the SmartSky POS terminal service's AIDL library (a device, not rebuilt here).
package com.elnodex.smartskyposlib;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * Amount and RRN of one terminal operation (the RRN names the original transaction for cancel and refund).
 */
public class TransactionParams implements Parcelable {

    public static final Parcelable.Creator<TransactionParams> CREATOR = new Parcelable.Creator<TransactionParams>() {

        @Override
        public TransactionParams createFromParcel(Parcel source) {
            return new TransactionParams(source);
        }

        @Override
        public TransactionParams[] newArray(int size) {
            return new TransactionParams[size];
        }
    };

    private static final String AMOUNT = "amount";
    private static final String RRN = "rrn";

    private Bundle bundle = new Bundle();

    public TransactionParams(BigDecimal amount, String rrn) {
        bundle.putSerializable(AMOUNT, amount);
        bundle.putString(RRN, rrn);
    }

    private TransactionParams(Parcel source) {
        bundle = source.readBundle(TransactionParams.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BigDecimal getAmount() {
        return (BigDecimal) bundle.getSerializable(AMOUNT);
    }

    public String getRrn() {
        return bundle.getString(RRN);
    }
}
