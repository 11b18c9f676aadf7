package com.samsung.smartview.channellist;

import java.util.List;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

/** The user's way to the channel list: connected to the Ivy TV, the TV view, its channel list button. */
final class ChannelListScreen {

    private ChannelListScreen() {
    }

    static Phone open() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        phone.next();
        phone.touch(R.id.radio_button_dual_view);
        Phone.waitFor("the TV view", () -> phone.activity.findViewById(R.id.dual_view_channel_list) != null
                && phone.activity.findViewById(R.id.dual_view_channel_list).isShown());
        phone.touch(R.id.dual_view_channel_list);
        Phone.waitFor("the channels", () -> list(phone) != null && list(phone).getChildCount() > 0);
        return phone;
    }

    /** The channel list's screen: a fragment on phones, a dialog on tablets. */
    static View root(Phone phone) {
        Fragment screen = phone.activity.getFragmentManager().findFragmentByTag("channel_list_fragment");
        return screen == null ? null : screen.getView();
    }

    static ListView list(Phone phone) {
        return root(phone) == null ? null : (ListView) root(phone).findViewById(R.id.channel_list_view);
    }

    /** Sorts by name: the sort spinner on phones, the sort button and its list on tablets. */
    static void sortByName(Phone phone) {
        Spinner spinner = (Spinner) root(phone).findViewById(R.id.channel_list_sort_spinner);
        if (spinner != null) {
            spinner.setSelection(1);
        } else {
            root(phone).findViewById(R.id.channel_list_sort_button).performClick();
            ((ListView) root(phone).findViewById(R.id.channel_list_sort_view)).performItemClick(null, 1, 1);
        }
        Phone.idle();
    }

    /** Opens the mode view (categories, antenna): a dialog on phones, beside the list on tablets. */
    static View modes(Phone phone) {
        root(phone).findViewById(R.id.channel_list_mode_button).performClick();
        Phone.idle();
        View beside = root(phone).findViewById(R.id.channel_list_mode_view);
        return beside != null ? beside : Phone.dialog().getWindow().getDecorView().findViewById(R.id.channel_list_mode_view);
    }

    /** The numbers of the channels the list shows, in its order. */
    static List<String> numbers(Phone phone) {
        List<String> numbers = new java.util.ArrayList<String>();
        for (int i = 0; i < list(phone).getAdapter().getCount(); i++) {
            numbers.add(((ChannelData) list(phone).getAdapter().getItem(i)).getIvyChannel().GetDisplayNumber());
        }
        return numbers;
    }

    /** The channel's row as the list draws it. */
    static View view(ListView list, String number) {
        return list.getAdapter().getView(position(list, number), null, list);
    }

    /** The texts of the channel's row. */
    static List<String> row(ListView list, String number) {
        return Phone.texts(view(list, number));
    }

    private static int position(ListView list, String number) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ChannelData) list.getAdapter().getItem(i)).getIvyChannel().GetDisplayNumber().equals(number)) {
                return i;
            }
        }
        throw new AssertionError(number + " is not in the list");
    }

    /** Taps the channel's row and picks the item from its menu. */
    static void choose(Phone phone, String number, String item) {
        int i = position(list(phone), number);
        list(phone).performItemClick(null, i, i);
        Phone.idle();
        Phone.pick(Phone.waitForDialogWith(item), item);
    }
}
