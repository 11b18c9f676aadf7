/*
 * Builds and fills a row of up to three album images for a list item. buildWidgetView inflates the
 * layout, sizes the three images and keeps them in an AlbumHolder set as the view's tag.
 * fillWidgetView must then run on that same view: it reads the holder back, loads one image per
 * multi-title through the downloader and makes each image send its matching multi-URL as an
 * action. Images beyond the number of titles are hidden and emptied, so a reused view does not
 * show a previous item's pictures.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.smartview.util.ResUtil;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

public class AlbumBuilderBehavior implements WidgetBuilderBehavior {

	private AlbumHolder holder;
	/**
	 * Upper bound on shown images, matching the three ImageViews in the holder.
	 */
	private static final short MAX_SIZE = 3;
	private static final float FLOAT_32_OVER_48_RATIO = 0.666666667f;

	@Override
	public View buildWidgetView(SourceItem item, Context context) {

		holder = new AlbumHolder();
		View widgetView = View.inflate(context, R.layout.album_widget, null);

		holder.image1 = (ImageView) widgetView.findViewById(R.id.albumImage1);
		holder.image2 = (ImageView) widgetView.findViewById(R.id.albumImage2);
		holder.image3 = (ImageView) widgetView.findViewById(R.id.albumImage3);

		// set image layout params
		DisplayMetrics metrics = ResUtil.getDisplayMetrics();
		int selectedWidth = metrics.widthPixels;

		int paddingLeft = widgetView.getPaddingLeft();
		int paddingRight = widgetView.getPaddingRight();

		// Both paddings are subtracted twice before splitting into three; e.g. a 1080 px screen
		// with 12 px padding on each side gives (1080 - 24 - 24) / 3 = 344 px wide and (int)(344 *
		// 0.6667) = 229 px high.
		int widgetWidth = (selectedWidth - (paddingLeft * 2) - (paddingRight * 2)) / 3;
		// One LayoutParams object is edited and then given to all three images, so they share the
		// same size.
		LayoutParams layoutParams = (LayoutParams) holder.image1.getLayoutParams();
		layoutParams.width = widgetWidth;
		layoutParams.height = (int) (widgetWidth * FLOAT_32_OVER_48_RATIO);
		holder.image1.setLayoutParams(layoutParams);
		holder.image2.setLayoutParams(layoutParams);
		holder.image3.setLayoutParams(layoutParams);

		widgetView.setTag(holder);
		return widgetView;
	}

	@Override
	public View fillWidgetView(final SourceItem sourceItem, View columView, ListView parent, Context context,
			final IImageFromWeb downloadingAbstraction, final IAppCoreManager appCoreManager,
			IAppCoreEventProvider appCoreEventProvider) {

		holder = (AlbumHolder) columView.getTag();
		int size = sourceItem.get_multiTitles().size();

		ImageView[] Image = {
				holder.image1, holder.image2, holder.image3 };
		int length = Image.length;

		// More than three titles are clamped to the three available images; e.g. five titles show
		// only the first three.
		if (size > MAX_SIZE) {
			size = length;
		}
		for (int i = 0; i < size; i++) {
			Image[i].setVisibility(View.VISIBLE);
			// The index tag lets the click code below find which URL belongs to the tapped image.
			Image[i].setTag(Integer.valueOf(i)); // sets unique tag
			Drawable d1 = downloadingAbstraction.downloadBitmap(sourceItem.get_multiTitles().get(i));
			Image[i].setImageDrawable(d1);
			Image[i].setBackgroundColor(Color.GRAY);

			// An image whose URL list is empty or whose entry is null has its listener cleared.
			if (sourceItem.get_multiUrls().isEmpty() || null == sourceItem.get_multiUrls().get(i)) {
				Image[i].setOnClickListener(null);
				continue;
			}
			Image[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int i = ((Integer) v.getTag()).intValue();
					String action = sourceItem.get_multiUrls().get(i);
					if (action != null)
						appCoreManager.sendAction(action);
				}
			});
		}
		// when list is smaller than max range, hide the remaining images
		if (size < MAX_SIZE) {
			// Walks down from the last image to index size; e.g. one title hides indices 2 and 1,
			// and zero titles hide all three. Dropping the drawable callback and setting resource
			// 0 clears the old picture.
			for (int i = length - 1; i > (size - 1); i--) {
				Image[i].setVisibility(View.GONE);
				if (Image[i].getDrawable() != null) {
					Image[i].getDrawable().setCallback(null);
				}
				Image[i].setImageResource(0);
			}
			return columView;
		} else {
			return columView;
		}

	}

	static class AlbumHolder {
		ImageView image1;
		ImageView image2;
		ImageView image3;
	}

}
