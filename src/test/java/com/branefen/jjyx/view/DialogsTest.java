/*
 * Tests the SDK's dialogs under Robolectric: the loading dialog, the message dialog, the
 * permission confirm dialog and the forced-offline dialog raised by WqGamesApi.forcedOffline.
 * Views are found by resource name through id(). The first three tests use a plain activity; the
 * forced-offline test resets and starts the SDK with a logged-in user and a shown float ball so it
 * can check what its OK button undoes.
 */
package com.branefen.jjyx.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.branefen.jjyx.TestSdk;
import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.net.SentRequests;
import com.branefen.jjyx.utils.SessionManager;
import com.branefen.jjyx.view.floating.FloatView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * getIdentifier returns 0 when no id of that name exists, and findViewById(0) then finds
     * nothing.
     */
    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void loadingDialogShowsItsMessageWhileItsFramesRun() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setMessage("订单确认中");
        dialog.show();
        assertEquals("订单确认中", ((TextView) dialog.findViewById(id("tv_loadingImageView_message_jjyx"))).getText().toString());
        // The loading frames are the view's AnimationDrawable background, which must be running
        // once the dialog is shown.
        assertTrue(((AnimationDrawable) dialog.findViewById(id("image_loadingImageView_jjyx")).getBackground()).isRunning());
    }

    @Test
    public void messageDialogOkClosesItThenConfirms() {
        MessageDialog dialog = new MessageDialog(activity);
        final boolean[] confirmed = {false};
        // The listener records whether the dialog had already closed when it was called, so a true
        // value proves close happens before confirm.
        dialog.setListener(() -> confirmed[0] = !dialog.isShowing());
        dialog.setTitle("提示");
        dialog.setInfo("如果切换子账号，游戏将重新开始！");
        dialog.show();
        assertEquals("提示", ((TextView) dialog.findViewById(id("tv_message_popupwindow_title"))).getText().toString());
        assertEquals("如果切换子账号，游戏将重新开始！", ((TextView) dialog.findViewById(id("tv_message_popupwindow_info"))).getText().toString());
        dialog.findViewById(id("tv_message_popupwindow_ok")).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(confirmed[0]);
    }

    @Test
    public void permissionConfirmDialogRunsOnlyTheTappedButtonsCallback() {
        PermissionConfirmDialog dialog = new PermissionConfirmDialog(activity);
        final StringBuilder calls = new StringBuilder();
        dialog.setListener(new ConfirmCancelListener() {
            @Override
            public void onCancel() {
                calls.append("cancel ");
            }

            @Override
            public void onConfirm() {
                calls.append("ok ");
            }
        });
        dialog.setMessage("代金券金额大于订单金额部分不返还");
        dialog.show();
        assertEquals("代金券金额大于订单金额部分不返还", ((TextView) dialog.findViewById(id("tv_message"))).getText().toString());
        // Cancel closes the dialog; it is shown again so the OK button can be tapped as well.
        dialog.findViewById(id("tv_cancel_jjyx")).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(id("tv_ok_jjyx")).performClick();
        assertFalse(dialog.isShowing());
        // One entry per tap, in order, proves each button ran only its own callback.
        assertEquals("cancel ok ", calls.toString());
    }

    @Test
    public void forcedOfflineOkLogsOutAndSendsEvent8() throws Exception {
        TestSdk.reset();
        Activity game = TestSdk.start();
        // Any request the logout makes is recorded rather than sent.
        SentRequests.install(false);
        WqGamesApi api = WqGamesApi.getInstance();
        List<Integer> events = new ArrayList<>();
        // Only the event codes are kept.
        api.reCallBack((event, data) -> events.add(event));
        SessionManager session = api.getmSdkInitHelp();
        session.updateUser(new User("sec", "player", "pw", 2, 7, "tok"));
        session.setInitialized(true);
        // The float ball is shown so its hiding can be checked after OK.
        api.showFloatball(game);

        api.forcedOffline("您的账号已在其他设备登录");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在其他设备登录", ((TextView) dialog.findViewById(id("tv_message"))).getText().toString());
        // A full back press (down then up) must neither close the dialog nor send an event.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertTrue(events.isEmpty());

        // OK closes the dialog, sends event 8 once, clears the user and the initialized flag, sets
        // checked and hides the float ball.
        dialog.findViewById(id("tv_ok_jjyx")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList(8), events);
        assertNull(session.getUser());
        assertFalse(session.isInitialized());
        assertTrue(session.checked);
        View ball = null;
        // Keeps the last FloatView among the views attached to the game's window manager.
        for (View view : Shadow.<ShadowWindowManagerImpl>extract(game.getWindowManager()).getViews()) {
            ball = view instanceof FloatView ? view : ball;
        }
        assertEquals(View.GONE, ball.getVisibility());
        // Hands the activity to the SDK's teardown after the checks.
        api.onDestroy(game);
    }
}
