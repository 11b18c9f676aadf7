package com.samsung.tigger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class InternetBackToRemoteJobTest {

    @Test
    public void backLeavesTheTvAppAndShowsTheRemoteAgain() throws Exception {
        Phone phone = InternetService.open();
        phone.activity.onBackPressed();
        InternetService.waitForTv("action:specialKey?button=back&user_identifier=" + StandInTv.get().uuid);
        Phone.waitFor("the remote", () -> phone.activity.findViewById(R.id.remote_control_main_layout).isShown());
        assertFalse(phone.activity.findViewById(R.id.internet_holder).isShown());
        assertFalse(phone.activity.findViewById(R.id.action_bar_internet_holder).isShown());
        assertTrue(phone.activity.findViewById(R.id.remote_control_volume_plus).isShown());
    }
}
