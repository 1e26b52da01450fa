/*
 * Tests the float-ball window manager: show and hide, labels that follow the mode, the idle fade,
 * the tap-opened popup and where its rows lead, destroy with the popup open, and drag docking
 * whose position carries over to the next instance. setUp clears the static instance so each test
 * builds a new manager for its own activity, and tearDown hides before destroying, the order the
 * SDK uses. Posted work only runs when a test advances the main looper through idle(), which
 * touch() also calls after each synthetic event.
 */
package com.branefen.jjyx.view.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.branefen.jjyx.TestSdk;
import com.branefen.jjyx.activity.ContainerActivity;
import com.branefen.jjyx.activity.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {
    private Activity activity;
    private FloatWindowManager manager;

    @Before
    public void setUp() {
        // Without this, getInstance would hand back the manager built for an earlier test's
        // activity.
        FloatWindowManager.instance = null;
        activity = Robolectric.setupActivity(Activity.class);
        manager = FloatWindowManager.getInstance(activity);
    }

    @After
    public void tearDown() {
        manager.hide();
        manager.destroy();
    }

    /**
     * Advances Robolectric's main-looper clock by ms, running every task that falls due.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Events are in floatView coordinates, with the down time equal to the event time; idle(0)
     * runs whatever the touch posted.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        manager.floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle(0);
    }

    private View row(String name) {
        return manager.leftPopupView.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /**
     * getNextStartedActivity consumes the intent, so each call checks the next page opened; a
     * missing intent_type reads as 0.
     */
    private void assertOpens(Class<?> page, int type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("intent_type", 0));
    }

    @Test
    public void showHideModeAndIdleFade() {
        manager.show();
        idle(0);
        assertTrue(manager.floatView.isAttachedToWindow());
        TextView title = (TextView) row("tv_zhanghu_jjyx");
        // The same row title reads "账号升级" in mode 0 and "个人中心" in mode 2.
        manager.updateMode(0);
        assertEquals("账号升级", title.getText().toString());
        manager.updateMode(2);
        assertEquals("个人中心", title.getText().toString());
        manager.hide();
        // hide leaves the view attached and only sets it GONE.
        assertEquals(View.GONE, manager.floatView.getVisibility());
        manager.show();
        assertEquals(View.VISIBLE, manager.floatView.getVisibility());
        assertEquals(1f, manager.floatView.getAlpha(), 0.01f);
        // the idle timer (a java.util.Timer, on the wall clock) fades the icon 3 s after it is shown
        TestSdk.waitFor(() -> manager.floatView.state == 1);
        idle(500);
        assertEquals(0.4f, manager.floatView.getAlpha(), 0.01f);
    }

    @Test
    public void tapOpensThePopupAndEachItemItsPage() {
        manager.show();
        // A down and an up 2 px apart count as a tap, not a drag.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 12, 12);
        assertTrue(manager.popupWindow.isShowing());
        assertSame(manager.leftPopupView, manager.popupWindow.getContentView());
        assertTrue(manager.expandedIcon.isAttachedToWindow());

        // Logout opens ContainerActivity with type 3 and clears the popup at once; the expanded
        // icon is cleared only after 200 ms of looper time.
        row("ll_logout").performClick();
        assertOpens(ContainerActivity.class, 3);
        assertNull(manager.popupWindow);
        idle(200);
        assertNull(manager.expandedIcon);

        // The ll_zhanghuaq row leads to ContainerActivity type 14 in mode 0 and to PayActivity
        // type 7 in mode 1.
        manager.updateMode(0);
        row("ll_zhanghuaq").performClick();
        assertOpens(ContainerActivity.class, 14);
        manager.updateMode(1);
        row("ll_zhanghuaq").performClick();
        assertOpens(PayActivity.class, 7);
        row("ll_chongzhi").performClick();
        assertOpens(ContainerActivity.class, 18);
    }

    @Test
    public void destroyWithThePopupOpenLeavesNoPendingClose() {
        manager.show();
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 12, 12);
        assertTrue(manager.popupWindow.isShowing());
        manager.hide(); // as WqGamesApi.onDestroy does
        manager.destroy();
        // Runs anything the closing popup left scheduled; the instance must stay null afterwards.
        idle(200);
        assertNull(FloatWindowManager.instance);
        // Rebuilt so tearDown has a live manager to hide and destroy.
        manager = FloatWindowManager.getInstance(activity);
    }

    @Test
    public void dragDocksToTheNearerEdgeAndTheNextStartKeepsIt() {
        // A new manager with no prior drag starts at x 0, y 150.
        assertEquals(0, manager.iconParams.x);
        assertEquals(150, manager.iconParams.y);
        manager.show();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // Released 20 px from the right edge, past the middle, so after 300 ms the icon docks
        // right with x equal to the screen width.
        touch(MotionEvent.ACTION_MOVE, width - 20, 200);
        touch(MotionEvent.ACTION_UP, width - 20, 200);
        idle(300);
        assertTrue(manager.floatView.getIsRight());
        assertEquals(width, manager.iconParams.x);

        manager.hide();
        manager.destroy();
        manager = FloatWindowManager.getInstance(activity);
        // A manager built after destroy restores the right-docked x and y 190 from the last drag.
        assertEquals(width, manager.iconParams.x);
        assertEquals(190, manager.iconParams.y);
        assertTrue(manager.floatView.getIsRight());

        // released on the left half, it docks left
        manager.show();
        // Released at x 40, in the left half, so it docks back to x 0.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 40, 100);
        touch(MotionEvent.ACTION_UP, 40, 100);
        idle(300);
        assertEquals(0, manager.iconParams.x);
        assertTrue(!manager.floatView.getIsRight());
    }
}
