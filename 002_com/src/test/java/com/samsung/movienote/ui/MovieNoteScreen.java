package com.samsung.movienote.ui;

import android.view.View;

import com.samsung.connectivity.Phone;
import com.sec.smartview.tz.R;

import standin.MovieNoteServer;

/** The user's way to the movie note: connected to the home cinema, the menu's movie note, the disc's page. */
public final class MovieNoteScreen {

    private MovieNoteScreen() {
    }

    public static Phone open() throws Exception {
        MovieNoteServer.start();
        Phone phone = Phone.start();
        phone.connectTo("Home Cinema");
        phone.next();
        phone.tapMenu(R.id.action_bar_movie_note);
        View screen = phone.activity.getWindow().getDecorView();
        Phone.waitFor("the disc's information", () -> Phone.texts(screen).contains("Like it 12"));
        return phone;
    }
}
