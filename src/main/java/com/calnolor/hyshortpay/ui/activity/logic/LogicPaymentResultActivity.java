/*
 * Shows the outcome of a payment and reports it back to the caller. showPaymentStatus reads the
 * status held in ShortPayManager's PaymentReturnInfo and draws it with updateStatusView. When the
 * payment is still processing (status 0) with pay type 18, it also starts polling on a worker
 * thread through retryQuery and countDownTimer. A good query result goes to ResultHandler, which
 * writes the new status back into the shared PaymentReturnInfo and redraws. finishWithResult later
 * reports that latest status to the pay callback and closes every activity.
 */
package com.calnolor.hyshortpay.ui.activity.logic;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.entity.ApiResult;
import com.calnolor.hyshortpay.entity.ResultData;
import com.calnolor.hyshortpay.ui.base.BaseActivity;
import com.calnolor.hyshortpay.ui.widget.CustomTextView;
import com.calnolor.hyshortpay.utils.ActivityHelper;
import com.calnolor.hyshortpay.utils.MessageFactory;
import com.calnolor.hyshortpay.utils.ThreadUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LogicPaymentResultActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView statusImage;
    protected TextView statusText;
    protected CustomTextView transactionNoText;
    protected TextView amountText;
    protected TextView failedPromptText;
    protected TextView tipText;
    protected LinearLayout failedLayout;
    protected Button backButton;
    protected ResultHandler resultHandler;

    /**
     * Counts retryQuery calls over the activity's life and is never reset, so polling stops for
     * good: calls 1 to 5 query, and the sixth and later do nothing.
     */
    private int retryCount = 0;
    protected LinearLayout successLayout;
    protected View productInfoView;

    /**
     * One-shot one-second delay between status queries; each finish runs the next retryQuery
     * attempt on a worker.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Each retry runs off the main thread, as the first attempt in showPaymentStatus does.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    retryQuery();
                }
            });
        }
    };



    /**
     * This screen makes no pay request or authorization query, so both hooks return null.
     */
    @Override
    protected ApiResult getPayInfo() {
        return null;
    }

    @Override
    protected ApiResult queryAuthInfo() {
        return null;
    }

    /**
     * Must run after the views are bound, since updateStatusView writes to them. The screen is
     * drawn at once with the stored status; a polled result comes later through resultHandler and
     * redraws it.
     */
    protected void showPaymentStatus() {
        int status = ShortPayManager.getInstance().getPaymentReturnInfo().getStatus();
        if (status == 0 && ShortPayManager.getInstance().getPaymentReturnInfo().getPayType() == 18) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    retryQuery();
                }
            });
        }
        updateStatusView(status);
    }

    // Queries the payment status again, at most five times in total
    private void retryQuery() {
        // Incremented before the check, so the limit counts attempts made, including the first one
        // started by showPaymentStatus.
        retryCount++;
        if (retryCount <= 5) {
            try {
                // A failed query schedules another attempt one second later, and an exception
                // does the same; only a good answer is posted to the handler.
                ApiResult result = shortPayService.queryPayStatus(ShortPayManager.getInstance().getAgentId(), ShortPayManager.getInstance().getTokenId(),
                        ShortPayManager.getInstance().getAgentBillId(), true);
                if (result.hasError()) {
                    countDownTimer.start();
                } else {
                    resultHandler.sendMessage(MessageFactory.obtainResult(4151, result));
                }

            } catch (Exception ex) {
                countDownTimer.start();
            }
        }
    }


    private void updateStatusView(int status) {
        // Only -1 (failed), 0 (processing) and 1 (success) change the views; any other status,
        // such as -2, leaves them as they were. tipText is visible only while processing, and
        // failedLayout only on failure.
        switch (status) {
            case -1:
                statusImage.setImageResource(R.drawable.heepay_icon_pay_failed);
                statusText.setText(getResources().getString(R.string.payment_failed));
                tipText.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
                break;
            case 0:
                statusImage.setImageResource(R.drawable.heepay_icon_pay_processing);
                statusText.setText(getResources().getString(R.string.pay_processing));
                tipText.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);
                break;
            case 1:
                statusImage.setImageResource(R.drawable.heepay_icon_pay_success);
                statusText.setText(getResources().getString(R.string.payment_success));
                tipText.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                break;
        }


    }

    /**
     * The JSON always carries token_id and status. pay_amt is added only when non-empty, and
     * total_amt and pay_type only when status is 1. Example: status 0 with pay amount "10.00"
     * gives token_id, status 0 and pay_amt only.
     */
    protected void finishWithResult() {
        JSONObject jsonObject = new JSONObject();
        int status = ShortPayManager.getInstance().getPaymentReturnInfo().getStatus();
        String payAmt = ShortPayManager.getInstance().getPaymentReturnInfo().getPayAmount();

        try {
            jsonObject.put("token_id", ShortPayManager.getInstance().getPaymentReturnInfo().getTokenId());
            jsonObject.put("status", status);
            if (!TextUtils.isEmpty(payAmt)) {
                jsonObject.put("pay_amt", ShortPayManager.getInstance().getPaymentReturnInfo().getPayAmount());
            }
            if (status == 1) {
                jsonObject.put("total_amt", ShortPayManager.getInstance().getPaymentReturnInfo().getTotalAmount());
                jsonObject.put("pay_type", ShortPayManager.getInstance().getPaymentReturnInfo().getPayType());
            }
        } catch (JSONException e) {
            // A JSON failure is only logged; the callback below still receives whatever keys were
            // put before it.
            e.printStackTrace();
        }

        // onSuccess is called for every status, including failed and processing, so the receiver
        // has to read the status key.
        if (ShortPayManager.getInstance().getPayCallback() != null) {
            ShortPayManager.getInstance().getPayCallback().onSuccess(jsonObject);
        }

        // Runs after the callback, so the result is delivered before the activities close.
        ActivityHelper.finishAll();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back never leaves the result screen directly: it asks through the exit dialog and
        // consumes the key. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog(getResources().getString(R.string.exit_prompt_content2));
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Runs on the thread whose Looper it was created on and keeps only a weak reference, so a
     * message still queued after the activity is collected is dropped rather than keeping it
     * alive.
     */
    public class ResultHandler extends Handler {

        private WeakReference<LogicPaymentResultActivity> activityRef;

        public ResultHandler(LogicPaymentResultActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LogicPaymentResultActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 4151:
                    ResultData data = (ResultData) msg.obj;
                    // The shared status is updated before redrawing, so finishWithResult reports
                    // the polled status, not the one the screen opened with.
                    ShortPayManager.getInstance().getPaymentReturnInfo().setStatus(data.getStatus());
                    updateStatusView(data.getStatus());
                    break;

            }
        }
    }
}
