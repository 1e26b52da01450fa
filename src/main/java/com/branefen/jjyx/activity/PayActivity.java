/*
 * Hosts the SDK's account and payment pages as pages inside one activity. onCreate sets up a
 * full-screen, untitled window, then reads intent_type from the launching intent and pushes one
 * page, built with a callback that points back to this activity; unknown types push nothing. Back
 * presses pop the top page. Results from child PayActivity instances and from a payment flow
 * return through onActivityResult, which updates the current page or reports the payment outcome
 * to the SDK event listener.
 */
package com.branefen.jjyx.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.constant.JConstant;
import com.branefen.jjyx.interfaces.GameCallback;
import com.branefen.jjyx.interfaces.OnSDKEventListener;
import com.branefen.jjyx.interfaces.PayCallback;
import com.branefen.jjyx.mvc.view.AddChildView;
import com.branefen.jjyx.mvc.view.BaseView;
import com.branefen.jjyx.mvc.view.BindUserView;
import com.branefen.jjyx.mvc.view.ChildManagerView;
import com.branefen.jjyx.mvc.view.CouponDetailView;
import com.branefen.jjyx.mvc.view.CouponPageView;
import com.branefen.jjyx.mvc.view.CouponSelectView;
import com.branefen.jjyx.mvc.view.IdentityView;
import com.branefen.jjyx.mvc.view.PayDialogView;
import com.branefen.jjyx.mvc.view.PayRecordView;
import com.branefen.jjyx.mvc.view.PersonCenterView;
import com.branefen.jjyx.mvc.view.PhoneBindView;
import com.branefen.jjyx.mvc.view.ReviseView;
import com.branefen.jjyx.view.LoadingDialog;

public class PayActivity extends BaseActivity implements GameCallback {
    private PersonCenterView personCentreView;
    private PayDialogView payView;
    private PhoneBindView mobileView;
    private ReviseView reviseView;
    private IdentityView identifyView;
    private CouponDetailView couponDetailView;
    private CouponPageView couponPageView;
    private CouponSelectView couponSelectView;
    private LoadingDialog loadingDialog;
    /**
     * Static so setPayCallback can register it before any instance exists;
     * PayResultCallback.onClose reads it.
     */
    static PayCallback payCallback;

