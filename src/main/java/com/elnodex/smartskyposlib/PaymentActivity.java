/*
 * Base activity that runs one payment, cancel or refund against a separate POS service app and
 * returns the outcome to whoever started it. onCreate reads the operation type and
 * TransactionParams from the launching intent and binds to the service. Once connected, it
 * registers a state callback, and when the service reports READY or ERROR, onReady posts a single
 * blocking remote call to a background HandlerThread. The result goes to the subclass through
 * onTransactionResult and is then returned as a RESULT_OK intent extra before the activity
 * finishes; state changes in between reach the subclass's onStateChanged on the UI thread.
 */
package com.elnodex.smartskyposlib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public abstract class PaymentActivity extends Activity{
    private static final String TAG = "PaymentActivity";
    /**
     * These three flags are volatile because they are written and read across the main,
     * binder-callback and handler threads. isStarted makes the operation run at most once per
     * activity instance.
     */
    private volatile boolean isStarted = false;
    private volatile boolean inProgress = false;
    private volatile boolean isFinished = false;
    private boolean isBound = false;
    /**
     * Set when the service connects and cleared on disconnect; every remote call goes through it.
     */
    ISmartSkyPos smartSkyPos;

    /**
     * Intent extra keys and the accepted TYPE_KEY values. The type string is lower-cased in
     * onCreate before matching, so the match is case-insensitive.
     */
    public static final String RESULT_KEY = "transactionResult";
    public static final String PARAMS_KEY = "transactionParams";
    public static final String TYPE_KEY = "type";
    public static final String TYPE_PAYMENT = "payment";
    public static final String TYPE_CANCEL = "cancel";
    public static final String TYPE_REFUND = "refund";

    /**
     * Operation code: 0 payment, 1 cancel, 2 refund. It is mapped from the TYPE_KEY extra in
     * onCreate and switched on in onReady.
     */
    protected int type = 0;
    protected TransactionParams params;

    /**
     * Runs the blocking remote transaction off the main thread; it is started in onCreate and quit
     * in onDestroy.
     */
    private final HandlerThread handlerThread = new HandlerThread(PaymentActivity.class.getSimpleName()+"_handlerThread");
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Started first so the handler exists before any service callback can reach onReady.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        Intent intent = getIntent();
        // Without an intent or params there is nothing to run, so the activity finishes with
        // RESULT_OK and no result extra.
        if (intent == null){
            onFailed();
            return;
        }

        TransactionParams params = intent.getParcelableExtra(PARAMS_KEY);
        String type = intent.getStringExtra(TYPE_KEY);
        // Lower-casing makes "Refund" match TYPE_REFUND, giving type 2. A missing or unknown
        // string falls through to payment (0).
        if (type != null){
            type = type.toLowerCase();
        }

        if (TYPE_PAYMENT.equals(type)){
            this.type = 0;
        } else if (TYPE_CANCEL.equals(type)){
            this.type = 1;
        } else if (TYPE_REFUND.equals(type)){
            this.type = 2;
        } else {
            this.type = 0; // set payment by default
        }

        if (params == null){
            onFailed();
            return;
        }

        this.params = params;
        // Binding comes last because the transaction is started from the connection callback and
        // needs params and type already set.
        bindService();
    }

    private void bindService(){
        Log.i(TAG, "bindService");
        // The action plus an explicit package target the POS service app, and BIND_AUTO_CREATE
        // starts the service if it is not running. A false return means no binding was made, and
        // the activity ends.
        Intent intent = new Intent("com.elnodex.smartskypos.ISmartSkyPos");
        intent.setPackage("com.elnodex.smartskypos");
        isBound = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        if (!isBound){
            onFailed();
        }
    }

    private final ServiceConnection mConnection = new ServiceConnection() {
        // Called when the connection with the service is established
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // asInterface turns the raw binder into the ISmartSkyPos interface used by every later
            // remote call.
            smartSkyPos = ISmartSkyPos.Stub.asInterface(service);
            onConnected();
        }

        // Called when the connection with the service disconnects unexpectedly
        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Cleared so onDestroy does not unregister through a lost connection.
            smartSkyPos = null;
        }
    };

    private void onConnected(){
        Log.i(TAG, "onConnected");
        try {
            // The callback is registered before the state is read, so a move to READY or ERROR
            // after getState still reaches onReady. If both paths fire, onReady's flags turn the
            // second call into a no-op.
            smartSkyPos.registerStateCallback(callback);
            int state = smartSkyPos.getState();
            Log.i(TAG, "state "+state);
            // READY and ERROR both start the operation. Any other state waits for the callback to
            // report one of them.
            if (state == State.READY.getCode()){
                onReady();
            } else if (state == State.ERROR.getCode()){
                onReady();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            onFailed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (smartSkyPos != null){
                smartSkyPos.unregisterStateCallback(callback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (isBound){
            unbindService(mConnection);
        }
        handlerThread.quit();
    }

    /**
     * Synchronized because it is reached from the main thread (onConnected) and from the binder
     * thread (the state callback). The inProgress and isStarted checks let only the first call
     * post the transaction.
     */
    private synchronized void onReady(){
        Log.i(TAG, "onReady");
        if (inProgress){
            return;
        }
        if (isStarted){
            return;
        }
        isStarted = true;
        inProgress = true;
        isFinished = false;

        // The remote payment, cancel or refund call blocks until the service returns a
        // TransactionResult, so it runs on the handler thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "start payment");
                try {
                    TransactionResult result ;
                    if (type == 0){
                        result = smartSkyPos.payment(params);
                    } else if (type == 1){
                        result = smartSkyPos.cancel(params);
                    } else if (type == 2){
                        result = smartSkyPos.refund(params);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }

                    // inProgress is cleared before onResult calls finish, because finish is
                    // ignored while a transaction is in progress. onTransactionResult runs first
                    // on this thread, so a subclass can delay the finish by blocking there.
                    inProgress = false;
                    isFinished = true;
                    Log.i(TAG, "onTransactionResult");
                    onTransactionResult(result);
                    onResult(result);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // Cleared before finish for the same reason; the caller then gets RESULT_OK
                    // with no result extra.
                    inProgress = false;
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

    }

    /**
     * Packs the TransactionResult under RESULT_KEY, the key the caller reads it back with.
     */
    private void onResult(TransactionResult result){
        Log.i(TAG, "onResult");
        Intent data = new Intent();
        data.putExtra(RESULT_KEY, result);
        setResult(RESULT_OK, data);
        finish();
    }

    private void onFailed(){
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Invoked by the service on a binder thread. READY only triggers onReady, while ERROR triggers
     * onReady and is also forwarded. Other states are posted to the subclass on the UI thread
     * until the transaction has finished.
     */
    private final StateCallback.Stub callback = new StateCallback.Stub() {
        @Override
        public void onStateChanged(final int state, final String message) {
            Log.i(TAG, "onStateChanged "+state);
            if (state == State.ERROR.getCode()){
                onReady();
            } else if (state == State.READY.getCode()){
                onReady();
                return;
            }
            if (!isFinished){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PaymentActivity.this.onStateChanged(state, message);
                    }
                });
            }
        }
    };

    /**
     * The remote call runs on a new thread so the calling UI thread does not wait on the service.
     */
    protected void cancelCardReading(){
        Log.i(TAG, "cancelCardReading");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    smartSkyPos.cancelCardReading();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void finish() {
        if (inProgress){
            return;
        }
        super.finish();
    }

    /**
     * Called on the UI thread with the service's state code (see State) and its message.
     */
    protected abstract void onStateChanged(int state, String message);

    /**
     * Called on the handler thread, before the result is returned and the activity finishes.
     */
    protected abstract void onTransactionResult(TransactionResult transaction);
}
