/*
 * Opens the channel list and checks that each row shows number, name and programme, once the
 * programmes have arrived. The rows are drawn through the adapter and their colours and marks are
 * read. The current channel's name colour differs from others, and both must meet a 4.5 to 1
 * contrast ratio on the background. Finally, after sorting by name, the adapter's items must come
 * in alphabetical order.
 */
package com.samsung.smartview.channellist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.TvChannels;

@RunWith(RobolectricTestRunner.class)
public class ChannelListJobTest {

    @Test
    public void theListShowsTheTvsChannelsWithProgrammeAndMarksAndSortsByName() throws Exception {
        Phone phone = ChannelListScreen.open();
        ListView list = ChannelListScreen.list(phone);
        // Rows first show NO_INFO as programme; the wait ends once 7-1's programme has come.
        Phone.waitFor("the programmes", () -> !ChannelListScreen.row(list, "7-1").contains(phone.activity.getString(R.string.NO_INFO)));

        String onNow = TvChannels.onNow(TvChannels.get().byNumber("7-1")).GetProgTitle();
        assertEquals(List.of("7-1", "Seven Entertainment", onNow), ChannelListScreen.row(list, "7-1"));
        // 15-1 has no guide data, so its row keeps NO_INFO.
        assertEquals(List.of("15-1", "TV Guide Data", phone.activity.getString(R.string.NO_INFO)), ChannelListScreen.row(list, "15-1"));
        // The channel the view shows stands out; marks: favourite 2-1, locked 11-1, scrambled 31-1.
        assertNotEquals(colour(list, "7-1"), colour(list, "9-1"));
        // Both read on the list's background (contrast at least 4.5 to 1).
        int background = ((ColorDrawable) ChannelListScreen.root(phone).getBackground()).getColor();
        assertTrue(contrast(colour(list, "7-1"), background) >= 4.5);
        assertTrue(contrast(colour(list, "9-1"), background) >= 4.5);
        assertEquals(View.VISIBLE, mark(list, "2-1", R.id.ch_list_icon_favorite));
        assertEquals(View.INVISIBLE, mark(list, "9-1", R.id.ch_list_icon_locked));
        assertEquals(View.VISIBLE, mark(list, "11-1", R.id.ch_list_icon_locked));
        assertEquals(View.VISIBLE, mark(list, "31-1", R.id.ch_list_icon_scrambled));

        ChannelListScreen.sortByName(phone);
        List<String> names = new ArrayList<String>();
        // Reads names from the adapter's items rather than drawn rows, so every channel counts,
        // including those off screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ChannelData) list.getAdapter().getItem(i)).getIvyChannel().GetDisplayName());
        }
        assertEquals(List.of("Analog 22", "City News 24", "Five Sports", "Jazz Radio 13", "Kids Eleven", "Metro 2 HD",
                "Metro 2 Weather", "Premium Cinema", "Seven Entertainment", "TV Guide Data"), names);
    }

    /**
     * Text colour of the channel's name in a freshly drawn row.
     */
    private static int colour(ListView list, String number) {
        return ((TextView) ChannelListScreen.view(list, number).findViewById(R.id.channel_list_channel_name)).getCurrentTextColor();
    }

    /**
     * Contrast ratio: lighter luminance plus 0.05 over darker plus 0.05; white on black gives (1 +
     * 0.05) / (0 + 0.05) = 21, equal colours give 1.
     */
    private static double contrast(int a, int b) {
        return (Math.max(luminance(a), luminance(b)) + 0.05) / (Math.min(luminance(a), luminance(b)) + 0.05);
    }

    /**
     * Relative luminance of an ARGB colour, alpha ignored: red, green and blue are each scaled to
     * 0..1, linearised and weighted.
     */
    private static double luminance(int colour) {
        double[] weights = {0.2126, 0.7152, 0.0722};
        double luminance = 0;
        for (int i = 0; i < 3; i++) {
            // i = 0, 1, 2 shifts by 16, 8, 0, picking red, green then blue; 0xFF336699 gives 0x33,
            // 0x66, 0x99.
            double c = ((colour >> (16 - 8 * i)) & 0xff) / 255.0;
            // Small channel values scale linearly and larger ones follow the 2.4 power curve; c =
            // 1 gives 1, so white has luminance 0.2126 + 0.7152 + 0.0722 = 1.
            luminance += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return luminance;
    }

    /**
     * Visibility of one mark icon in the channel's freshly drawn row.
     */
    private static int mark(ListView list, String number, int id) {
        return ChannelListScreen.view(list, number).findViewById(id).getVisibility();
    }
}
