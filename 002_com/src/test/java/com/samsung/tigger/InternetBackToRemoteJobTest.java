package com.samsung.tigger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.samsung.connectivity.Phone;
import com.samsung.smartview.MetadataLoader;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener.RCEventID;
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

        // A TV page without its menu's ID leaves the remote as it is.
        String page = "<source>\n  <type>list</type>\n</source>";
        // The page arrives as a metadata event, passed both as text and as its UTF-8 bytes.
        StandInTv.result(RCEventID.MSG_METADATA_RECEIVE, 1, 0, page, page.getBytes(StandardCharsets.UTF_8));
        Phone.idle();
        // The volume button still showing proves the page did not change the screen.
        assertTrue(phone.activity.findViewById(R.id.remote_control_volume_plus).isShown());

        // A page of another menu than the last one drops that menu, though the two IDs differ only at the end.
        String menu = "<menu>\n  <menuItem>\n    <identifier>remote1</identifier>\n    <type>remote</type>\n  </menuItem>\n</menu>";
        // Stores a menu whose one item has the identifier remote1.
        StandInTv.result(RCEventID.MSG_METADATA_RECEIVE, 1, 0, menu, menu.getBytes(StandardCharsets.UTF_8));
        Phone.idle();
        page = "<source>\n  <menuID>remote2</menuID>\n  <type>list</type>\n</source>";
        // remote2 matches remote1 in all but the last character, so the IDs must be compared whole
        // for the menu to be dropped.
        StandInTv.result(RCEventID.MSG_METADATA_RECEIVE, 1, 0, page, page.getBytes(StandardCharsets.UTF_8));
        Phone.idle();
        assertNull(new MetadataLoader().getMenu());
    }
}
