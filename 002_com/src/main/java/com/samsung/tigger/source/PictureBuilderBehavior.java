/*
 * Fills a picture row from its layout: a title text, an image fetched by URL through the image
 * manager, and an optional tap action. Each fill resets the title, the image and the click state,
 * so a recycled row does not show the previous item's content.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

public class PictureBuilderBehavior implements WidgetBuilderBehavior {

	/*****************
	 * Public Method *
	 *****************/
	@Override
	public View buildWidgetView(SourceItem item, Context context) {
		return View.inflate(context, R.layout.picture_widget, null);
	}

	@Override
	public View fillWidgetView(final SourceItem item, final View view, final ListView listView, final Context c, final IImageFromWeb imageManager, final IAppCoreManager appCoreManager,
			IAppCoreEventProvider appCoreEventProvider) {
		TextView name = (TextView) view.findViewById(R.id.pictureTextTitle);

		if (item.getTitle() != null)
			name.setText(item.getTitle());
		else
			name.setText(null);

		final ImageView image = (ImageView) view.findViewById(R.id.pictureImage);
		// With no image URL, the old drawable's callback is detached and resource 0 is set, which
		// leaves the ImageView empty.
		if (item.getImage() == null || item.getImage().length() == 0) {
			if (image.getDrawable() != null)
				image.getDrawable().setCallback(null);

			image.setImageResource(0);
		} else {
			Drawable downloadBitmap = imageManager.downloadBitmap(item.getImage());
			image.setImageDrawable(downloadBitmap);
		}

		if (item.getOnClick() != null) {
			// The listener reads the command from the tag when tapped, so a recycled image sends
			// the command from its latest fill.
			image.setTag(item.getOnClick());
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					appCoreManager.sendAction(((String) v.getTag()));
				}
			});
		} else {
			image.setTag(null);
			// setClickable(false) stops taps, but any listener attached earlier remains on the
			// view.
			image.setClickable(false);
		}

		return view;
	}
}
