/*
 * Enters full screen from the dual view and back again on "Living Room TV". It checks the
 * landscape request, the hidden action bar, and a phone volume key that needs no dialog. It also
 * checks the timed hiding of the overlay controls and their return on a touch of the video
 * surface.
 */
package com.samsung.smartview.mainui.dualview.tvview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class TvViewFullScreenJobTest {

    /** Full screen turns the phone, hides the bar; a volume key acts at once; the controls hide after a while and a tap on the picture brings them. */
    @Test
    public void fullScreenAndBack() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        phone.next();
        phone.touch(R.id.radio_button_dual_view);
        Phone.waitFor("the picture", () -> StandInTv.get().received().toString().contains("player:start"));
        phone.tap(R.id.toggle_fullscreen_normal_btn);
        // The full-screen tap only requests landscape; turnAsAsked then applies the requested
        // orientation, and only after that are the landscape controls looked up.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, phone.activity.getRequestedOrientation());
        phone.turnAsAsked();
        // This landscape button is kept and checked again after the idle and the touch, so its
        // shown state stands for the whole overlay.
        View controls = phone.activity.findViewById(R.id.toggle_fullscreen_normal_btn_land);
        assertFalse(phone.activity.getActionBar().isShowing());
        assertTrue(controls.isShown());
        AudioManager audio = (AudioManager) phone.activity.getSystemService(Context.AUDIO_SERVICE);
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        phone.pressKey(KeyEvent.KEYCODE_VOLUME_UP);
        // One key press must move the phone's music stream by exactly one step, with no dialog
        // opened for it.
        assertEquals(before + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertNull(Phone.dialog());
        // Six seconds of virtual time on the main looper run the delayed hide without a real wait;
        // an idle shorter than the app's hide delay would leave the controls showing and fail the
        // next line.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(controls.isShown());
        phone.touch(R.id.dv_surface_view);
        assertTrue(controls.isShown());

        // Leaving full screen: once turned back, the action bar and the portrait button holder
        // show again and the landscape controls are no longer shown.
        phone.tap(R.id.toggle_fullscreen_normal_btn_land);
        phone.turnAsAsked();
        assertTrue(phone.activity.getActionBar().isShowing());
        assertTrue(phone.activity.findViewById(R.id.dual_view_animate_btn_holder_phone_port).isShown());
        assertFalse(controls.isShown());
    }
}
