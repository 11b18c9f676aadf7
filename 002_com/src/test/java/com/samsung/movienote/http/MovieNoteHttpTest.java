/*
 * Runs the movie note's HTTP gateway against MovieNoteServer and feeds its answers to the parsers
 * and the search manager. Before each test, the server starts, ResUtil gets the application
 * context and the gateway logs in. get sends one data request and returns the body only on
 * success, and call turns the callback API into a blocking wait. controller builds a
 * MovieNoteUiController from a dynamic proxy that answers getMovieInfo and
 * getProgressDialogMonitor and returns null for every other method.
 */
package com.samsung.movienote.http;

import static com.samsung.movienote.http.MovieNoteHttpDataRequest.RequestType.KEYWORD_SEARCH_REQUEST;
import static com.samsung.movienote.http.MovieNoteHttpDataRequest.RequestType.SEARCH_BY_CONTENT_ID_REQUEST;
import static com.samsung.movienote.http.MovieNoteHttpDataRequest.RequestType.SEARCH_PERSON_BY_ID_REQUEST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.connectivity.Phone;
import com.samsung.dialogs.SVDialog;
import com.samsung.movienote.http.MovieNoteHttpDataRequest.RequestType;
import com.samsung.movienote.model.MovieInfo;
import com.samsung.movienote.model.PersonInfo;
import com.samsung.movienote.model.SearchInfo;
import com.samsung.movienote.ui.MovieNoteProgressDialogMonitor;
import com.samsung.movienote.ui.MovieNoteUiController;
import com.samsung.movienote.ui.search.SearchManager;
import com.samsung.movienote.util.MovieInfoParser;
import com.samsung.movienote.util.PersonInfoParser;
import com.samsung.smartview.util.ResUtil;

import standin.MovieNoteServer;

