/*
 * Builds a masked EditText row for entering a password, and opens the app's own keyboard when the
 * field is tapped. fillWidgetView stores the item's command template on the view and shows the
 * title as a hint. When Enter is released, it sends event 13353, puts the typed text into the
 * template in place of the bracketed segment, and sends the result.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.application.providers.Events;
import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.smartview.util.ResUtil;
import com.samsung.tigger.TiggerKeyboard;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

public class PasswordBuilderBehavior extends TiggerKeyboard implements WidgetBuilderBehavior, Events {

	/*****************
	 * Public Method *
	 *****************/
	@Override
	public View buildWidgetView(SourceItem item, Context context) {
		View view = new EditText(context);
		// AbsListView.LayoutParams are used because the view is placed directly in a ListView.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ResUtil.getDimension(R.dimen.dimen_70dp_h, R.dimen.dimen_35dp_h)));
		((EditText) view).setTransformationMethod(new PasswordTransformationMethod());
		return view;
	}

	@Override
	public View fillWidgetView(final SourceItem item, View view, ListView listView, final Context context, IImageFromWeb imageManager, final IAppCoreManager appCoreManager,
			final IAppCoreEventProvider appCoreEventProvider) {
		// The editor listener reads the template from the view tag when Enter is pressed, so a
		// recycled view uses the template from its latest fill.
		view.setTag(item.getOnClick());

		if (item.getTitle() != null)
			((EditText) view).setHint(item.getTitle());
		else
			((EditText) view).setHint("");

		((EditText) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only an Enter key-up event triggers sending. Editor actions that arrive without
				// a key event are ignored, but they are still marked as handled.
				if (event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					// generate event
					appCoreEventProvider.sendEvent(13353, null);

					// build and send action: the bracketed placeholder is replaced by the typed text
					String command = (String) v.getTag();
					// The segment runs from the first "[" through the first "]". For example,
					// "login?pw=[pw]" with "abc" typed gives "login?pw=abc". String.replace swaps
					// every copy of that segment.
					String placeholder = command.substring(command.indexOf("["), command.indexOf("]") + 1);
					command = command.replace(placeholder, v.getText());

					appCoreManager.sendAction(command);

				}
				return true;
			}
		});

		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)
					showTiggerKeyboard((EditText) v);
				// Returning false lets the EditText's own touch handling, such as focus and cursor
				// placement, still run.
				return false;
			}
		});

		return view;
	}
}
