/*
 * Follows an app update that the TV starts from the internet service. The TV's images must be
 * fetched and two dialogs show. Save makes the TV save the message and a text list is written to
 * external storage. Then an app is launched and no dialog is left open.
 */
package com.samsung.tigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.samsung.connectivity.Phone;
import com.samsung.tigger.providers.ImageFromWeb;
import com.sec.smartview.tz.R;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class InternetLoadingMessagesJobTest {

    @Test
    public void loadingMessageDatabaseAppAndImagesFromTheTv() throws Exception {
        Phone phone = InternetService.open();
        // Images are fetched from the TV's own address on port 55001.
        String tv = "http://" + StandInTv.ip() + ":55001/images/";
        Phone.waitFor("the TV's images", () -> ImageFromWeb.getInstance(null).contains(tv + "video.png")
                && ImageFromWeb.getInstance(null).contains(tv + "news.png"));

        // Row 3 of the source list holds the Update apps button.
        InternetService.tap(InternetService.row((ListView) phone.activity.findViewById(R.id.source_holder), 3), "Update apps");
        Phone.waitForDialogWith("Updating apps");
        InternetService.tap(Phone.waitForDialogWith("Two apps were updated.").getWindow().getDecorView(), "Save");
        InternetService.waitForTv("action:message?save");
        File saved = new File(Environment.getExternalStorageDirectory(), "TiggerPlus/database/updates.txt");
        Phone.waitFor("the saved list", saved::exists);
        // The saved list has one line per updated app, each ending in a newline.
        assertEquals("Video 2.1\nNews 1.4\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // The launch is waited for, since it comes after the save.
        Phone.waitFor("the app", () -> Shadows.shadowOf(phone.activity).peekNextStartedActivity() != null);
        Intent app = Shadows.shadowOf(phone.activity).getNextStartedActivity();
        assertEquals("org.example.tvguide.GuideActivity", app.getComponent().getClassName());
        assertTrue(Phone.dialog() == null);
    }
}
