/*
 * Builds and fills a checkbox row whose state is kept in the item's default value. buildWidgetView
 * creates the CheckBox in code rather than from a layout, and fillWidgetView casts the passed view
 * back to CheckBox, so it only works on views made by this builder.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView.LayoutParams;
import android.widget.CheckBox;
import android.widget.ListView;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.smartview.util.ResUtil;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

public class CheckBoxBuilderBehavior implements WidgetBuilderBehavior {

	@Override
	public View buildWidgetView(SourceItem sourceItem, Context context) {
		CheckBox checkBox = new CheckBox(context);

		int widgetsHeight = ResUtil.getDimension(R.dimen.dimen_50dp_h, R.dimen.dimen_45dp_h);
		checkBox.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, widgetsHeight));
		checkBox.setTextColor(Color.WHITE);
		checkBox.setGravity(Gravity.CENTER_VERTICAL);
		checkBox.setButtonDrawable(R.drawable.tigger_icon_checkbox_states);
		checkBox.setTextSize(ResUtil.getInteger(R.integer.checkbox_builder_checkbox_textSize));

		return checkBox;
	}

	@Override
	public View fillWidgetView(final SourceItem sourceItem, View columView, ListView parent, Context context,
			IImageFromWeb downloadingAbstraction, final IAppCoreManager appCoreManager,
			IAppCoreEventProvider appCoreEventProvider) {
		((CheckBox) columView).setText(sourceItem.getTitle());
		((CheckBox) columView).setChecked(sourceItem.getDefault() == 1);

		// The checkbox shows checked only when the default is exactly 1. A new click listener is
		// set on every fill, replacing the one left from the previous item.
		columView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// By the time the listener runs the checkbox has already toggled, so isChecked is
				// the new state; the matching onTrue or onFalse action is sent and 1 or 0 is
				// stored back so a later fill shows the same state.
				if (((CheckBox) view).isChecked()) {
					appCoreManager.sendAction(sourceItem.getOnTrue());
					sourceItem.setDefault(1);
				} else {
					appCoreManager.sendAction(sourceItem.getOnFalse());
					sourceItem.setDefault(0);
				}
			}
		});

		return columView;
	}
}
