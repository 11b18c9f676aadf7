package com.samsung.smartview.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.smartview.activity.SVActivity;

/**
 * The {@link NotificationBroadcastReceiver} is registered to receive the broadcast fired
 * when the user clicks on a displayed notification.
 *
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
	
	/**
	 * This is how we can easily extract this class name for the error/debug logs
	 */
	private String CLASS_NAME = NotificationBroadcastReceiver.class.getSimpleName();
	
	/**
	 * Reference to the calling activity
	 */
	private Activity mActivity;
	
	/**
	 * Constructor receiving a reference to the object that uses the notification broadcast receiver
	 * @param activity	The Activity for which the notification was created
	 */
	public NotificationBroadcastReceiver(Activity activity) { this.mActivity = activity; }

	@Override
	/**
	 * Receives the Intent object carried by the Pending Intent that was provided when the 
	 * notification was created and sends it forward back to the activity
	 * 
	 * @param	context	Current Context
	 * @param	intent	Intent object from the activity that created the notification
	 */
	public void onReceive(Context context, Intent intent) {
		// Builds a fresh explicit intent for the activity class rather than forwarding the
		// received one. Only the single extra below is carried over.
		Intent notificationIntent = new Intent(context, mActivity.getClass());
		
		// Starting an activity from outside an Activity context requires NEW_TASK; SINGLE_TOP hands
		// the intent to the screen on top of the app's task instead of stacking a second one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        String notificationExtra = intent.getStringExtra("notification_intent_extra");
        // Every registered screen gets the broadcast; only the kind that posted it (the one on top,
        // with the extra for SVActivity) answers, so a screen below is not started over it.
        if ((notificationExtra != null) != (mActivity instanceof SVActivity)) {
            return;
        }
        // The extra is copied only when present. A broadcast without it starts the activity with
        // no extra.
        if (notificationExtra != null) {
            notificationIntent.putExtra("notification_intent_extra", notificationExtra);
        }
        
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        
        try {
            // If the PendingIntent has been cancelled, the error is logged and no activity is
            // started.
            pIntent.send(context, 0, notificationIntent);           
        } catch (PendingIntent.CanceledException e) {
            Logger.e(CLASS_NAME, "onReceive", e);
        }
	}
}
