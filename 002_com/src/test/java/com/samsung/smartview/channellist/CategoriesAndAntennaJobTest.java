/*
 * Picks a category in the channel list's mode view and checks that the list shows only that
 * category's channels, with its name in the header. It then changes the antenna to Cable twice.
 * While the TV records, the change is refused with a dialog and the spinner returns to Air. Once
 * the recording stops, the list switches to the cable channels and the TV's antenna mode becomes
 * CABLE.
 */
package com.samsung.smartview.channellist;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.samsung.connectivity.Phone;
import com.sec.android.jni.met.ivy.ICChannel.AntennaMode;
import com.sec.smartview.tz.R;

import standin.TvChannels;
import standin.TvRecorder;

@RunWith(RobolectricTestRunner.class)
public class CategoriesAndAntennaJobTest {

    @Test
    public void aCategoryFiltersTheListAndTheAntennaModeIsSetOrItsRefusalShown() throws Exception {
        Phone phone = ChannelListScreen.open();
        String favourites2 = phone.activity.getString(R.string.COM_TV_SID_FAVORITES_2);
        ListView categories = (ListView) ChannelListScreen.modes(phone).findViewById(R.id.channel_list_category_view);
        // Finds the second favourites list by its label rather than a fixed position, then clicks
        // it.
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            if (favourites2.equals(categories.getAdapter().getItem(i))) {
                categories.performItemClick(null, i, i);
            }
        }
        Phone.idle();
        // Only 5-1 and 9-1 belong to that favourites list.
        assertEquals(List.of("5-1", "9-1"), ChannelListScreen.numbers(phone));
        assertEquals(favourites2, ((TextView) ChannelListScreen.root(phone).findViewById(R.id.channel_list_category_text)).getText());

        // While the TV records it keeps its antenna mode: its refusal shows, the spinner goes back to Air.
        TvRecorder.get().start(TvChannels.channel(TvChannels.get().byNumber("7-1")));
        Spinner antenna = (Spinner) ChannelListScreen.modes(phone).findViewById(R.id.channel_list_antenna);
        // Position 1 of the antenna spinner is Cable; position 0 is where the spinner returns
        // after a refusal.
        assertEquals(phone.activity.getString(R.string.COM_SID_CABLE), antenna.getAdapter().getItem(1));
        antenna.setSelection(1);
        Phone.tapButton(Phone.waitForDialogWith(phone.activity.getString(R.string.COM_TV_SID_TV_IS_RUNNING_ANOTHER_TASK)), "OK");
        assertEquals(0, antenna.getSelectedItemPosition());

        TvRecorder.get().stop(TvChannels.channel(TvChannels.get().byNumber("7-1")));
        // modes opens the mode view again, and the spinner is looked up anew there instead of
        // reusing the earlier reference.
        antenna = (Spinner) ChannelListScreen.modes(phone).findViewById(R.id.channel_list_antenna);
        antenna.setSelection(1);
        // With the recording stopped the change goes through: the list switches to the three cable
        // channels.
        Phone.waitFor("the cable channels", () -> ChannelListScreen.numbers(phone).equals(List.of("3", "101-1", "102-1")));
        assertEquals(AntennaMode.CABLE, TvChannels.get().antenna);
        assertEquals(View.VISIBLE, ChannelListScreen.list(phone).getVisibility());
    }
}
