/*
 * Walks the home theatre audio settings after connecting and opening them from the menu. It waits
 * for six speaker tiles and raises the front left level by two steps. It then tries a subwoofer
 * distance change that the device refuses, picks the fourth effect, and leaves while the answer to
 * an event is pending. tile reads a speaker's texts from the grid, and change opens a speaker's
 * dialog and moves one bar, each time after the previous dialog has closed. StandInTv's received
 * messages and its "hts" area confirm what reached the device.
 */
package com.samsung.htsaudiosettings;

import static org.junit.Assert.assertEquals;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.os.Looper;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.ShadowICEventManager;
import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class AudioSettingsJobTest {

    /** The speaker's tile: name, level, distance. */
    private static String tile(GridView speakers, String name) {
        // Joins every text in the grid with "|" and starts at the first occurrence of the name, so
        // the next two texts are that tile's level and distance, e.g. "1  db 12 ft / 3.6  m" for
        // "Front left". An absent name makes indexOf return -1 and substring throw.
        String all = String.join("|", Phone.texts(speakers));
        String[] texts = all.substring(all.indexOf(name)).split("\\|");
        return texts[1] + " " + texts[2];
    }

    /** Opens the speaker's dialog, moves a bar by the steps and taps OK. */
    private static void change(GridView speakers, String name, int bar, int steps) {
        // Waiting for no dialog first keeps a dialog left from an earlier change from being taken
        // for the new one.
        Phone.waitFor("the last change to settle", () -> Phone.dialog() == null);
        Phone.tapRow(speakers, name);
        Phone.waitFor("the speaker's dialog", () -> Phone.dialog() != null && Phone.dialog().findViewById(bar) != null);
        SeekBar seekBar = (SeekBar) Phone.dialog().findViewById(bar);
        // Steps are added to the bar's current progress: with level 1 shown and 2 steps, the
        // device receives frontLeft 3 and the tile then shows 3 db.
        seekBar.setProgress(seekBar.getProgress() + steps);
        Phone.tapButton(Phone.dialog(), "OK");
    }

    @Test
    public void speakerLevelDistanceAndEffectAreReadFromAndWrittenToTheHomeTheatre() throws Exception {
        Phone phone = Phone.start();
        phone.connectTo("Home Theatre");
        phone.next();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the remote shows a moment first
        phone.tapMenu(R.id.action_bar_hts_audio_settings);
        GridView speakers = (GridView) phone.activity.findViewById(R.id.hts_as_grid_view);
        Phone.waitFor("the home theatre's 5.1 speakers", () -> speakers.getChildCount() == 6);
        assertEquals("1  db 12 ft / 3.6  m", tile(speakers, "Front left"));

        change(speakers, "Front left", R.id.audio_setting_level_bar, 2);
        Phone.waitFor("the new level", () -> StandInTv.get().received().contains("ivy:hts:level:{\"frontLeft\":3}"));
        assertEquals("3  db 12 ft / 3.6  m", tile(speakers, "Front left"));

        // The home theatre does not let the subwoofer's distance be changed: the old one stays.
        change(speakers, "Subwoofer", R.id.audio_setting_distance_bar, 2);
        Phone.tapButton(Phone.waitForDialogWith("Not available"), "OK");
        assertEquals("3  db 10 ft / 3.0  m", tile(speakers, "Subwoofer"));
        assertEquals(10, StandInTv.get().<org.json.JSONObject>area("hts", null).getJSONObject("distance").getInt("LFE"));

        Spinner effect = (Spinner) phone.activity.findViewById(R.id.hts_as_effect_mode_spinner);
        assertEquals("Off", effect.getSelectedItem());
        // Index 3 of the effect spinner is the Jazz entry, which reaches the device as JAZZ.
        effect.setSelection(3);
        Phone.waitFor("the new effect", () -> StandInTv.get().received().contains("ivy:hts:effect:JAZZ"));
        assertEquals("Jazz", effect.getSelectedItem());

        // Leaving while the answer to the home theatre's level event is on its way: the answer finds no screen.
        Phone.waitFor("the last change to settle", () -> Phone.dialog() == null);
        ShadowICEventManager.send(19810712, 18, 0, "");
        Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        phone.activity.onBackPressed();
        Thread.sleep(500);
        Phone.idle();
        assertEquals(null, phone.activity.getFragmentManager().findFragmentByTag("hts_audio_settings_fragment"));
    }
}
