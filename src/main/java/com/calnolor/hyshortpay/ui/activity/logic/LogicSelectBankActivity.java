/*
 * Base screen for choosing a bank: it splits numeric bank codes by sign into saving-card
 * (positive) and credit-card (negative) lists, shows bound cards of the chosen type, and starts
 * two background requests whose results come back through BankHandler on the main thread.
 * refreshBankList drives the list, and showBanks, reached from it, always fires requestAuth; that
 * reply stores authUid and the payment return info. queryBankInputs later fetches the input fields
 * for the selected bank, and its reply passes authUid on to the saving or credit card binding
 * screen and closes this one. cardType, cardsLoaded and authUid are the state shared across these
 * steps.
 */
package com.calnolor.hyshortpay.ui.activity.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.entity.ApiResult;
import com.calnolor.hyshortpay.entity.BindingInfo;
import com.calnolor.hyshortpay.entity.PaymentReturnInfo;
import com.calnolor.hyshortpay.entity.ShortPayBankInfo;
import com.calnolor.hyshortpay.ui.adapter.BankCardAdapter;
import com.calnolor.hyshortpay.ui.adapter.BankLogoAdapter;
import com.calnolor.hyshortpay.ui.activity.BindingCreditCardActivity;
import com.calnolor.hyshortpay.ui.activity.BindingSavingCardActivity;
import com.calnolor.hyshortpay.ui.base.BaseActivity;
import com.calnolor.hyshortpay.utils.LogUtils;
import com.calnolor.hyshortpay.utils.MessageFactory;
import com.calnolor.hyshortpay.utils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The view fields and messageHandler must be assigned before refreshBankList or either request
 * runs, as the methods and the worker threads use them directly.
 */
