/*
 * Opens the channel list's mode view and reads the category labels in adapter order. The three
 * favourites lists must come first, then TV, radio, data, analog, and finally the whole list. The
 * expected labels come from the app's string resources, so the check follows whatever text those
 * resources hold.
 */
package com.samsung.smartview.channellist;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.Adapter;
import android.widget.ListView;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

@RunWith(RobolectricTestRunner.class)
public class ChannelViewControllerTest {

    @Test
    public void favouriteListsComeBeforeTheOtherCategories() throws Exception {
        Phone phone = ChannelListScreen.open();
        Adapter categories = ((ListView) ChannelListScreen.modes(phone).findViewById(R.id.channel_list_category_view)).getAdapter();
        List<String> labels = new ArrayList<String>();
        // The adapter's items are the labels themselves, so each is cast straight to String.
        for (int i = 0; i < categories.getCount(); i++) {
            labels.add((String) categories.getItem(i));
        }
        Activity screen = phone.activity;
        // Then by list value: the whole list, whose value holds every list's bit, comes last.
        assertEquals(List.of(screen.getString(R.string.COM_TV_SID_FAVORITES_1), screen.getString(R.string.COM_TV_SID_FAVORITES_2),
                screen.getString(R.string.COM_TV_SID_FAVORITES_3), screen.getString(R.string.COM_SID_TV),
                screen.getString(R.string.COM_SID_RADIO), screen.getString(R.string.COM_SID_DATA_OTHER),
                screen.getString(R.string.COM_SID_ANALOG), screen.getString(R.string.COM_SID_ALL)), labels);
    }
}
