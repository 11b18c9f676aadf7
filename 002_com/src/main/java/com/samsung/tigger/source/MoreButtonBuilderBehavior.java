/*
 * Builds and fills a list row for a SourceItem that shows an image, title, description and reorder
 * mark, plus a text button and a strip of small icons loaded from the item's multiTitles
 * addresses. buildWidgetView inflates a new row on every call and stores a MoreButtonHolder of its
 * child views in the row tag. fillWidgetView reads that holder back into the shared holder field
 * and then runs the private setters, each of which shows, hides or rewires one part. The row has
 * no checkbox or details icon; onTrue and onFalse drive the button instead, and actions go out as
 * strings through AppCoreActions.sendAction.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.application.providers.AppCoreActions;
import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.smartview.util.ResUtil;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

public class MoreButtonBuilderBehavior implements WidgetBuilderBehavior {

	/**
	 * Set from the row tag at the start of each fillWidgetView call and read by every private
	 * setter.
	 */
	MoreButtonHolder holder;

	@Override
	public View buildWidgetView(SourceItem sourceItem, Context context) {
		// Nothing is cached here: each call inflates a fresh row with its own holder.
		holder = new MoreButtonHolder();
		View view = View.inflate(context, R.layout.old_source_list_item, null);
		holder.darkPicture = view.findViewById(R.id.darkPicture);
		holder.iconLayout = view.findViewById(R.id.iconLayout);
		holder.imageIcon = (ImageView) view.findViewById(R.id.noImage);
		holder.title = (TextView) view.findViewById(R.id.topText);
		holder.description = (TextView) view.findViewById(R.id.bottomText);
		holder.imageMove = (ImageView) view.findViewById(R.id.movableMark);
		holder.moreButton = (Button) view.findViewById(R.id.moreButton);
		holder.iconHolder = (ViewGroup) view.findViewById(R.id.iconHolder);
		view.setTag(holder);
		
		return view;
	}

	@Override
	public View fillWidgetView(SourceItem sourceItem, View view,
			ListView listView, Context context, IImageFromWeb iImageFromWeb,
			IAppCoreManager iAppCoreManager, IAppCoreEventProvider iAppCoreEventProvider) {

		// The row must carry a MoreButtonHolder tag from buildWidgetView, otherwise this cast
		// throws.
		holder = (MoreButtonHolder) view.getTag();

		setIsVisibleView(sourceItem);
		setSourceItemReorderMark(sourceItem);
		setSourceItemTitle(sourceItem);
		setSourceItemDescription(sourceItem);
		setSourceItemImage(sourceItem, iImageFromWeb);
		setSourceItemClickAction(sourceItem, view, iAppCoreManager);
		setSourceItemDetailsMore(sourceItem, iAppCoreManager);
		setSourceItemIcons(sourceItem, context, iImageFromWeb);
		
		return view;
	}

	private void setIsVisibleView(SourceItem sourceItem) {
		// A true flag hides the overlay while keeping its space in the layout.
		if (sourceItem.getDarkPicture()) {
			holder.darkPicture.setVisibility(View.INVISIBLE);
		} else {
			holder.darkPicture.setVisibility(View.VISIBLE);
		}
	}
	
	private void setSourceItemIcons(SourceItem sourceItem, Context context, IImageFromWeb iImageFromWeb) {
		ArrayList<String> multiTitle = sourceItem.get_multiTitles();
		if (multiTitle != null && multiTitle.size() > 0) {
			// Old icons are removed first, so a reused row does not pile up icons from earlier
			// items.
			holder.iconHolder.removeAllViews();
			holder.iconHolder.setVisibility(View.VISIBLE);
			
			// One ImageView per entry, e.g. three addresses give three icons in list order, each
			// filling the strip's height with a drawable returned by downloadBitmap.
			for (String titleText : multiTitle) {
				ImageView imgIcon = new ImageView(context);
				imgIcon.setLayoutParams(new ViewGroup.LayoutParams(ResUtil
						.getDimension(R.dimen.dimen_40dp_w, R.dimen.dimen_20dp_w), 
						ViewGroup.LayoutParams.FILL_PARENT));
				Drawable d = iImageFromWeb.downloadBitmap(titleText);
				imgIcon.setImageDrawable(d);
				holder.iconHolder.addView(imgIcon);
			}
		} else {
			holder.iconHolder.removeAllViews();
			holder.iconHolder.setVisibility(View.GONE);
		}
	}

	private void setSourceItemDescription(SourceItem sourceItem) {
		if (sourceItem.getDescription() != null
				&& sourceItem.getDescription().length() != 0) {
			holder.description.setVisibility(View.VISIBLE);
			
			// The two rules below share the LEFT_OF verb, so the later one wins: with both mode
			// and onTrue set, the description sits left of moreButton.
			if (sourceItem.getMode() != null
					&& sourceItem.getMode().length() != 0 ){
				((RelativeLayout.LayoutParams) ((LinearLayout) holder.description
						.getParent()).getLayoutParams()).addRule(
						RelativeLayout.LEFT_OF, R.id.movableMark);
			}
			
			if (sourceItem.getOnTrue() != null
					&& sourceItem.getOnTrue().length() != 0 ){
				((RelativeLayout.LayoutParams) ((LinearLayout) holder.description
						.getParent()).getLayoutParams()).addRule(
						RelativeLayout.LEFT_OF, R.id.moreButton);
			}

			String description = sourceItem.getDescription();
			//if the wrap is needed
			if (sourceItem.get_linebreakDescription() != null && sourceItem.get_linebreakDescription().equalsIgnoreCase("wrap")) {
				holder.description.setSingleLine(false);
				holder.description.setEllipsize(null);
			} else if (description.contains("\n")) {	
				// One line per line-break segment, e.g. "X\nY" has 1 break, so 2 lines.
				int len = description.length();
				int noLines = 0;
				holder.description.setSingleLine(false);
				for (int i = 0; i < len; ++i) {
					if (description.charAt(i) == '\n') {
						++noLines;
					}
				}
				++noLines;
				holder.description.setLines(noLines);
			} else {
				// Text without breaks drops any fixed line count kept from the reused row.
				holder.description.setMinLines(0);
				holder.description.setMaxLines(Integer.MAX_VALUE);
			}

			holder.description.setText(sourceItem.getDescription());
			//set wrap by default
			holder.description.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		} else {
			holder.description.setVisibility(View.GONE);
		}

	}

	private void setSourceItemDetailsMore(final SourceItem sourceItem, final AppCoreActions appCoreManager) {
		
		// DETAILS
		if (sourceItem.getOnTrue() != null
				&& sourceItem.getOnTrue().length() != 0) {

			holder.moreButton.setVisibility(View.VISIBLE);
			// onTrue doubles as the button label, while a tap sends onFalse as the action, read at
			// click time.
			holder.moreButton.setText(sourceItem.getOnTrue());
			holder.moreButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					appCoreManager.sendAction(sourceItem.getOnFalse());
				}
			});

		} else {
			holder.moreButton.setVisibility(View.GONE);
		}

	}

	private void setSourceItemClickAction(final SourceItem sourceItem, View view, final AppCoreActions appCoreManager) {
		
		// One-shot click: the listener sends onClick, clears it on the item and removes itself, so
		// a later fill with the same item attaches none.
		if (sourceItem.getOnClick() != null
				&& !sourceItem.getOnClick().isEmpty()) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					appCoreManager.sendAction(sourceItem.getOnClick());
					sourceItem.setOnClick(null);
					v.setOnClickListener(null);
				}

			});
		} else {
			// Needed because a reused row may still hold an earlier item's listener.
			view.setOnClickListener(null);
		}
	}

	private void setSourceItemImage(SourceItem sourceItem, IImageFromWeb iImageFromWeb) {
	
		if (sourceItem.getImage() != null
				&& sourceItem.getImage().length() != 0) {
			holder.iconLayout.setVisibility(View.VISIBLE);

			// The icon view is not tagged with the image address here.
			Drawable d = iImageFromWeb.downloadBitmap(sourceItem.getImage());

			holder.imageIcon.setImageDrawable(d);

		} else {
			holder.iconLayout.setVisibility(View.GONE);
		}
	}

	private void setSourceItemTitle(SourceItem sourceItem) {

		// Only a null title hides it; an empty one stays visible.
		if (sourceItem.getTitle() != null) {
			holder.title.setVisibility(View.VISIBLE);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((LinearLayout) holder.title.getParent()).getLayoutParams();
			
			// As in the description, LEFT_OF moreButton replaces LEFT_OF movableMark when both
			// fields are set.
			if (sourceItem.getMode() != null
					&& sourceItem.getMode().length() != 0) {
				((RelativeLayout.LayoutParams) ((LinearLayout) holder.title
						.getParent()).getLayoutParams()).addRule(
						RelativeLayout.LEFT_OF, R.id.movableMark);
			}

			if (sourceItem.getOnTrue() != null
					&& sourceItem.getOnTrue().length() != 0) {
				((RelativeLayout.LayoutParams) ((LinearLayout) holder.title
						.getParent()).getLayoutParams()).addRule(
						RelativeLayout.LEFT_OF, R.id.moreButton);
			}
			
			// With icons present the title moves below the icon strip and ALIGN_PARENT_TOP is
			// removed, since an anchor of 0 clears a rule; without icons BELOW is removed and the
			// title is pinned to the top. Both branches set both rules, so a reused row never
			// keeps the other arrangement.
			if (sourceItem.get_multiTitles() != null && sourceItem.get_multiTitles().size() != 0) {
				params.addRule(RelativeLayout.BELOW, R.id.iconHolder);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
			} else {
				params.addRule(RelativeLayout.BELOW, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}
			((LinearLayout) holder.title.getParent()).setLayoutParams(params);

			String title = sourceItem.getTitle();
			//if the wrap is needed
			if (sourceItem.get_linebreakTitle() != null && sourceItem.get_linebreakTitle().equalsIgnoreCase("wrap")) {
				holder.title.setSingleLine(false);
				holder.title.setEllipsize(null);
			} else if (title.contains("\n")) {
				// Line count example: "Title\nSub\nMore" has 2 breaks, so 3 lines.
				int len = title.length();
				int noLines = 0;
				holder.title.setSingleLine(false);
				for (int i = 0; i < len; ++i) {
					if (title.charAt(i) == '\n') {
						++noLines;
					}
				}
				++noLines;
				holder.title.setLines(noLines);
			} else {
				holder.title.setMinLines(0);
				holder.title.setMaxLines(Integer.MAX_VALUE);
			}

			holder.title.setText(sourceItem.getTitle());
			holder.title.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		} else {
			holder.title.setVisibility(View.GONE);
		}
	}

	private void setSourceItemReorderMark(SourceItem sourceItem) {
	
		if (sourceItem.getMode() != null
				&& sourceItem.getMode().length() != 0) {
			// reorderSource shows the mark, reorderTarget tags it but hides it, and any other
			// non-empty mode leaves the mark as the previous fill left it.
			if (sourceItem.getMode().equalsIgnoreCase("reorderSource")) {
				holder.imageMove.setTag(R.id.key_identifier,
						sourceItem.getIdentifier());
				holder.imageMove.setTag(R.id.key_mode, sourceItem.getMode());
				holder.imageMove.setVisibility(View.VISIBLE);
			}
			if (sourceItem.getMode().equalsIgnoreCase("reorderTarget")) {
				holder.imageMove.setTag(R.id.key_identifier,
						sourceItem.getIdentifier());
				holder.imageMove.setTag(R.id.key_mode, sourceItem.getMode());
				holder.imageMove.setVisibility(View.GONE);
			}

		} else {
			// Without a mode the identifier is tagged and the mode tag cleared.
			holder.imageMove.setTag(R.id.key_identifier, sourceItem.getIdentifier());
			holder.imageMove.setTag(R.id.key_mode, null);
			holder.imageMove.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the row's child views, looked up once in buildWidgetView and read back through the row
	 * tag.
	 */
	static class MoreButtonHolder {

		View darkPicture;
		View iconLayout;
		ImageView imageIcon;
		TextView title;
		TextView description;
		ImageView imageMove;
		Button moreButton;
		ViewGroup iconHolder;
	}

}
