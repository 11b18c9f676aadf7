/*
 * Builds and fills one list row for a SourceItem from the old_source_list_item layout. The row
 * shows a title, a description, an optional image, a strip of small web-loaded icons and a reorder
 * mark. buildWidgetView inflates the row once and keeps the looked-up child views in an
 * IconDescHolder stored as the row's tag. fillWidgetView takes that holder back from a possibly
 * recycled row, and each set* helper then updates one part of the row from the item. The helpers
 * read the shared holder field, so it must be set from the tag before they run. Because rows are
 * reused, most helpers write both the shown and the hidden state.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.application.providers.AppCoreActions;
import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

public class IconDescBuilderBehavior implements WidgetBuilderBehavior {
	
	/**
	 * Reassigned on every build or fill call and read by the private helpers, which take no holder
	 * parameter.
	 */
	IconDescHolder holder;

	@Override
	public View buildWidgetView(SourceItem sourceItem, Context context) {
		holder = new IconDescHolder();
        View convertView = View.inflate(context, R.layout.old_source_list_item, null);
        holder.darkPicture = convertView.findViewById(R.id.darkPicture);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkLayout);
        holder.iconLayout = convertView.findViewById(R.id.iconLayout);
        holder.imageIcon = (ImageView) convertView.findViewById(R.id.noImage);
        holder.title = (TextView) convertView.findViewById(R.id.topText);
        holder.description = (TextView) convertView.findViewById(R.id.bottomText);
        holder.imageMove = (ImageView) convertView.findViewById(R.id.movableMark);
		// Keeping the holder as the row's tag lets fillWidgetView reuse these lookups instead of
		// calling findViewById again on a recycled row.
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public View fillWidgetView(SourceItem sourceItem, View convertView, ListView parent, Context context, 
			IImageFromWeb imageFromWeb, final IAppCoreManager appCoreManager, 
			IAppCoreEventProvider appCoreEventProvider) {
		
		// The row must have been made by this class's buildWidgetView, or the cast of its tag
		// fails.
		holder = (IconDescHolder) convertView.getTag();
		setIsVisibleView(sourceItem);
		setSourceItemReorderMark(sourceItem);
		setSourceItemTitle(sourceItem);
		setSourceItemDescription(sourceItem);
		setSourceItemImage(sourceItem, imageFromWeb);
		setSourceItemClickAction(sourceItem, convertView, appCoreManager);
		setSourceItemIcons(sourceItem, convertView, context, imageFromWeb);
		return convertView;
	}

	/**
	 * A true dark-picture flag hides the darkPicture view and false shows it; INVISIBLE still
	 * keeps its space in the layout.
	 */
	private void setIsVisibleView(SourceItem sourceItem) {
		if (sourceItem.getDarkPicture()) {
			holder.darkPicture.setVisibility(View.INVISIBLE);
		} else {
			holder.darkPicture.setVisibility(View.VISIBLE);
		}
	}
	
	private void setSourceItemIcons(SourceItem sourceItem, View convertView, Context context, IImageFromWeb imageFromWeb) {
		
		// The icon strip is looked up on each fill rather than kept in the holder.
		LinearLayout iconHolder = (LinearLayout) convertView.findViewById(R.id.iconHolder);
		
		if (sourceItem.get_multiTitles() != null && sourceItem.get_multiTitles().size() > 0) {
			
			// Clearing first stops a recycled row from keeping the icons of the item it showed
			// before, so three titles leave exactly three image views in the strip.
			iconHolder.removeAllViews();
			iconHolder.setVisibility(View.VISIBLE);
			for (String title: sourceItem.get_multiTitles()) {
				
				ImageView imgIcon = new ImageView(context);
				// Each icon is 40 pixels wide and as tall as the strip, and each title string is
				// passed to downloadBitmap as the image source.
				imgIcon.setLayoutParams(new ViewGroup.LayoutParams(40, ViewGroup.LayoutParams.MATCH_PARENT));
				Drawable bDrawable = imageFromWeb.downloadBitmap(title);	
				imgIcon.setImageDrawable(bDrawable);
				
				iconHolder.addView(imgIcon);
			}
		} else {
			iconHolder.removeAllViews();
			iconHolder.setVisibility(View.GONE);
		}
	}

	private void setSourceItemClickAction(final SourceItem sourceItem,
			View convertView, final AppCoreActions appCoreManager) {
		// A non-empty onClick turns the row into a one-shot button; a null or empty one removes
		// any listener left over from the row's previous item.
		if (sourceItem.getOnClick() != null && !sourceItem.getOnClick().isEmpty()) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					appCoreManager.sendAction(sourceItem.getOnClick());
					// After the action is sent, the item's onClick is cleared and the listener is
					// removed. A second tap then sends nothing, and refilling the row from this
					// item also leaves it without a listener.
					sourceItem.setOnClick(null);
					v.setOnClickListener(null);
				}
			});
		} else {
			convertView.setOnClickListener(null);
		}
	}

	private void setSourceItemImage(SourceItem sourceItem,
			IImageFromWeb imageFromWeb) {
		// A missing or empty image hides the whole icon layout; otherwise the drawable comes from
		// imageFromWeb.
		if (sourceItem.getImage() == null || sourceItem.getImage().length() == 0) {
			holder.iconLayout.setVisibility(View.GONE);
		} else {
			holder.iconLayout.setVisibility(View.VISIBLE);
			Drawable bDrawable = imageFromWeb.downloadBitmap(sourceItem.getImage());	
			holder.imageIcon.setImageDrawable(bDrawable);
		}
	}

	private void setSourceItemDescription(SourceItem sourceItem) {
		if (sourceItem.getDescription() == null || sourceItem.getDescription().length() == 0) {
			holder.description.setVisibility(View.GONE);
		} else {
			holder.description.setVisibility(View.VISIBLE);
			// With a reorder mode set, the description's LinearLayout is kept to the left of the
			// movable mark.
			if (sourceItem.getMode() != null && sourceItem.getMode().length() != 0) {
				LinearLayout ll = (LinearLayout) holder.description.getParent();
				RelativeLayout.LayoutParams descriptionParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
				descriptionParams.addRule(RelativeLayout.LEFT_OF, R.id.movableMark);
			}		
			
			String curTitle = sourceItem.getDescription();
			// A case-insensitive "wrap" lets the text run over several lines without an ellipsis.
			// Text with line breaks gets one line per break plus one, so "a\nb\nc" has two breaks
			// and gets 3 lines. Otherwise the line limits are reset to 0 and Integer.MAX_VALUE, so
			// settings from a recycled row do not carry over.
			if (sourceItem.get_linebreakDescription() != null && sourceItem.get_linebreakDescription().equalsIgnoreCase("wrap")) {
				holder.description.setSingleLine(false);
				holder.description.setEllipsize(null);
			} else if (curTitle.contains("\n")) {
				int linesCount = 0;
				
				int n = curTitle.length();
				holder.description.setSingleLine(false);
				for (int i = 0; i < n; i++) {
					char ch = curTitle.charAt(i);
		            if (ch == '\n')
		            	linesCount++;
		        }
				linesCount++;
				holder.description.setLines(linesCount);
			} else {
				holder.description.setMinLines(0);
				holder.description.setMaxLines(Integer.MAX_VALUE);
			}
			holder.description.setText(sourceItem.getDescription());
			// Height is reset to wrap content so the view follows the line count chosen above.
			holder.description.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}

	private void setSourceItemTitle(SourceItem sourceItem) {	
		// Only a null title hides the view; an empty string still shows an empty title.
		if (sourceItem.getTitle() == null) {
			holder.title.setVisibility(View.GONE);		
		} else {
			holder.title.setVisibility(View.VISIBLE);
			LinearLayout ll = (LinearLayout) holder.title.getParent();
			RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
			if (sourceItem.getMode() != null && sourceItem.getMode().length() != 0) {
				textParams.addRule(RelativeLayout.LEFT_OF, R.id.movableMark);
			}
			
			// With multi titles the title sits below the icon strip; otherwise it is pinned to the
			// parent's top. Passing 0 as the anchor removes a rule, so each branch clears the rule
			// that the other branch may have left on a recycled row.
			if (sourceItem.get_multiTitles() != null && sourceItem.get_multiTitles().size() != 0) {
				textParams.addRule(RelativeLayout.BELOW, R.id.iconHolder);
				textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
			}
			else {
				textParams.addRule(RelativeLayout.BELOW, 0);
				textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}
			((LinearLayout) holder.title.getParent()).setLayoutParams(textParams);
		
			String curTitle = sourceItem.getTitle();
			// The same three line layouts as the description, applied to the title.
			if (sourceItem.get_linebreakTitle() != null && sourceItem.get_linebreakTitle().equalsIgnoreCase("wrap")) {
				holder.title.setSingleLine(false);
				holder.title.setEllipsize(null);
			} else if (curTitle.contains("\n")) {
				int linesCount = 0;
				
				int n = curTitle.length();
				holder.title.setSingleLine(false);
				for (int i = 0; i < n; i++) {
					char ch = curTitle.charAt(i);
		            if (ch == '\n')
		            	linesCount++;
		        }
				linesCount++;
				holder.title.setLines(linesCount);
			} else {
				holder.title.setMinLines(0);
				holder.title.setMaxLines(Integer.MAX_VALUE);
			}
			holder.title.setText(sourceItem.getTitle());
			holder.title.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}

	private void setSourceItemReorderMark(SourceItem sourceItem) {
		// With no mode, the mark is hidden and its mode tag cleared, but the identifier is still
		// recorded. "reorderSource" shows the mark and "reorderTarget" keeps it hidden; both tag
		// it with the identifier and mode. Any other mode leaves the mark as the last fill set it.
		if (sourceItem.getMode() == null || sourceItem.getMode().length() == 0) {
			holder.imageMove.setTag(R.id.key_identifier, sourceItem.getIdentifier());
			holder.imageMove.setTag(R.id.key_mode, null);
			holder.imageMove.setVisibility(View.GONE);
		} else {
			if( sourceItem.getMode().equalsIgnoreCase("reorderSource")){
				holder.imageMove.setTag(R.id.key_identifier, sourceItem.getIdentifier());
				holder.imageMove.setTag(R.id.key_mode, sourceItem.getMode());
				holder.imageMove.setVisibility(View.VISIBLE);
			}
			if( sourceItem.getMode().equalsIgnoreCase("reorderTarget")){
				holder.imageMove.setTag(R.id.key_identifier, sourceItem.getIdentifier());
				holder.imageMove.setTag(R.id.key_mode, sourceItem.getMode());
				holder.imageMove.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Child views of one row, found once in buildWidgetView; checkBox is looked up here, but no
	 * fill step in this class touches it.
	 */
	static class IconDescHolder {
		View darkPicture;
		CheckBox checkBox;
		View iconLayout;
		ImageView imageIcon;
		TextView title;
		TextView description;
		ImageView imageMove;
	}
}
