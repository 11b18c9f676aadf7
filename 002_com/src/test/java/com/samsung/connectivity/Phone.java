package com.samsung.connectivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import standin.PhoneStart;

/**
 * The user's side of a test: starts the app from the launcher, taps, reads the screen and waits
 * for the app's background work, as a person with the phone would.
 */
public final class Phone {

    public Activity activity;
    /** The activity under the current one, which gets its result. */
    public Activity caller;

    public static Phone start() throws Exception {
        if (Boolean.getBoolean("phone.log")) {
            // -Dphone.log=true: the app's log on the console, for finding out why a test fails.
            org.robolectric.shadows.ShadowLog.stream = System.out;
            java.lang.reflect.Field display = com.samsung.smartview.util.Logger.class.getDeclaredField("isDisplayLog");
            display.setAccessible(true);
            display.set(null, true);
        }
        Phone phone = new Phone();
        phone.activity = PhoneStart.launch();
        return phone;
    }

    /**
     * Runs the main looper until the condition holds, its clock going on with the real one
     * (background threads post to it meanwhile).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public void tap(int viewId) {
        View view = activity.findViewById(viewId);
        assertNotNull("no view " + viewId, view);
        view.performClick();
        idle();
    }

    /** A finger on the view and off again a moment later (touch listeners see it, then the click follows). */
    public void touch(int viewId) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View view = activity.findViewById(viewId);
        assertNotNull("no view " + viewId, view);
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 80, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** A hardware key pressed and let go, handed to the screen on top as the phone does. */
    public void pressKey(int keyCode) {
        View decor = activity.getWindow().getDecorView();
        decor.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
        decor.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    /** The phone turns the screen the way the app asked (landscape, else its natural portrait) and tells the activity. */
    public void turnAsAsked() {
        boolean land = activity.getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        org.robolectric.RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        controller(activity).configurationChange();
        idle();
    }

    /** The screen goes to the background (Home, or the screen turned off): paused, stopped, its state saved, as Android does. */
    public void background() {
        controller(activity).pause().stop().saveInstanceState(new android.os.Bundle());
        idle();
    }

    /** Presses the view, keeps the finger on it for the time on both the real and the main looper's clock, then lifts it. */
    public void hold(int viewId, long millis) {
        View view = activity.findViewById(viewId);
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        long end = System.currentTimeMillis() + millis;
        long clockEnd = android.os.SystemClock.uptimeMillis() + millis;
        waitFor("the hold", () -> System.currentTimeMillis() >= end && android.os.SystemClock.uptimeMillis() >= clockEnd);
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, millis, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Taps the key and waits until the TV has received one more key (a person taps one key at a time). */
    public void press(int viewId) {
        int before = keys().size();
        tap(viewId);
        waitFor("a key from " + viewId, () -> keys().size() > before);
    }

    /** A finger on the screen at the view's centre, moved by dx, dy in steps (none: a tap), then lifted, through the window. */
    public void finger(int viewId, int dx, int dy) {
        View view = activity.findViewById(viewId);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 3 && (dx != 0 || dy != 0); step++) {
            long next = System.currentTimeMillis() + 80;
            waitFor("the finger to move", () -> System.currentTimeMillis() >= next);
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, step * 80, android.view.MotionEvent.ACTION_MOVE,
                    x + dx * step / 3f, y + dy * step / 3f, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 300, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /** The remote keys the stand-in TV received, in order ("key:REMOCON_VOLUP:0", ...). */
    public static List<String> keys() {
        List<String> keys = new ArrayList<String>();
        for (String received : standin.StandInTv.get().received()) {
            if (received.startsWith("key:")) {
                keys.add(received);
            }
        }
        return keys;
    }

    /** Opens the options menu and taps the item, which must show. */
    public void tapMenu(int itemId) {
        android.view.Menu menu = new android.widget.PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu);
        android.view.MenuItem item = menu.findItem(itemId);
        org.junit.Assert.assertTrue("the menu shows no item " + itemId, item != null && item.isVisible());
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
        idle();
    }

    /**
     * The dialog on top, once one shows: the newest that still shows, since a progress spinner
     * that a TV's event brings may open over it and close again.
     */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    public static Dialog waitForDialogWith(String text) {
        waitFor("a dialog with " + text, () -> dialog() != null && texts(dialog().getWindow().getDecorView()).toString().contains(text));
        return dialog();
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the action and tells whether the app ended its process (System.exit) on the way. */
    @SuppressWarnings("removal")
    public static boolean exits(Runnable action) {
        final boolean[] exited = { false };
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("the app ends its process");
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the process would end here
        } finally {
            System.setSecurityManager(before);
        }
        return exited[0];
    }

    /** Taps the button with this text in the dialog. */
    public static void tapButton(Dialog dialog, String text) {
        tapText(dialog.getWindow().getDecorView(), text);
    }

    public static void tapText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            root.performClick();
            idle();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (texts(child).contains(text)) {
                    tapText(child, text);
                    return;
                }
            }
        }
        fail("nothing to tap shows " + text);
    }

    /** Taps the row of the list that shows the text. */
    public static void tapRow(android.widget.AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        fail(text + " is not in the list");
    }

    /** Picks the row that holds the text in the list of the dialog on top. */
    public static void pick(Dialog dialog, String text) {
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).contains(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        fail(text + " is not in the list");
    }

    /** Taps Connect and picks the device from the list that discovery fills. */
    public void connectTo(String deviceName) {
        tap(com.sec.smartview.tz.R.id.smart_view_start_connect_button);
        pick(waitForDialogWith(deviceName), deviceName);
    }

    /** The current activity has finished: its result goes back to its caller, as Android does. */
    public void returnResult() {
        org.robolectric.shadows.ShadowActivity finished = Shadows.shadowOf(activity);
        Intent request = Shadows.shadowOf(caller).peekNextStartedActivityForResult() != null
                ? Shadows.shadowOf(caller).getNextStartedActivityForResult().intent : activity.getIntent();
        Shadows.shadowOf(caller).receiveResult(request, finished.getResultCode(), finished.getResultIntent());
        activity = caller;
        idle();
    }

    /** The activity that the app started last, started as Android starts it. */
    public Activity next() {
        waitFor("an activity to start", () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        caller = activity;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        idle();
        return activity;
    }

    /**
     * The app's last intent, for a screen already in the task, taken as Android takes it: CLEAR_TOP
     * closes the screens above that screen, which gets the intent as new with SINGLE_TOP and is
     * otherwise closed and made anew.
     */
    public void startInTask() {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        if (caller != null && caller.getClass().getName().equals(intent.getComponent().getClassName())
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            controller(activity).pause().stop().destroy();
            activity = caller;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            controller(activity).newIntent(intent).restart().resume();
        } else {
            controller(activity).destroy();
            activity = Robolectric.buildActivity(activity.getClass(), intent).setup().get();
        }
        idle();
    }

    private static org.robolectric.android.controller.ActivityController<?> controller(Activity activity) {
        return org.robolectric.util.ReflectionHelpers.getField(Shadows.shadowOf(activity), "controller");
    }
}
