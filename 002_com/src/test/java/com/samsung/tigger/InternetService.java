package com.samsung.tigger;

import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.robolectric.Shadows;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.StandInTv;

/** The user's way into the TV's internet service, and finding what it shows by its text. */
final class InternetService {

    private InternetService() {
    }

    /** Connects to the Living Room TV and taps Internet once the TV describes its screens. */
    static Phone open() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Living Room TV");
        phone.next();
        // the user looks at the remote for a moment before tapping
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Phone.waitFor("the internet button", () -> phone.activity.findViewById(R.id.action_bar_internet_holder).isShown());
        phone.tap(R.id.smart_internet_button);
        waitForText(phone, "Featured apps");
        return phone;
    }

    /** The view showing the text, once it shows. */
    static View waitForText(Phone phone, String text) {
        Phone.waitFor(text, () -> withText(phone.activity.getWindow().getDecorView(), text) != null);
        return withText(phone.activity.getWindow().getDecorView(), text);
    }

    static void tap(Phone phone, String text) {
        assertTrue(text, waitForText(phone, text).performClick());
        Phone.idle();
    }

    /** Taps the view showing the text inside a row or dialog. */
    static void tap(View root, String text) {
        assertTrue(text, withText(root, text).performClick());
        Phone.idle();
    }

    /** The row of the list at the position, scrolled into view. */
    static View row(ListView list, int position) {
        list.setSelection(position);
        Phone.idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Waits until the TV has received what the screen sent. */
    static void waitForTv(String received) {
        Phone.waitFor("the TV to receive " + received, () -> StandInTv.get().received().contains(received));
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
