/*
 * Fills a score row with a RatingBar and a title. When the user changes the rating, it stores the
 * whole-number score on the item and sends "action?score=" followed by that value. buildWidgetView
 * keeps the two child views in a ScoreHolder stored as the tag, and fillWidgetView reads them back
 * from it.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

public class ScoreBuilderBehavior implements WidgetBuilderBehavior {

	static class ScoreHolder {
		TextView title;
		RatingBar ratingBar;
	}

	/*************
	 * Constants *
	 *************/
	private static final String ACTION = "action?score=";

	/**********
	 * Fields *
	 **********/
	ScoreHolder holder;

	/*****************
	 * Public Method *
	 *****************/
	@Override
	public View buildWidgetView(SourceItem item, Context context) {
		holder = new ScoreHolder();
		View view = View.inflate(context, R.layout.score_widget, null);
		holder.ratingBar = (RatingBar) view.findViewById(R.id.scoreBar);
		holder.title = (TextView) view.findViewById(R.id.scoreTitle);
		view.setTag(holder);
		return view;
	}

	@Override
	public View fillWidgetView(final SourceItem item, View view, ListView listView, Context context, IImageFromWeb imageManager, final IAppCoreManager appCoreManager,
			IAppCoreEventProvider appCoreEventProvider) {

		// The cast requires a view built by buildWidgetView.
		holder = (ScoreHolder) view.getTag();

		// A recycled bar may still have an earlier listener at this point, and the fromUser check
		// below keeps this programmatic change from sending anything.
		holder.ratingBar.setRating(item.getDefault());
		holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				if (fromUser) {
					// The rating is cut to a whole number, so 3.5 stars stores 3 and sends
					// "action?score=3".
					Integer value = (int) rating;
					item.setDefault(value);
					appCoreManager.sendAction(ACTION + value.toString());
				}
			}
		});

		holder.title.setText(item.getTitle());

		return view;
	}
}
