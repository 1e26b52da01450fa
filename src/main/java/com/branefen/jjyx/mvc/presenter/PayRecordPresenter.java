/*
 * Queries one page of pay records for a year and month with a GET to myOrderPath;
 * PayRecordCallback then updates the view.
 */
package com.branefen.jjyx.mvc.presenter;

import android.content.Context;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.mvc.callback.PayRecordView;
import com.branefen.jjyx.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class PayRecordPresenter {

    private Context context;
    PayRecordView view;

    public PayRecordPresenter(Context context, PayRecordView view) {
        this.context = context;
        this.view = view;
    }

    public void queryPayRecord(int page, int headPage, String year, String month) {
        Map parameters = new HashMap();
        // The page number is sent as text. headPage is not sent to the server; it becomes the
        // callback's type, which chooses how failures are shown.
        parameters.put("page", "" + page);
        parameters.put("y", year);
        parameters.put("m", month);
        HttpClient.getInstance().get(ApiConfig.myOrderPath, parameters, null, new PayRecordCallback(this, headPage));
    }
}
