/*
 * Watches a channel while both tuners record. The app asks which recording to stop and stops 2-1
 * once it is picked. It then sends the TV the view change to 9-1 and closes the channel list. The
 * test waits until the TV view's player has started and its label names 9-1. It also checks that
 * the last view command went to 9-1 and that only 5-1 still records.
 */
package com.samsung.smartview.channellist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;
import standin.TvChannels;
import standin.TvRecorder;

@RunWith(RobolectricTestRunner.class)
public class WatchJobTest {

    @Test
    public void watchAsksToStopABlockingRecordingThenChangesTheChannelAndClosesTheList() throws Exception {
        // Both of the TV's tuners record, so none is free for another channel.
        TvRecorder.get().start(TvChannels.channel(TvChannels.get().byNumber("2-1")));
        TvRecorder.get().start(TvChannels.channel(TvChannels.get().byNumber("5-1")));
        Phone phone = ChannelListScreen.open();

        ChannelListScreen.choose(phone, "9-1", phone.activity.getString(R.string.COM_SID_WATCH));
        // Picking 2-1 in the dialog chooses which recording stops to free a tuner.
        Phone.pick(Phone.waitForDialogWith(phone.activity.getString(R.string.COM_ALREADY_TWO_PROGRAMS_SCHEDULED_TO_VIEW_OR_RECORD)), "2-1");

        Phone.waitFor("the list to close", () -> ChannelListScreen.root(phone) == null);
        assertTrue(StandInTv.get().received().contains("ivy:view:VIEWMODE_SECOND_TV_VIEW:9-1"));
        // The TV view plays the picked channel and names it, not the TV's (on phones, once back
        // from the list).
        TextView label = (TextView) phone.activity.findViewById(R.id.dual_view_label);
        // Keeps only the player lines of the TV's log; the latest must be a start, and the label
        // must name 9-1.
        Phone.waitFor("the picture of 9-1", () -> {
            List<String> player = StandInTv.get().received();
            player.removeIf(line -> !line.startsWith("player:"));
            return player.get(player.size() - 1).startsWith("player:start") && label.getText().toString().startsWith("9-1 ");
        });
        List<String> views = StandInTv.get().received();
        views.removeIf(line -> !line.startsWith("ivy:view:"));
        // The latest view command is still 9-1's, so no later command switched the TV view
        // elsewhere.
        assertEquals("ivy:view:VIEWMODE_SECOND_TV_VIEW:9-1", views.get(views.size() - 1));
        List<JSONObject> recording = TvRecorder.get().recording;
        assertEquals(1, recording.size());
        // 2-1's recording is gone; 5-1's is the only one left.
        assertEquals("5-1", recording.get(0).optString("number"));
    }
}
