package com.calnolor.hyshortpay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.calnolor.heepay.ui.widget.gifview.GifView;
import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.ui.activity.logic.LogicWelcomeActivity;
import com.calnolor.hyshortpay.utils.ActivityHelper;

/**
 * The plugin's first screen: takes the order from the extras, checks version and order, and
 * routes to the pay screen.
 */
public class WelcomeActivity extends LogicWelcomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heepay_activity_welcome);
        ActivityHelper.register(this);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        loadingLayout = (LinearLayout) findViewById(R.id.llWelcome);
        gifView = (GifView) findViewById(R.id.gvLoad);
    }

    @Override
    protected void initData() {
        welcomeHandler = new WelcomeHandler(this);
        readIntentExtras();
        // "hidden" starts the plugin without the loading picture.
        if (hidden) {
            loadingLayout.setVisibility(View.GONE);
        }
        queryVersionInfo();
    }
}
