/*
 * From a connected TV's screen, opens settings information through the menu and then its open
 * source license page. The test then backs out twice. The first back returns to the information
 * list with its title and without the license text; the second returns to the remote control. The
 * same InformationFragment reference is checked before and after, so going back must show that
 * fragment again.
 */
package com.samsung.smartview.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import com.samsung.connectivity.Phone;
import com.samsung.smartview.activity.tv.SVSimplePortTVActivity;
import com.sec.smartview.tz.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsInformationJobTest {

    @Test
    public void settingsShowsTheInformationListAndItsLicensePage() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Bedroom TV");
        // Bedroom TV leads to SVSimplePortTVActivity, the screen the rest of the test uses.
        assertTrue(phone.next() instanceof SVSimplePortTVActivity);

        phone.tapMenu(R.id.action_bar_settings);
        InformationFragment information = (InformationFragment) phone.activity.getFragmentManager()
                .findFragmentByTag("information_fragment");
        assertTrue(information.isVisible());
        assertEquals("Settings information", phone.activity.getActionBar().getTitle());
        Phone.tapRow(information.getListView(), "Open source license");
        View screen = phone.activity.getWindow().getDecorView();
        assertTrue(Phone.texts(screen).toString().contains("Apache License"));

        // First back: from the license page to the information list, which keeps its title.
        phone.activity.onBackPressed();
        Phone.idle();
        assertTrue(information.isVisible());
        assertEquals("Settings information", phone.activity.getActionBar().getTitle());
        assertFalse(Phone.texts(screen).toString().contains("Apache License"));
        // Second back: out of settings to the remote control fragment.
        phone.activity.onBackPressed();
        Phone.idle();
        assertTrue(phone.activity.getFragmentManager().findFragmentByTag("remote_control_fragment").isVisible());
    }
}
