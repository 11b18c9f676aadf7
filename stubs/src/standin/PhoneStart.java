/*
 * The phone's part of the start: starts the app under Robolectric as Android does (the
 * Application from the manifest first, then the launcher activity that the manifest names), with
 * the stand-ins of this folder answering for the TV. Prints the texts the screen shows and writes
 * a screenshot (target/start.png, or the file named by -Dstart.screenshot).
 * Run: see the README.
 */
package standin;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("Screen: " + activity.getClass().getSimpleName()
                + (activity.getActionBar() != null ? " [" + activity.getActionBar().getTitle() + "]" : ""));
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        screenshot(activity.getWindow().getDecorView(), System.getProperty("start.screenshot", "target/start.png"));
    }

    /** Starts the launcher activity that the manifest names, as the phone's launcher does. */
    public static Activity launch() throws ClassNotFoundException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The phone's date format setting, which the app shows dates in (the phones it ran on had one).
        android.provider.Settings.System.putString(context.getContentResolver(), android.provider.Settings.System.DATE_FORMAT, "MM-dd-yyyy");
        // The phone is on the home network of stubs/data/devices.json "accessPoint".
        android.net.wifi.WifiInfo wifi = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        Shadows.shadowOf(wifi).setSSID(StandInTv.data("devices").optJSONObject("accessPoint").optString("ssid"));
        Shadows.shadowOf(wifi).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED);
        Shadows.shadowOf((android.net.wifi.WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static void screenshot(View view, String file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
