/*
 * Records from the channel list's row menu and checks each answer the TV gives. Recording the
 * locked channel 11-1 brings a refusal dialog. Channel 7-1 starts recording and asks for a length;
 * a user length of 999 minutes is confirmed as 360. Channel 9-1 takes the length offered first.
 * The 7-1 recording is then stopped after a confirmation. Each step is checked on screen and in
 * what the TV or its recorder received.
 */
package com.samsung.smartview.channellist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;
import standin.TvChannels;
import standin.TvRecorder;

@RunWith(RobolectricTestRunner.class)
public class RecordingJobTest {

    @Test
    public void recordWithALengthThenStopAndTheTvsRefusalsShow() throws Exception {
        Phone phone = ChannelListScreen.open();
        String record = phone.activity.getString(R.string.COM_SID_RECORD_KR_NH);

        // 11-1 is locked, so choosing record only brings the locked-channel message.
        ChannelListScreen.choose(phone, "11-1", record);
        Phone.tapButton(Phone.waitForDialogWith(
                phone.activity.getString(R.string.COM_SID_CANNOT_START_RECORDING_BECAUSE_CURRENT_CHANNEL_IS_LOCKED)), "OK");

        ChannelListScreen.choose(phone, "7-1", record);
        Dialog length = Phone.waitForDialogWith(phone.activity.getString(R.string.COM_SID_LENGTH));
        // The toast is already shown when the length dialog appears, before any length is picked.
        assertEquals("Now recording 7-1 Seven Entertainment", ShadowToast.getTextOfLatestToast());
        // The user's own length: more than six hours is taken as six.
        Phone.pick(length, phone.activity.getString(R.string.COM_SID_USER));
        Dialog minutes = Phone.waitForDialogWith(phone.activity.getString(R.string.COM_SID_CANCEL));
        // 999 minutes is over six hours, so the confirmation that follows shows 360.
        Phone.find(minutes.getWindow().getDecorView(), EditText.class).setText("999");
        Phone.tapButton(minutes, "OK");
        // Finds the confirmation by the text "(360 ", the capped length in minutes.
        Phone.tapButton(Phone.waitForDialogWith("(360 "), "OK");
        Phone.waitFor("the length", () -> StandInTv.get().received().contains("ivy:recordlength:7-1:360"));
        Phone.waitFor("the recording mark", () -> ChannelListScreen.view(ChannelListScreen.list(phone), "7-1")
                .findViewById(R.id.ch_list_icon_recording).getVisibility() == View.VISIBLE);
        // The recorder keeps the same capped length for 7-1.
        assertEquals(360, (int) TvRecorder.get().minutes.get(TvChannels.get().byNumber("7-1")));
        // The length offered first is the programme's ("0": to its end).
        ChannelListScreen.choose(phone, "9-1", record);
        Phone.tapButton(Phone.waitForDialogWith(phone.activity.getString(R.string.COM_SID_LENGTH)), "OK");
        Phone.waitFor("the length", () -> StandInTv.get().received().contains("ivy:recordlength:9-1:0"));

        ChannelListScreen.choose(phone, "7-1", phone.activity.getString(R.string.COM_SID_STOP_RECORDING));
        Phone.tapButton(Phone.waitForDialogWith(phone.activity.getString(
                R.string.COM_SID_NOW_RECORDING_ARE_YOU_SURE_YOU_WANT_TO_STOP_THE_RECORDING)), phone.activity.getString(R.string.COM_SID_YES));
        // One recording is left: 9-1 keeps recording after 7-1 stops.
        Phone.waitFor("the stop", () -> TvRecorder.get().recording.size() == 1);
        Phone.waitFor("the message", () -> "Stopped recording 7-1 Seven Entertainment".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StandInTv.get().received().contains("ivy:stoprecord:7-1"));
    }
}
