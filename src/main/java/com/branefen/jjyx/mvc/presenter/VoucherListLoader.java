/*
 * Builds the voucher list URL from two integer selectors and issues a GET whose reply
 * VoucherListCallback hands to the view in the given page mode.
 */
package com.branefen.jjyx.mvc.presenter;

import android.content.Context;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.net.HttpClient;
import com.branefen.jjyx.mvc.callback.CanuseCommonCallback;

public class VoucherListLoader {
    private String url;

    Context context;
    CanuseCommonCallback view;

    public VoucherListLoader(Context context, CanuseCommonCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * userId becomes the type query value and type becomes page, e.g. loadVouchers(3, 1, 2)
     * requests myVoucherPath?type=1&page=3; a userId outside 0 to 2 reuses the url from the
     * previous call, or null on the first.
     */
    public void loadVouchers(int type, int userId, int pageType) {
        if (userId == 0) {
            url = ApiConfig.myVoucherPath + "?type=0&page=" + type;
        } else if (userId == 1) {
            url = ApiConfig.myVoucherPath + "?type=1&page=" + type;
        } else if (userId == 2) {
            url = ApiConfig.myVoucherPath + "?type=2&page=" + type;
        }
        HttpClient.getInstance().get(url, null, null,
                new VoucherListCallback(this, pageType));
    }
}
