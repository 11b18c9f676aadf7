/*
 * Renders a group header row that takes no input. buildWidgetView creates a bold, white, centered
 * TextView on the group background. fillWidgetView only puts the item's title into that view, so
 * convertView must be the TextView built here.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.smartview.util.ResUtil;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

public class GroupBuilderBehavior implements WidgetBuilderBehavior {

	@Override
	public View buildWidgetView(SourceItem sourceItem, Context context) {
		TextView textView = new TextView(context);
		// AbsListView layout params are used because the view is a ListView row.
		textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The integer resource is passed to setTextSize, which reads it as scaled pixels.
		textView.setTextSize(ResUtil.getInteger(R.integer.widget_view_textSize));
		textView.setTextColor(Color.WHITE);
		textView.setTypeface(null, Typeface.BOLD);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.group_background);
		
		return textView;
	}

	@Override
	public View fillWidgetView(SourceItem sourceItem, View convertView,	ListView parent, Context context, IImageFromWeb imageFromWeb, IAppCoreManager appCoreManager, IAppCoreEventProvider appCoreEventProvider) {
		((TextView) convertView).setText(sourceItem.getTitle());
		return convertView;
	}
}
