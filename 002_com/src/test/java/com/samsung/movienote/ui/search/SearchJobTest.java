/*
 * Walks the search screen reached from the movie note screen: the most-searched tab, a query's
 * results grouped by type, paging in the movie results' more list, and the search history tab.
 * Each step waits on the UI through Phone.waitFor, because lists fill only after the app has
 * worked. tabList looks up whichever list the tab content holds at that moment, so it is called
 * afresh in every check rather than kept in a variable.
 */
package com.samsung.movienote.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TabHost;

import com.samsung.connectivity.Phone;
import com.samsung.movienote.ui.MovieNoteScreen;
import com.sec.smartview.tz.R;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Test
    public void searchShowsResultsByTypePagesTopSearchesAndHistory() throws Exception {
        Phone phone = MovieNoteScreen.open();
        View screen = phone.activity.getWindow().getDecorView();

        phone.tap(R.id.action_bar_search_btn);
        Phone.waitFor("the most searched", () -> tabList(phone) != null && tabList(phone).getCount() == 4);
        // The most-searched list before any search, in the app's order.
        assertEquals(Arrays.asList("harbour", "star", "quiet", "elena marsh"), Phone.texts(tabList(phone)));
        ((SearchView) phone.activity.findViewById(R.id.search_main_search_view)).setQuery("star", true);
        Phone.waitFor("the results", () -> Phone.dialog() == null && Phone.texts(screen).containsAll(Arrays.asList(
                "Northern Star (Northern Star, 2014)", "Star Garden (Star Garden, 2000)", "Star Patrol (Star Patrol, 2015)")));
        // For this query the person section's title area stays hidden.
        assertFalse(phone.activity.findViewById(R.id.search_person_title_area).isShown());

        phone.tap(R.id.search_movie_more_area);
        ListView more = phone.activity.findViewById(R.id.search_more_list);
        Phone.waitFor("the first page", () -> more.getCount() == 20);
        // Selecting the last of the 20 rows asks for the next page; a count of 23 means 3 more
        // results arrived.
        more.setSelection(19);
        Phone.waitFor("the next page", () -> more.getCount() == 23);

        // Two backs: out of the more list, then out of the results, back to the tabs.
        phone.activity.onBackPressed();
        phone.activity.onBackPressed();
        Phone.waitFor("the most searched again", () -> tabList(phone) != null && tabList(phone).getCount() > 0
                && "star".equals(tabList(phone).getItemAtPosition(0)));
        Phone.tapRow(tabList(phone), "harbour");
        Phone.waitFor("the results", () -> Phone.dialog() == null && Phone.texts(screen).contains("Harbour Station (Harbour Station, 2012)"));
        phone.activity.onBackPressed();
        Phone.idle();
        TabHost tabs = phone.activity.findViewById(R.id.search_main_tab_list_view).findViewById(android.R.id.tabhost);
        // Tab 1 is the history; it lists harbour before star, the latest search first.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        Phone.waitFor("the history", () -> tabList(phone) != null && tabList(phone).getCount() == 2);
        assertEquals(Arrays.asList("harbour", "star"), Phone.texts(tabList(phone)));
    }

    /**
     * Returns null until the tab content exists, which is why each wait checks for null before
     * counting.
     */
    private static ListView tabList(Phone phone) {
        View tab = phone.activity.findViewById(R.id.realtabcontent);
        return tab == null ? null : Phone.find(tab, ListView.class);
    }
}
