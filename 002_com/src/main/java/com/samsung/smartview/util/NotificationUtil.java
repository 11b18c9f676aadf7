package com.samsung.smartview.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.smartview.activity.SVActivity;
import com.sec.smartview.tz.R;

/**
 * Exposes utility methods that helps activities display and clear notifications in the Android OS status bar
 * 
 *
 */
public class NotificationUtil {

	/**
	 * Notification ID to be passed to the Notification Manager
	 */
	public static final int QUICK_BAR_NOTIFICATION_ID = R.id.key_notification_id;

	/**
	 * Displays a notification in the system Status Bar 
	 * 
	 * @param context		Application Context
	 * @param intent		Should fire an intent that can be captured by registered Broadcast Receivers
	 * @param requestCode	ID under which the notification is posted
	 */
	public static void addNotification(Context context, Intent intent, int requestCode)
	{
		// The request code is always 0, so every call with an equal intent shares one broadcast
		// PendingIntent, its extra updated to the latest screen's (the receiver picks the screen by
		// it). The requestCode parameter only identifies the notification.
		PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(context);
				
		builder.setSmallIcon(R.drawable.title_app_icon);
		builder.setContentTitle(ResUtil.getString(R.string.COM_SAMSUNG_SMART_VIEW));		
		builder.setContentText(ResUtil.getString(R.string.COM_TV_SID_RUNNING)+"..."); 
		builder.setTicker(ResUtil.getString(R.string.COM_SAMSUNG_SMART_VIEW));
		builder.setWhen(System.currentTimeMillis());
		// Ongoing keeps the notification from being swiped away. Auto-cancel removes it on tap,
		// and otherwise only cancelNotification clears it.
		builder.setOngoing(true);
		builder.setAutoCancel(true);
		builder.setContentIntent(pIntent);
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting again with the same requestCode replaces the existing notification instead of
		// adding a second one.
		notificationManager.notify(requestCode, builder.getNotification());
	}
	
	/**
	 * Cancels a notification from the the system Status Bar 
	 * 
	 * @param context		Application Context
	 * @param requestCode	ID of the notification to cancel
	 */
	public static void cancelNotification(Context context, int requestCode)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels only the notification posted under this same ID.
		notificationManager.cancel(requestCode);
	}
	
	/**
	 * Builds an Intent object based on the provided Activity that is used when creating an notification
	 * @param activity	The Activity to be associated with the notification
	 * @return			The Intent instance that was created
	 */
	public static Intent getIntentForActivity(Activity activity)
	{
		// This action string must match the IntentFilter in registerNotificationReceiver and the
		// extra key the receiver reads.
		Intent intent = new Intent("notification_intent_extra");
		intent.setAction("notification_intent_extra");
		// Restricts delivery to receivers in this application's package.
		intent.setPackage(activity.getPackageName());
		
		// Only SVActivity instances get the extra. The receiver passes it on only when it is
		// present.
		if(activity instanceof SVActivity) {
			intent.putExtra("notification_intent_extra", "notification_intent_extra");
		}		
		
		return intent;
	}
	
	/**
	 * Registers a {@link NotificationBroadcastReceiver} instance to receive responses from displayed notifications
	 *
	 * @param activity	The Activity that registers the receiver
	 */
	public static void registerNotificationReceiver(Activity activity)
	{
		// Each call creates and registers a new receiver bound to this activity. Registering twice
		// means each broadcast is handled twice.
		NotificationBroadcastReceiver notificationBroadcastReceiver = new NotificationBroadcastReceiver(activity);
		registerNotificationReceiver(activity, notificationBroadcastReceiver);
	}
	
    /**
     * Registers the given receiver to receive responses from displayed notifications
     * @param activity	The Activity that registers the receiver
     * @param notificationBroadcastReceiver	The receiver to register
     */
    public static void registerNotificationReceiver(Activity activity, BroadcastReceiver notificationBroadcastReceiver)
    {
        IntentFilter intentFilter = new IntentFilter("notification_intent_extra");
        activity.registerReceiver(notificationBroadcastReceiver, intentFilter);    
    }
}
