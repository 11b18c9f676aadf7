/*
 * Checks that the phone's volume up key in the dual view raises the phone's own music stream by
 * one. It checks the same key does so again after switching to the remote control. It also checks
 * that no REMOCON_VOL key reaches the TV in either mode.
 */
package com.samsung.smartview.mainui.dualview.tvview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class TvViewVolumeKeysJobTest {

    /** The phone's volume keys set the phone's sound in the TV view, and still do back on the remote. */
    @Test
    public void volumeKeysSetThePhonesVolume() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        phone.next();
        AudioManager audio = (AudioManager) phone.activity.getSystemService(Context.AUDIO_SERVICE);
        // The volume is read before the dual view opens, so the two presses give exact targets:
        // before + 1, then before + 2.
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        phone.touch(R.id.radio_button_dual_view);
        Phone.waitFor("the picture", () -> StandInTv.get().received().toString().contains("player:start"));
        phone.pressKey(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(before + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Switching to the remote control tab, where the same hardware key is tested a second
        // time.
        phone.touch(R.id.radio_button_remote_control);
        phone.pressKey(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(before + 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The TV's log holds no REMOCON_VOL entry, so neither press was sent as a remote key.
        assertFalse(StandInTv.get().received().toString().contains("key:REMOCON_VOL"));
    }
}
