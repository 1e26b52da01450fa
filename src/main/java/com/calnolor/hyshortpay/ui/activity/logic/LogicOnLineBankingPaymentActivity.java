package com.calnolor.hyshortpay.ui.activity.logic;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.entity.ApiResult;
import com.calnolor.hyshortpay.entity.PaymentReturnInfo;
import com.calnolor.hyshortpay.ui.activity.WapActivity;
import com.calnolor.hyshortpay.ui.adapter.BankIconAdapter;
import com.calnolor.hyshortpay.ui.base.BaseActivity;

/**
 * Online banking: lists the supported banks; a chosen bank is submitted to the gateway, whose
 * answer names the bank page the wap screen opens.
 */
public abstract class LogicOnLineBankingPaymentActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    protected ListView lvBankList;

    private String bankCode;

    protected void loadBanks() {
        if (hasSupportedBanks()) {
            lvBankList.setAdapter(new BankIconAdapter(this, supportedBanks, bankIconsAlt, bankNamesAlt));
        } else {
            toastUtils.show(this, "没有对应的银行列表");
        }
    }

    /** code: the bank's code padded to three digits. */
    protected void startBankPayment(String code) {
        bankCode = code;
        submitPayment();
    }

    @Override
    protected ApiResult getPayInfo() {
        return shortPayService.submitBankPay(ShortPayManager.getInstance().getAgentId(),
                ShortPayManager.getInstance().getTokenId(), ShortPayManager.getInstance().getAgentBillId(), 20, bankCode);
    }

    @Override
    protected ApiResult queryAuthInfo() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opened straight from the welcome screen ("wap_pay"), Back asks before leaving the plugin.
        if (hasIntentExtra("wap_pay") && keyCode == KeyEvent.KEYCODE_BACK) {
            return askBeforeLeaving();
        }
        return super.onKeyDown(keyCode, event);
    }

    /** An accepted submit that names a bank page opens it; every other message goes to the base handler. */
    public class OnLineBankingHandler extends ActivityHandler {

        public OnLineBankingHandler(LogicOnLineBankingPaymentActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4098 && ((PaymentReturnInfo) msg.obj).getUrl() != null) {
                progressDialog.dismiss();
                PaymentReturnInfo returnInfo = (PaymentReturnInfo) msg.obj;
                ShortPayManager.getInstance().setPaymentReturnInfo(returnInfo);
                Bundle bundle = new Bundle();
                bundle.putString("url", returnInfo.getUrl());
                bundle.putString("tokenID", ShortPayManager.getInstance().getTokenId());
                openActivity(WapActivity.class, bundle);
            } else {
                super.handleMessage(msg);
            }
        }
    }
}
