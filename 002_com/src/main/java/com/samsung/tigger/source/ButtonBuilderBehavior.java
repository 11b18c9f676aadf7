/*
 * Builds and fills a single button for a list item: buildWidgetView inflates the layout and keeps
 * the Button in a ButtonHolder tag, and fillWidgetView, called on that view, shows the item's
 * title and makes a click send the item's onClick action.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

public class ButtonBuilderBehavior implements WidgetBuilderBehavior {

	static class ButtonHolder {
		Button button;
	}

	ButtonHolder holder;

	@Override
	public View buildWidgetView(SourceItem sourceItem, Context context) {

		holder = new ButtonHolder();

		View widgetView = View.inflate(context, R.layout.button_widget, null);

		holder.button = (Button) widgetView.findViewById(R.id.button_tigger_widget);
		widgetView.setTag(holder);
		return widgetView;
	}

	@Override
	public View fillWidgetView(final SourceItem sourceItem, View columView, ListView parent, Context context,
			IImageFromWeb downloadingAbstraction, final IAppCoreManager appCoreManager,
			IAppCoreEventProvider appCoreEventProvider) {

		holder = (ButtonHolder) columView.getTag();

		holder.button.setText(sourceItem.getTitle());

		// A null or empty action clears the listener, so a reused view does not keep sending the
		// previous item's action.
		if ((null == sourceItem.getOnClick()) || sourceItem.getOnClick().isEmpty()) {
			holder.button.setOnClickListener(null);
		} else {
			holder.button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view2) {
					appCoreManager.sendAction(sourceItem.getOnClick());
				}
			});
		}

		return columView;
	}
}
