/*
 * Checks that the TV's menu is drawn in the internet service and that choices made in it are sent
 * to the TV. The action bar title follows the picked item, and the hidden-menu spinner holds the
 * TV's extra actions.
 */
package com.samsung.tigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.Spinner;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

@RunWith(RobolectricTestRunner.class)
public class InternetMenuJobTest {

    @Test
    public void theTvMenuIsDrawnAndItsItemsGoBackToTheTv() throws Exception {
        Phone phone = InternetService.open();
        assertTrue(Phone.texts(phone.activity.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Apps", "Control", "TV", "Mouse", "Keyboard", "Search", "Web", "Player", "Home", "Widgets", "Lists")));
        assertEquals("Smart Hub", phone.activity.getActionBar().getTitle());
        Spinner hidden = (Spinner) phone.activity.getActionBar().getCustomView().findViewById(R.id.internet_tv_hidden_menu);
        assertEquals("Sort by date", hidden.getAdapter().getItem(1));

        // Picking the second hidden entry sends its sort action.
        hidden.setSelection(1);
        InternetService.waitForTv("action:sort?by=date");
        // another page of the same menu item keeps its hidden items
        InternetService.tap(phone, "Widgets");
        InternetService.waitForText(phone, "Settings");
        // The same entry is still there after the Widgets page, so that page did not replace the
        // hidden items.
        assertEquals("Sort by date", hidden.getAdapter().getItem(1));
        InternetService.tap(phone, "Player");
        // Picking Player is sent to the TV before its page shows.
        InternetService.waitForTv("action:menu?select=player");
        InternetService.waitForText(phone, "Quiz night");
        assertEquals("Player", phone.activity.getActionBar().getTitle());
    }
}