public abstract class LogicSelectBankActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    protected RadioGroup rgBankListTabs;
    protected RadioButton rbSavingsCard;
    protected RadioButton rbCreditCard;
    protected ListView lvBankList;
    protected Button btnAddBankCard;
    protected BankCardAdapter bankInfoAdapter;
    protected BankLogoAdapter bankNameAdapter;

    /**
     * Codes currently shown by the logo adapter, the sign-filtered subset built in showBanks.
     */
    protected String[] listedBankCodes;
    /**
     * 0 selects saving cards and positive bank codes, 1 credit cards and negative codes; any other
     * value matches no bank code and adds no bound card.
     */
    protected int cardType;
    /**
     * When false, loadBankList hides the title and add-card button, and showBanks clears authUid
     * before initialising.
     */
    protected boolean cardsLoaded;
    protected BankHandler messageHandler;
    protected List<String> filteredBanks;

    private String initMessage;
    /**
     * Set from the init reply (message 4162) and forwarded as auth_uid when a binding screen
     * opens; null until that reply arrives.
     */
    private String authUid;

    /**
     * With cardsLoaded and at least one bound card, rebuilds bankInfoList from the bound cards
     * whose type equals cardType; otherwise it shows only the filtered bank logos and leaves
     * bankInfoList as it was.
     */
    private void loadBankList(String[] banks) {
        if (cardsLoaded) {
            if (ShortPayManager.getInstance().getBoundCards().size() > 0) {
                bankInfoList = new ArrayList<ShortPayBankInfo>();
                // Every bound card's bank name goes to addCardInfo whatever its type; only cards
                // of the matching type enter the list.
                for (ShortPayBankInfo bankInfo : ShortPayManager.getInstance().getBoundCards()) {
                    if (bankInfo.getCardType() == cardType) {
                        // For saving cards the savings tab is also made visible.
                        if ((cardType == 0) || (bankInfo.getCardType() == 0)) {
                            rbSavingsCard.setVisibility(View.VISIBLE);
                            bankInfoList.add(bankInfo);
                        } else {
                            if ((cardType == 1) || (bankInfo.getCardType() == 1)) {
                                bankInfoList.add(bankInfo);
                            }
                        }
                    }
                    ShortPayManager.getInstance().addCardInfo(bankInfo.getBankName());
                    LogUtils.info("getCardsInfo:" + bankInfo.getBankName());
                }
                // showBanks sets its own logo adapter on lvBankList, so it must run before the
                // card adapter is set. Setting the card adapter last is what keeps the bound cards
                // on screen.
                showBanks(banks);
                bankInfoAdapter = new BankCardAdapter(this, bankInfoList, bankIconsLarge, bankNames, shortPayService);
                lvBankList.setAdapter(bankInfoAdapter);
            } else {
                showBanks(banks);
            }
        } else {
            this.titleSettingView.setVisibility(View.GONE);
            btnAddBankCard.setVisibility(View.GONE);
            showBanks(banks);
        }
    }

    /**
     * Also starts the init request on every call, so each refresh shows a progress dialog and
     * later posts 4162 or 4163. Example: codes {"3", "-2", "0"} give {"3"} for cardType 0 and
     * {"-2"} for cardType 1; zero lands in neither. A non-numeric code makes Integer.valueOf throw
     * NumberFormatException.
     */
    protected void showBanks(String[] banks) {
        if (!cardsLoaded) {
            // Without loaded cards the init request is sent with a null auth id, dropping any
            // earlier one.
            authUid = null;
        }
        requestAuth(authUid);
        filteredBanks = new ArrayList<String>();
        // Positive bank codes are saving cards, negative ones credit cards
        for (int i = 0; i < banks.length; i++) {
            if (cardType == 0 && Integer.valueOf(banks[i]) > 0) {
                filteredBanks.add(banks[i]);
            } else if (cardType == 1 && Integer.valueOf(banks[i]) < 0) {
                filteredBanks.add(banks[i]);
            }
        }
        listedBankCodes = filteredBanks.toArray(new String[filteredBanks.size()]);
        bankNameAdapter = new BankLogoAdapter(this, listedBankCodes, bankIconsLarge, bankNames);
        lvBankList.setAdapter(bankNameAdapter);
    }

    /**
     * Fetches the input fields for the selected bank on a worker thread. cancelled is reset first
     * so an earlier cancel does not suppress this reply; an error is posted as 4165 even when
     * cancelled, but a success is posted as 4164 only while cancelled is false.
     */
    protected void queryBankInputs() {
        cancelled = false;
        progressDialog = showProgressDialog(this, "", "正在获取银行信息...");

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiResult apiResult = queryAuthInfo();
                    if (apiResult.hasError()) {
                        messageHandler.sendMessage(MessageFactory.obtainResult(4165, apiResult));
                    } else {
                        if (!cancelled) {
                            messageHandler.sendMessage(MessageFactory.obtainResult(4164, apiResult));
                        }
                    }
                } catch (Exception e) {
                    // Any exception becomes a 4165 failure carrying a fixed message, which the
                    // handler shows as a toast.
                    messageHandler.sendMessage(MessageFactory.obtainException(4165, e, "银行信息获取失败!"));
                }
            }
        });
    }

    /**
     * Shows each tab only if the inherited bankCodes hold at least one code of its sign, then
     * builds the list; with no codes it only shows a toast and leaves the list untouched.
     */
    protected void refreshBankList() {
        if (hasBankCodes()) {
            if (hasBankOfType(0, bankCodes)) {
                rbSavingsCard.setVisibility(View.VISIBLE);
            } else {
                rbSavingsCard.setVisibility(View.GONE);
            }

            if (hasBankOfType(1, bankCodes)) {
                rbCreditCard.setVisibility(View.VISIBLE);
            } else {
                rbCreditCard.setVisibility(View.GONE);
            }

            loadBankList(bankCodes);
        } else {
            toastUtils.show(this, "没有对应的银行列表");
        }
    }

    /**
     * Stops at the first code of the wanted sign. Example: type 1 with {"5", "-7"} returns true at
     * index 1; an empty array or a type other than 0 or 1 returns false.
     */
    protected boolean hasBankOfType(int type, String[] bankCodes) {
        boolean hasBank = false;

        for (int i = 0; i < bankCodes.length; i++) {
            if (type == 0 && Integer.valueOf(bankCodes[i]) > 0) {
                hasBank = true;
                break;
            } else if (type == 1 && Integer.valueOf(bankCodes[i]) < 0) {
                hasBank = true;
                break;
            }
        }

        return hasBank;
    }

    /**
     * Sends agent id, bill id, price, the given auth id and cardType to initShortPay on a worker
     * thread. The parameter shadows the field authUid, which only changes when the 4162 reply is
     * handled. On error only the message text is posted with 4163; a success goes out as 4162
     * unless cancelled was set meanwhile.
     */
    protected void requestAuth(final String authUid) {
        cancelled = false;
        progressDialog = showProgressDialog(this, "", "请稍后...");

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.info("authUid:" + authUid);
                    ApiResult result = shortPayService.initShortPay(ShortPayManager.getInstance().getAgentId(),
                            ShortPayManager.getInstance().getAgentBillId(), ShortPayManager.getInstance().getProductPrice(),
                            authUid, cardType);
                    if (result.hasError()) {
                        messageHandler.sendMessage(MessageFactory.obtainResult(4163, result.getMessage()));
                    } else {
                        if (!cancelled) {
                            messageHandler.sendMessage(MessageFactory.obtainResult(4162, result));
                        }
                    }
                } catch (Exception e) {
                    messageHandler.sendMessage(MessageFactory.obtainException(4163, e, "提交失败!"));
                }
            }
        });
    }

    /**
     * True both before loadBankList has built a list (null) and when no bound card matched
     * cardType.
     */
    protected boolean isCardListEmpty() {
        return bankInfoList == null || bankInfoList.isEmpty();
    }

    @Override
    protected ApiResult getPayInfo() {
        return null;
    }

    /**
     * Used by queryBankInputs; asks for the input fields of the selected bank code, whose sign
     * later picks the binding screen.
     */
    @Override
    protected ApiResult queryAuthInfo() {
        return shortPayService.queryInputsInfo(ShortPayManager.getInstance().getAgentId(), 18,
                ShortPayManager.getInstance().getSelectedBankCode());
    }

    /**
     * Created without a looper argument, it runs on the creating thread's looper and turns worker
     * messages into UI work; the weak reference lets it skip messages once the activity has been
     * collected.
     */
    public class BankHandler extends Handler {
        private WeakReference<LogicSelectBankActivity> activityRef;

        public BankHandler(LogicSelectBankActivity activity) {
            this.activityRef = new WeakReference<LogicSelectBankActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LogicSelectBankActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // 4162 and 4163 answer requestAuth, 4164 and 4165 answer queryBankInputs; both
            // failures share one toast branch.
            switch (msg.what) {
                case 4164:
                    progressDialog.dismiss();
                    Bundle bundle = new Bundle();
                    // authUid here is whatever the last 4162 reply stored, so requestAuth must
                    // have succeeded first or the binding screen receives null.
                    bundle.putString("auth_uid", authUid);
                    LogUtils.info("GET_INPUTS_INFO_SUCCESS:" + authUid);

                    // The object posted with 4164 must be a BindingInfo for this cast to hold.
                    BindingInfo bindingInfo = (BindingInfo) msg.obj;
                    ShortPayManager.getInstance().setInputsInfo(bindingInfo.getInputsInfo());

                    // Same sign rule as the bank codes: positive opens saving-card binding,
                    // anything else credit-card binding, and this screen closes either way.
                    if (ShortPayManager.getInstance().getSelectedBankCode() > 0) {
                        openActivity(BindingSavingCardActivity.class, bundle);
                        closeActivity();
                    } else {
                        openActivity(BindingCreditCardActivity.class, bundle);
                        closeActivity();
                    }
                    break;
                case 4162:
                    progressDialog.dismiss();
                    PaymentReturnInfo paymentReturnInfo = (PaymentReturnInfo) msg.obj;
                    // Status -2 is set on the return info before it is shared through
                    // ShortPayManager.
                    paymentReturnInfo.setStatus(-2);
                    ShortPayManager.getInstance().setPaymentReturnInfo(paymentReturnInfo);
                    initMessage = paymentReturnInfo.getInitMessage();
                    authUid = paymentReturnInfo.getAuthUid();
                    LogUtils.info("INIT_SHORT_PAY_SUCCESS:" + authUid);
                    if (TextUtils.isEmpty(initMessage)) {
                    }
                    break;
                case 4165:
                case 4163:
                    progressDialog.dismiss();
                    // For 4163 obj is the server message string and for 4165 the posted result or
                    // exception message, so toString gives the text shown.
                    toastUtils.show(getApplicationContext(), msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    }
}
