/*
 * Shows an item's list of options as a horizontal row of equal-width radio buttons. Tapping a
 * button stores its position as the item's default and sends the matching URL. buildWidgetView
 * creates an empty RadioGroup. fillWidgetView removes the old buttons, adds one button per title,
 * and then checks the button at the stored default.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.smartview.util.ResUtil;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

public class RadioButtonBuilderBehavior implements WidgetBuilderBehavior {

	/*****************
	 * Public Method *
	 *****************/
	@Override
	public View buildWidgetView(SourceItem item, Context context) {
		View view = new RadioGroup(context);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		((RadioGroup) view).setOrientation(RadioGroup.HORIZONTAL);
		return view;
	}

	@Override
	public View fillWidgetView(final SourceItem item, View view, ListView listView, Context context, IImageFromWeb imageManager, final IAppCoreManager appCoreManager,
			IAppCoreEventProvider appCoreEventProvider) {
		// get_multiTitles and get_multiUrls are used by the same index, so they are expected to be
		// the same length.
		final int size = item.get_multiTitles().size();
		((RadioGroup) view).removeAllViews();
		((RadioGroup) view).setWeightSum(size);

		for (int index = 0; index < size; index++) {
			RadioButton radioButton = new RadioButton(context);

			// A width of 0 with weight 1 and a weight sum equal to the count gives every button
			// the same width, for example a third each when there are 3.
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ResUtil.getDimension(R.dimen.dimen_50dp_h, R.dimen.dimen_45dp_h));
			layoutParams.weight = 1;
			radioButton.setLayoutParams(layoutParams);
			radioButton.setEllipsize(TextUtils.TruncateAt.END);
			// The first button gets the left style, the last the right style, and any others the
			// center style. With 3 buttons that gives left, center, right. A single button gets
			// the left style, because index 0 is checked first.
			if (index == 0) {
				radioButton.setButtonDrawable(R.drawable.radio_button_left);
				radioButton.setBackgroundResource(R.drawable.radio_button_left);
			} else if (index == size - 1) {
				radioButton.setButtonDrawable(R.drawable.radio_button_right);
				radioButton.setBackgroundResource(R.drawable.radio_button_right);
			} else {
				radioButton.setButtonDrawable(R.drawable.radio_button_center);
				radioButton.setBackgroundResource(R.drawable.radio_button_center);
			}

			radioButton.setTextColor(Color.WHITE);
			radioButton.setShadowLayer(1, 0, -1, Color.BLACK);
			radioButton.setTextSize(ResUtil.getInteger(R.integer.radio_button_builder_behavior_radioButton_textSize));

			radioButton.setGravity(Gravity.CENTER);

			radioButton.setText(item.get_multiTitles().get(index));
			((RadioGroup) view).addView(radioButton, layoutParams);

			radioButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View radioButton) {
					ViewGroup group = (ViewGroup) radioButton.getParent();
					// The loop index cannot be captured in the listener, so the button's position
					// in the group is used instead. That position matches the index of its title
					// and URL.
					int index = group.indexOfChild(radioButton);
					String command = item.get_multiUrls().get(index);
					// Storing the choice makes the next fill check this same button.
					item.setDefault(index);
					appCoreManager.sendAction(command);
				}
			});
		}

		((RadioGroup) view).clearCheck();
		((RadioButton) ((ViewGroup) view).getChildAt(item.getDefault())).setChecked(true);
		// Before this, clearCheck drops any earlier check and the default button is checked. The
		// default must be a valid position among the buttons just added.
		return view;
	}
}
