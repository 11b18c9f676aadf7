/*
 * Static helpers shared by the movie note screens. They reset a MovieInfo before new details are
 * parsed into it, test strings for null or empty, and show a progress dialog that swaps in an
 * error message when it times out. They also undo four HTML entities in titles and measure elapsed
 * time. cleanMovieInfo and cleanPersonInfo are meant to run before parsers fill the model, so
 * values from an earlier item do not carry over.
 */
package com.samsung.movienote.util;

import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.movienote.model.MovieInfo;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MovieNoteUtil {

    /**
     * Dialog wait durations are in milliseconds: 1 s, 5 s and 30 s.
     */
    public static final long DIALOG_WAIT_CONTROL = 1000;
    public static final long DIALOG_WAIT_CONTROL_TIMEOUT = 5000;
    public static final long DIALOG_WAIT_TIMEOUT = 30000;
    public static String EMPTY_STRING = "";
    /**
     * One raw list instance is created once and passed to every reset below.
     */
    public static ArrayList EMPTY_LIST = new ArrayList();

    /**
     * Resets the movie fields and the person fields to empty strings, zeros or null. The person
     * like count is left untouched here; cleanPersonInfo resets that one.
     */
    public static void cleanMovieInfo(MovieInfo info) {
        info.setMovieLikeNum(0);
        info.setPosterUrl(EMPTY_STRING);
        info.setPosterHeight(0);
        info.setPosterWidth(0);
        info.setPhotoType(null);

        info.setBiography(EMPTY_STRING);
        info.setBirthDate(EMPTY_STRING);
        info.setCasts(EMPTY_STRING);
        info.setContentId(EMPTY_STRING);
        info.setCountry(EMPTY_STRING);
        info.setDirectors(EMPTY_STRING);
        info.setGenre(EMPTY_LIST);
        info.setOccupation(EMPTY_STRING);
        info.setPersonID(EMPTY_STRING);
        info.setPersonName(EMPTY_STRING);
        info.setPersonType(null);
        info.setPhotoPosition(0);
        info.setSummary(EMPTY_STRING);
        info.setTitle(EMPTY_STRING);

        info.setRatingValue(0.0f);
        info.setUrlList(EMPTY_LIST);
        info.setYear(EMPTY_STRING);
        info.setVideoId(EMPTY_STRING);
        info.setRuntime(EMPTY_STRING);
    }

    /**
     * Resets only the four person fields that PersonInfoParser fills, before it parses a new
     * person.
     */
    public static void cleanPersonInfo(MovieInfo info) {
        info.setPersonLikeNum(0);
        info.setBirthDate(EMPTY_STRING);
        info.setBiography(EMPTY_STRING);
        info.setOccupation(EMPTY_STRING);
    }

    /**
     * Returns true for null or "". A string of spaces such as " " is not empty and returns false.
     */
    public static boolean isNull(String value) {
        return value == null || value.isEmpty() || value.equals(EMPTY_STRING);
    }

    public static void updateProgressDialogTimeOut(SVDialog svDialog) {
        svDialog.updateTimeoutAction(DIALOG_WAIT_TIMEOUT);
    }

    /**
     * Shows the progress dialog with a time out of 30 sec. When it times out, a notification
     * dialog is shown
     * 
     * @param svDialog
     */
    public static void showWaitServerDialogWithTimeOut(SVDialog svDialog) {
        // On timeout, the listener shows a two-line message built from two string resources, using
        // the second dialog instance.
        svDialog.setDialogListener(new SVDialogListenerAdapter() {
            @Override
            public void onProgressTimeout() {
                super.onProgressTimeout();
                String message = ResUtil.getString(R.string.COM_TV_SID_CANNOT_DISPLAY_THE_CONTENTS) + "\n"
                        + ResUtil.getString(R.string.COM_MAPP_PROBLEM_CONNECT_SERVER_MSG);

                SVDialog.getSecondInstance().showTextDialog(null, message, 1);
            }
        });
        // The progress dialog is shown on SVDialog.getInstance() with the 30-second limit; the
        // listener above is installed on the dialog passed in.
        SVDialog.getInstance().showProgressDialog(DIALOG_WAIT_TIMEOUT);
    }

    public static String titleISOChecker(String inputString) {
        // Each replaceAll takes a regular expression, but none of these patterns contain regex
        // metacharacters, so they match literally.
        String buf = inputString.replaceAll("&lt;", "<");
        buf = buf.replaceAll("&gt;", ">");
        buf = buf.replaceAll("&quot;", "\"");
        // "&amp;" is replaced last so that already-escaped text is decoded only once: "&amp;lt;"
        // becomes "&lt;", not "<".
        buf = buf.replaceAll("&amp;", "&");
        return buf;
    }

    public static long dateDiffInMillis(Date startDate) {
        Calendar earlier = Calendar.getInstance();
        earlier.setTime(startDate);

        Calendar current = Calendar.getInstance();

        // The result is now minus startDate in milliseconds. For a start 1500 ms ago it returns
        // 1500; a start in the future gives a negative value.
        return current.getTimeInMillis() - earlier.getTimeInMillis();
    }
}
