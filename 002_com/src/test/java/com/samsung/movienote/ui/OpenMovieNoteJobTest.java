/*
 * Drives the app from start to the movie note screen for a home cinema playing a disc, then checks
 * what shows and what was asked for. The test waits for the disc's title, rating and like count on
 * screen, then checks three things: the TV received the disc ID request, the server's second
 * request browsed disc D0000001, and no dialog is left open.
 */
package com.samsung.movienote.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.MovieNoteServer;
import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class OpenMovieNoteJobTest {

    @Test
    public void movieNoteShowsTheDiscInThePlayer() throws Exception {
        MovieNoteServer server = MovieNoteServer.start();
        Phone phone = Phone.start();
        phone.connectTo("Home Cinema");
        phone.next();
        phone.tapMenu(R.id.action_bar_movie_note);
        View screen = phone.activity.getWindow().getDecorView();
        Phone.waitFor("the disc's information", () -> Phone.texts(screen).containsAll(Arrays.asList("The Long Harbour (2011)", "4.1", "Like it 12")));
        assertTrue(StandInTv.get().received().contains("ivy:GetBDVideoID"));
        // Index 1 is the server's second request; the whole received log is the failure message,
        // so a mismatch shows every request.
        assertTrue(server.received.toString(), server.received.get(1).startsWith("GET browse/disc/D0000001 "));
        assertNull(Phone.dialog());
    }
}
