/*
 * Checks feet-to-metre conversion directly, where 3 ft gives 0.9, and in the adapter's speaker
 * view, which must show "3 ft / 0.9  m". ResUtil gets the application context before the adapter
 * builds its view.
 */
package com.samsung.htsaudiosettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.samsung.connectivity.Phone;
import com.samsung.smartview.util.ResUtil;

@RunWith(RobolectricTestRunner.class)
public class HTSSetUtilTest {

    @Test
    public void speakerDistanceInFeetIsShownInMetresToOneDecimal() {
        // A delta of 0 demands exactly 0.9, so convertFeetToMeter rounds 3 × 0.3048 = 0.9144 down
        // to one decimal itself.
        assertEquals(0.9, HTSSetUtil.convertFeetToMeter(3), 0);
        ResUtil.setContext(RuntimeEnvironment.getApplication());
        ArrayList<HTSDataButtons> speakers = new ArrayList<HTSDataButtons>();
        speakers.add(new HTSDataButtons("Center", -2, 3, SpeakerPlacement.SOUND_EFFECT_CENTER));
        HTSAudioSettingsAdapter adapter = new HTSAudioSettingsAdapter(RuntimeEnvironment.getApplication(), speakers);
        assertTrue(Phone.texts(adapter.getView(0, null, null)).contains("3 ft / 0.9  m"));
    }
}