/**
 * The movie note's login and calls against the stand-in server, and the parsers on its answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieNoteHttpTest {

    /**
     * Made anew in logIn for each test, after the server has started; every request of that test
     * goes through it.
     */
    private MovieNoteHttpGatewayImpl mGateway;

    @Before
    public void logIn() throws Exception {
        MovieNoteServer.start();
        ResUtil.setContext(RuntimeEnvironment.getApplication());
        mGateway = new MovieNoteHttpGatewayImpl(RuntimeEnvironment.getApplication());
        // The login must succeed, otherwise the test stops here before any data request is sent.
        MovieNoteHttpResponse login = call(callback -> mGateway.sendAuthRequest(callback, true));
        assertTrue(login.isSuccess());
    }

    @Test
    public void movieInfoParserReadsTheContent() {
        MovieInfo info = new MovieInfo();
        // The parser writes into the MovieInfo that the proxy controller returns, so the
        // assertions read the same object that was handed to controller.
        new MovieInfoParser(controller(info, null), get(SEARCH_BY_CONTENT_ID_REQUEST, "T1001")).makeParse();
        assertEquals("T1001", info.getContentId());
        assertEquals("The Long Harbour", info.getTitle());
        assertEquals("2011", info.getYear());
        assertEquals(Arrays.asList("Drama", "Adventure"), info.getGenre());
        assertEquals("128", info.getRuntime());
        assertEquals("USA", info.getCountry());
        assertEquals(4.1f, info.getRating(), 0.001f);
        assertEquals(12, info.getMovieLikeNum());
        assertEquals("Ada Lindqvist", info.getDirectors());
        assertEquals("Tomas Reyes, Mira Okafor, Paul Brandt", info.getCasts());
        assertTrue(info.getPosterUrl().endsWith("/images/poster/T1001/120x170.png"));
        assertEquals(170, info.getPosterHeight());
    }

    @Test
    public void personInfoParserReadsThePersonAndLoadsTheFace() {
        // The activity becomes SVDialog's current one before the progress monitor is built from
        // SVDialog.getInstance().
        Activity activity = Robolectric.setupActivity(Activity.class);
        SVDialog.setCurrentActivity(activity);
        MovieInfo info = new MovieInfo();
        ImageView face = new ImageView(activity);
        LinearLayout container = new LinearLayout(activity);
        // The container starts hidden, so the later VISIBLE assertion shows that the parser
        // revealed it.
        container.setVisibility(View.GONE);
        MovieNoteProgressDialogMonitor progress = new MovieNoteProgressDialogMonitor(
                MovieNoteProgressDialogMonitor.ShowProgressMode.SOFT_MODE, SVDialog.getInstance());
        new PersonInfoParser(activity, controller(info, progress), get(SEARCH_PERSON_BY_ID_REQUEST, "N2002"), face,
                container).makeParse();
        assertEquals(21, info.getPersonLikeNum());
        // GregorianCalendar counts months from 0, so 6 is July. The expected text uses the
        // activity's own date format, so the check does not depend on the locale.
        assertEquals(DateFormat.getDateFormat(activity).format(new GregorianCalendar(1975, 6, 2).getTime()),
                info.getBirthDate());
        assertTrue(info.getBiography().startsWith("Stage actor"));
        assertEquals(View.VISIBLE, container.getVisibility());
        // The face shows the last (large) of the face's images.
        Phone.waitFor("the face", () -> face.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) face.getDrawable()).getBitmap().getHeight() == 120);
    }

    @Test
    public void searchResultsComeByTypeAndSearchesCount() {
        SearchManager search = new SearchManager();
        // The results of one search replace those of the previous one: after "mar" the movie list
        // that "harbour" filled is empty, and for "xyz" the call returns false.
        assertTrue(search.checkAndSetAllData(get(KEYWORD_SEARCH_REQUEST, "movie", "harbour", null, 5),
                get(KEYWORD_SEARCH_REQUEST, "tv", "harbour", null, 5), get(KEYWORD_SEARCH_REQUEST, "person", "harbour", null, 5)));
        assertEquals(Arrays.asList("The Long Harbour", "Harbour Lights"), titles(search.getMovieInfo()));
        assertEquals(Arrays.asList("Harbour Station"), titles(search.getTVShowInfo()));
        assertTrue(search.getPerson().isEmpty());
        assertTrue(search.checkAndSetAllData(get(KEYWORD_SEARCH_REQUEST, "movie", "mar", null, 5),
                get(KEYWORD_SEARCH_REQUEST, "tv", "mar", null, 5), get(KEYWORD_SEARCH_REQUEST, "person", "mar", null, 5)));
        assertTrue(search.getMovieInfo().isEmpty());
        assertEquals("Elena Marsh", search.getPerson().get(0).getName());
        assertEquals("N2006", search.getPerson().get(0).getId());
        assertFalse(search.checkAndSetAllData(get(KEYWORD_SEARCH_REQUEST, "movie", "xyz", null, 5),
                get(KEYWORD_SEARCH_REQUEST, "tv", "xyz", null, 5), get(KEYWORD_SEARCH_REQUEST, "person", "xyz", null, 5)));
    }

    /**
     * Keeps the order of the search results, so the list comparisons also check the order.
     */
    private static List<String> titles(List<SearchInfo> found) {
        List<String> titles = new ArrayList<String>();
        for (SearchInfo info : found) {
            titles.add(info.getContentTitle());
        }
        return titles;
    }

    /** The movie note screen's part that the parsers use: the movie info and the progress. */
    private static MovieNoteUiController controller(MovieInfo info, MovieNoteProgressDialogMonitor progress) {
        // Dispatch is by method name alone, so any overload of the two names gets the same answer,
        // and every other method returns null.
        return (MovieNoteUiController) Proxy.newProxyInstance(MovieNoteUiController.class.getClassLoader(),
                new Class<?>[] {MovieNoteUiController.class}, (proxy, method, args) -> method.getName().equals("getMovieInfo")
                        ? info : method.getName().equals("getProgressDialogMonitor") ? progress : null);
    }

    /**
     * Blocks until the gateway answers; a failed answer yields null, which is then passed as input
     * to the parser or the search manager.
     */
    private String get(RequestType type, Object... args) {
        MovieNoteHttpResponse answer = call(callback -> mGateway.sendDataRequest(callback,
                new MovieNoteHttpDataRequest(type, args)));
        return answer.isSuccess() ? (String) answer.getResponseData() : null;
    }

    private static MovieNoteHttpResponse call(Consumer<MovieNoteHttpCallback> send) {
        // A one-element array lets the anonymous callback store the answer, because the callback
        // and the waitFor lambda can capture only effectively final locals.
        MovieNoteHttpResponse[] answer = new MovieNoteHttpResponse[1];
        send.accept(new MovieNoteHttpCallback() {
            @Override
            public void onSuccess(MovieNoteHttpResponse response) {
                answer[0] = response;
            }

            @Override
            public void onFailure(MovieNoteHttpResponse response) {
                answer[0] = response;
            }
        });
        // Both callbacks store the response, so the wait also ends on a failure, and the caller
        // checks isSuccess itself.
        Phone.waitFor("the movie-information server's answer", () -> answer[0] != null);
        return answer[0];
    }
}
