// Stands in for TransactionResult of the SmartSky POS terminal service's AIDL library (a device, not rebuilt here).
package com.elnodex.smartskyposlib;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Result of one terminal operation; rc "00" is approved. Fields the terminal did not fill read as null.
 */
public class TransactionResult implements Parcelable {

    public static final Parcelable.Creator<TransactionResult> CREATOR = new Parcelable.Creator<TransactionResult>() {

        @Override
        public TransactionResult createFromParcel(Parcel source) {
            return new TransactionResult(source);
        }

        @Override
        public TransactionResult[] newArray(int size) {
            return new TransactionResult[size];
        }
    };

    private Bundle bundle = new Bundle();

    public TransactionResult() {}

    private TransactionResult(Parcel source) {
        bundle = source.readBundle(TransactionResult.class.getClassLoader());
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
    public BigDecimal getAmount() { return (BigDecimal) bundle.getSerializable("amount"); }
    public void setAmount(BigDecimal amount) { bundle.putSerializable("amount", amount); }
    public String getRrn() { return bundle.getString("rrn"); }
    public void setRrn(String rrn) { bundle.putString("rrn", rrn); }
    public String getRrnOriginal() { return bundle.getString("rrnOriginal"); }
    public void setRrnOriginal(String rrnOriginal) { bundle.putString("rrnOriginal", rrnOriginal); }
    public String getAlternativeRrn() { return bundle.getString("alternativeRrn"); }
    public Date getDatetime() { return (Date) bundle.getSerializable("datetime"); }
    public void setDatetime(Date datetime) { bundle.putSerializable("datetime", datetime); }
    public String getAuthCode() { return bundle.getString("authCode"); }
    public void setAuthCode(String authCode) { bundle.putString("authCode", authCode); }
    public String getPan() { return bundle.getString("pan"); }
    public void setPan(String pan) { bundle.putString("pan", pan); }
    public String getAcquirerId() { return bundle.getString("acquirerId"); }
    public String getType() { return bundle.getString("type"); }
    public void setType(String type) { bundle.putString("type", type); }
    public String getAid() { return bundle.getString("aid"); }
    public String getApplicationLabel() { return bundle.getString("applicationLabel"); }
    public String getSlip() { return bundle.getString("slip"); }
    public void setSlip(String slip) { bundle.putString("slip", slip); }
    public String getTerminalId() { return bundle.getString("terminalId"); }
    public void setTerminalId(String terminalId) { bundle.putString("terminalId", terminalId); }
    public String getMerchantId() { return bundle.getString("merchantId"); }
    public void setMerchantId(String merchantId) { bundle.putString("merchantId", merchantId); }
    public String getTvr() { return bundle.getString("tvr"); }
    public String getTsi() { return bundle.getString("tsi"); }
    public String getKvr() { return bundle.getString("kvr"); }
    public String getCardholder() { return bundle.getString("cardholder"); }
    public String getPosEntryModeDescription() { return bundle.getString("posEntryModeDescription"); }
    public String getCvmResultsDescription() { return bundle.getString("cvmResultsDescription"); }
    public String getPaySysName() { return bundle.getString("paySysName"); }
    public String getBin() { return bundle.getString("bin"); }
    public byte[] getSha256() { return bundle.getByteArray("sha256"); }
    public byte[] getSha1() { return bundle.getByteArray("sha1"); }
}