    /**
     * One result object per activity: showPay stores the order id in it, the pay page gets the
     * same instance, and onActivityResult sets its result code before reporting it.
     */
    private JjPayResult payResult = new JjPayResult();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before content is added, so the window setup comes before
        // super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Leaves orientation to the system instead of locking it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onCreate(savedInstanceState);
        // Created before handleIntent because several pages take it in their constructors, and
        // showLoading/hideLoading use it.
        loadingDialog = new LoadingDialog(this);
        handleIntent();
    }
    private void handleIntent() {
        Intent i = getIntent();
        // Defaults to 0 when absent, which falls to the default case and pushes no page.
        int type = i.getIntExtra("intent_type", 0);
        switch (type) {
            case 9:
                showCouponDetail();
                break;
            case 10:
                showRevise();
                break;
            case 8:
                PersonCentre p = (PersonCentre) i.getSerializableExtra("PersonCentre");
                showCoupons(p);
                break;
            case 6:
                Order order = (Order) i.getSerializableExtra("Order");
                showCouponSelect(order);
                break;
            case 5:
                PayData data = (PayData) i.getSerializableExtra("pay_data");
                showPay(data);
                break;
            case 13:
                String mobile = i.getStringExtra("mobile");
                showMobile(mobile);
                break;
            case 7:
                showPersonCentre();
                break;
            case 17:
                showBindUser();
                break;

            case 16:
                showAddChild();
                break;

            case 4:
                showPayRecords();
                break;

            case 15:
                showChildUsers();
                break;

            case 12:
                // Defaults to 0 and is passed unchanged to IdentityView together with the
                // PersonCentre extra.
                int identitype = i.getIntExtra("identi_type", 0);
                PersonCentre centre = (PersonCentre) i.getSerializableExtra("PersonCentre");
                showIdentify(centre, identitype);
                break;

            default:
                break;
        }
    }

    /**
     * Each show method builds its page with a callback that holds this activity and hands it to
     * pushPage; some also keep the page in a field.
     */
    private void showChildUsers() {
        pushPage(new ChildManagerView(this, new PayChildManagerCallback(this)));
    }

    private void showAddChild() {
        pushPage(new AddChildView(this, new PayAddChildCallback(this), this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showPayRecords() {
        pushPage(new PayRecordView(this, new PayRecordPageCallback(this), loadingDialog));
    }

    private void showBindUser() {
        pushPage(new BindUserView(this, new PayBindUserCallback(this), this));
    }

    private void showRevise() {
        reviseView = new ReviseView(this, new PayReviseCallback(PayActivity.this), loadingDialog);
        pushPage(reviseView);
    }

    private void showPersonCentre() {
        personCentreView = new PersonCenterView(this, new PayPersonCentreCallback(this), loadingDialog);
        pushPage(personCentreView);
    }
    private void showCouponSelect(Order o) {
        couponSelectView = new CouponSelectView(this, new PayCouponSelectCallback(this), o);
        pushPage(couponSelectView);
    }
    private void showPay(PayData data) {
        // data must be non-null; the cp order id goes into payResult before the page is built, so
        // later reports carry it.
        payResult.setOrderid(data.getCporder());
        payView = new PayDialogView(this, new PayResultCallback(this), data, loadingDialog,payResult);
        pushPage(payView);
    }

    // Lets the pay callback reach the private result handler.
    static void callFinishWithResult(PayActivity activity, JjPayResult payResult, String s) {
        activity.finishWithResult(payResult,s);
    }

    /**
     * Sends payResult's code, with its order id in a Bundle, to the SDK event listener when one is
     * set, then always calls showDelayed with s on the bottom float view manager. Closing the
     * activity is left to callers.
     */
    private void finishWithResult(JjPayResult payResult,String s) {
        OnSDKEventListener listener =  WqGamesApi.getInstance().getOnSDKEventListener();
        if(listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString(JConstant.ORDERID, payResult.getOrderid());
            listener.onEvent(payResult.getResultCode(), bundle);
        }
        WqGamesApi.getInstance().getmBottomFloatviewManager().showDelayed(s);

    }
    private void showCoupons(PersonCentre centre) {
        // The coupon page needs the support fragment manager, which requires this activity to be a
        // FragmentActivity through BaseActivity.
        couponPageView = new CouponPageView(this, new PayCouponPageCallback(this),
                getSupportFragmentManager(), centre);
        pushPage(couponPageView);
    }


    private void showIdentify(PersonCentre centre, int identitype) {
        identifyView = new IdentityView(this,new PayIdentityCallback(this),centre, identitype, loadingDialog);
        pushPage(identifyView);
    }
    private void showCouponDetail() {
        couponDetailView = new CouponDetailView(this, new PayCouponDetailCallback(this));
        pushPage(couponDetailView);
    }

    /**
     * Static, so it replaces the callback for every PayActivity instance at once.
     */
    public static void setPayCallback(PayCallback callback) {
        PayActivity.payCallback = callback;
    }

    private void showMobile(String mobile) {
        mobileView = new PhoneBindView(this,new PayPhoneBindCallback(this),loadingDialog,mobile);
        pushPage(mobileView);
    }
    private void handleBack() {
        popPage();
    }
    @Override
    public void onBackPressed() {
        handleBack();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bAccept = false;
        // onKeyDown returns true for the back key, so the default back handling does not also run
        // after handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            bAccept = true;
        } else {
            bAccept = super.onKeyDown(keyCode, event);
        }
        return bAccept;
    }
    /**
     * These GameCallback methods let pages given this activity show toasts through WqGamesApi and
     * drive the shared loading dialog.
     */
    @Override
    public void showToast(String text) {
        WqGamesApi.getInstance().toastShow(text);
    }
    @Override
    public void showLoading() {
        loadingDialog.show();
    }
    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs the request and result codes to be equal, and it updates the top page
        // only if that page has the expected type.
        if (requestCode == 101 && resultCode == 101) {
            BaseView view = currentPage();
            if (view != null && view instanceof PersonCenterView) {
                ((PersonCenterView) view).refreshBindState();
            }
        } else if (requestCode == 103 && resultCode == 103) {
            String s = data.getStringExtra("vocherid");
            // The returned Intent must be non-null; amount is 0.0 when the extra is absent.
            double d = data.getDoubleExtra("amount",0.0);
            BaseView view = currentPage();
            if (view != null && view instanceof PayDialogView) {
                ((PayDialogView) view).selectCoupon(s,d);
            }

        } else if (requestCode == 104 && resultCode == 104) {
            String name = data.getStringExtra("name");
            String cardid = data.getStringExtra("cardid");
            BaseView view = currentPage();
            if (view != null && view instanceof PersonCenterView) {
                ((PersonCenterView) view).setIdentityInfo(name,cardid);
            }

        }else if(requestCode == 105 && resultCode == 105){
            BaseView view = currentPage();
            if (view != null && view instanceof ChildManagerView) {
                // The child extra is read and cast only when a ChildManagerView is on top.
                User.ChildUser childUser = (User.ChildUser) data.getSerializableExtra("child");
                ((ChildManagerView) view).addChildUser(childUser);
            }

        }
        // Checked separately from the branches above and regardless of requestCode.
        if (resultCode==0x1020){
            String respCode = data.getExtras().getString("respCode");
            String respMessage = data.getExtras().getString("respMessage");
            // An empty or missing respCode leaves payResult and PayDialogView.isPaying unchanged.
            if (!TextUtils.isEmpty(respCode)) {
                // Only "01" counts as complete; any other non-empty code is reported as cancelled,
                // and both paths close the activity before reporting.
                if ("01".equals(respCode)) {
                    payResult.setResultCode(ISDKEventCode.CODE_PAY_COMPLETE);
                    exitActivity();
                    finishWithResult(payResult,"");
                } else {
                    payResult.setResultCode(ISDKEventCode.CODE_PAY_CANCEL);
                    exitActivity();
                    finishWithResult(payResult,"");
                }
                PayDialogView.isPaying = false;
            }
        }
    }
}
