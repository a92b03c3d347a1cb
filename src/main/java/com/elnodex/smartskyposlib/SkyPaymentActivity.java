/*
 * Ready-made dialog UI for PaymentActivity that shows the amount, the operation type, a
 * wait-for-card image and a stop button that cancels card reading. State updates switch to a
 * progress spinner during connecting and data exchange and show the service's message. The final
 * result shows an approved or declined icon. For results with code 0, the handler thread is held
 * for three seconds so the outcome stays visible before the activity finishes.
 */
package com.elnodex.smartskyposlib;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.drawable.DrawableCompat;

public class SkyPaymentActivity extends PaymentActivity {

    ProgressBar progressBar;
    ImageView imResult;
    ImageView ivWaitCard;
    TextView tvStatus;
    TextView tvAmount;
    TextView tvType;
    ImageButton imStop;
    ViewGroup clPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already read params and type from the intent, which the views below
        // display.
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.elnodex_activity_pos_dialogs);

        clPos = findViewById(R.id.elnodexClPos);
        progressBar = findViewById(R.id.elnodexProgressBar);
        DrawableCompat.setTint(progressBar.getIndeterminateDrawable(), Color.BLUE);
        imResult = findViewById(R.id.elnodexImResult);
        ivWaitCard = findViewById(R.id.elnodexIvWaitCard);
        tvStatus = findViewById(R.id.elnodexTvStatus);
        tvAmount = findViewById(R.id.elnodexTvAmount);
        tvType = findViewById(R.id.elnodexTvType);
        imStop = findViewById(R.id.elnodexImStop);

        tvAmount.setText(getString(R.string.elnodex_amount, params.getAmount()));

        // The initial layout waits for a card: spinner hidden, card image and stop button shown.
        progressBar.setVisibility(View.INVISIBLE);
        ivWaitCard.setVisibility(View.VISIBLE);
        imStop.setVisibility(View.VISIBLE);

        if (type == 1){
            tvType.setText(R.string.elnodex_type_cancel);
        } else if (type == 2){
            tvType.setText(R.string.elnodex_type_refund);
        } else {
            tvType.setText(R.string.elnodex_type_payment);
        }

        imStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCardReading();
            }
        });
    }

    @Override
    protected void onStateChanged(int state, String message) {
        // While connecting or exchanging data, the spinner replaces the card image and the stop
        // button is removed (GONE). The message text is updated for every state.
        if (state == State.CONNECTING.getCode() || state == State.DATA_EXCHANGE.getCode()){
            progressBar.setVisibility(View.VISIBLE);
            imResult.setVisibility(View.INVISIBLE);
            ivWaitCard.setVisibility(View.INVISIBLE);
            imStop.setVisibility(View.GONE);
        }
        tvStatus.setText(message);
    }

    @Override
    protected void onTransactionResult(final TransactionResult transaction) {
        // Called on the handler thread, so view changes are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Animated transitions need API 19 (KITKAT); older devices switch views without
                // animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    TransitionManager.beginDelayedTransition(clPos);
                }
                progressBar.setVisibility(View.INVISIBLE);
                // Response code "00" counts as approved; any other value, including null, shows
                // declined.
                if ("00".equals(transaction.getRc())){
                    imResult.setImageResource(R.drawable.elnodex_baseline_check_circle_outline_24);
                    tvStatus.setText(R.string.elnodex_status_approved);
                } else {
                    imResult.setImageResource(R.drawable.elnodex_baseline_cancel_24);
                    tvStatus.setText(R.string.elnodex_status_declined);
                }
                ivWaitCard.setVisibility(View.INVISIBLE);
                imResult.setVisibility(View.VISIBLE);
            }
        });
        // The sleep blocks the handler thread, not the UI thread, so the posted result view is
        // drawn while PaymentActivity waits to call finish. With a nonzero code, it finishes at
        // once.
        if (transaction.getCode() == 0){
            SystemClock.sleep(3000);
        }
    }
}
