/*
 * Checks the two hint popups inside a Robolectric activity. The top hint is found among the window
 * manager's attached views by its user-type icon. It must show the given name with an icon chosen
 * by the type number, and start an animation. The bottom hint must stay hidden until half a second
 * of main-looper time has passed.
 */
package com.branefen.jjyx.view.hint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HintViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Looks a resource up by name in the activity's own package, so the test needs no generated R
     * class for the hint layouts; getIdentifier gives 0 when the name is not found.
     */
    private int res(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    @Test
    public void topHintShowsTheUserWithTheIconOfItsType() {
        TopHintView hint = new TopHintView(activity);
        hint.show("13800000000", 2);
        View bar = null;
        // The top hint is added to the window manager rather than to the activity's content, so
        // every attached view is scanned and the one holding the user-type icon is kept; if none
        // matches, bar stays null and the next lookup throws.
        for (View v : Shadow.<ShadowWindowManagerImpl>extract(activity.getWindowManager()).getViews()) {
            if (v.findViewById(res("image_tophint_usertype_jjyx", "id")) != null) bar = v;
        }
        TextView name = bar.findViewById(res("tv_tophint_name_jjyx", "id"));
        ImageView icon = bar.findViewById(res("image_tophint_usertype_jjyx", "id"));
        assertEquals("13800000000", name.getText().toString());
        // Type 2 must give the phone icon; the drawable's shadow reports the resource id it was
        // created from.
        assertEquals(res("ic_usertype_phone_jjyx", "drawable"), shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertNotNull(bar.findViewById(res("liear_tophint_an_jjyx", "id")).getAnimation());

        // The second show is checked on the same name and icon views found above, so the hint
        // updates them in place: type 0 switches the icon to the guest one.
        hint.show("guest01", 0);
        assertEquals("guest01", name.getText().toString());
        assertEquals(res("ic_usertype_youke_jjyx", "drawable"), shadowOf(icon.getDrawable()).getCreatedFromResId());
        hint.dismiss();
        assertFalse(bar.isAttachedToWindow());
    }

    @Test
    public void bottomHintShowsThePayMessageAfterHalfASecond() {
        BottomHintView hint = new BottomHintView(activity);
        hint.showDelayed("支付成功");
        assertFalse(hint.shown);
        // showDelayed posts its work to the main looper; idling exactly 500 ms of fake time runs
        // it, and the check before it proves nothing was shown at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(hint.contentView.isAttachedToWindow());
        assertEquals("支付成功", hint.tipText.getText().toString());
        hint.dismiss();
    }
}
