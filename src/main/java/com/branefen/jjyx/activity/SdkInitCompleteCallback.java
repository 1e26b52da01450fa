package com.branefen.jjyx.activity;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.interfaces.OnSDKEventListener;
import com.branefen.jjyx.interfaces.callback.InitCompleteListener;
import com.branefen.jjyx.view.floating.FloatWindowManager;

class SdkInitCompleteCallback implements InitCompleteListener {
    final ContainerActivity activity;

    SdkInitCompleteCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.popPage();
    }

    @Override
    public void onInitComplete() {
        if(ContainerActivity.sdkListener!=null) {
            ContainerActivity.sdkListener.onRefresh();
            ContainerActivity.sdkListener = null;
        }
        WqGamesApi.getInstance().getmSdkInitHelp().mInitState = true;
        OnSDKEventListener listener =  WqGamesApi.getInstance().getOnSDKEventListener();
        if(listener!=null) {
            listener.onEvent(8, null);
        }
        WqGamesApi.getInstance().getmSdkInitHelp().onInitComplete();
        FloatWindowManager.getInstance(WqGamesApi.getInstance().getmActivity()).hide();
        WqGamesApi.getInstance().getmSdkInitHelp().setShowing(false);
        activity.popPage();

    }
}
