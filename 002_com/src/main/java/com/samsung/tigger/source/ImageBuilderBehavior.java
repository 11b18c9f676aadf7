/*
 * Builds and fills a list row for a SourceItem in the same old_source_list_item layout, adding a
 * details icon and a selection checkbox to the title, image and reorder mark. buildWidgetView
 * looks up the child views once and keeps them in an ImageHolder tag. fillWidgetView reloads that
 * holder and runs the set* helpers, which read the holder field. Selection state is shared through
 * the parent ReorderSourceListView: its selected flag, selected identifier and key_select tag
 * record the one item picked in single mode. Checkbox clicks read and update that state while
 * sending select or unselect actions through the app core manager.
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
import com.samsung.tigger.ReorderSourceListView;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

public class ImageBuilderBehavior implements WidgetBuilderBehavior {
	/**
	 * Reassigned on every build and fill, and read by the helpers, which take no holder parameter.
	 */
	private ImageHolder holder;

	@Override
	public View buildWidgetView(SourceItem sourceItem, Context context) {
		holder = new ImageHolder();
        View convertView = View.inflate(context, R.layout.old_source_list_item, null);		
        holder.darkPicture = convertView.findViewById(R.id.darkPicture);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkLayout);
        holder.iconLayout = convertView.findViewById(R.id.iconLayout);
        holder.imageIcon = (ImageView) convertView.findViewById(R.id.noImage);
        holder.title = (TextView) convertView.findViewById(R.id.topText);
        holder.description = (TextView) convertView.findViewById(R.id.bottomText);
        holder.imageDetail = (ImageView) convertView.findViewById(R.id.detailsIcon);
        holder.imageMove = (ImageView) convertView.findViewById(R.id.movableMark);
		// The checkbox starts out not clickable. When fill later attaches a click listener to it,
		// View.setOnClickListener makes it clickable again.
		holder.checkBox.setClickable(false);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public View fillWidgetView(final SourceItem sourceItem, View convertView,
			ListView parent, Context context, IImageFromWeb imageFromWeb,
			final IAppCoreManager appCoreManager,
			IAppCoreEventProvider appCoreEventProvider) {
		
		
		holder = (ImageHolder) convertView.getTag();	
		// The identifier is stored under key_identifier so code holding only the row view can tell
		// which item it shows; the unkeyed tag still holds the holder.
		convertView.setTag(R.id.key_identifier, sourceItem.getIdentifier());
		setIsVisibleView(sourceItem);
		setSourceItemDetails(sourceItem, appCoreManager);
		// The list passed in must be a ReorderSourceListView, or this cast throws.
		setSelectionProperties(sourceItem, (ReorderSourceListView) parent, appCoreManager);
		setSourceItemClickAction(sourceItem, convertView, appCoreManager);
		setSourceItemReorderMark(sourceItem);
		setSourceItemTitle(sourceItem);
		setSourceItemImage(sourceItem, imageFromWeb);
		return convertView;
	}

	private void setIsVisibleView(SourceItem sourceItem) {
		if (sourceItem.getDarkPicture()) {
			holder.darkPicture.setVisibility(View.INVISIBLE);
		} else {
			holder.darkPicture.setVisibility(View.VISIBLE);
		}
	}

	private void setSourceItemImage(SourceItem sourceItem,
			IImageFromWeb imageFromWeb) {
		if (sourceItem.getImage() == null || sourceItem.getImage().length() == 0) {
			holder.iconLayout.setVisibility(View.GONE);
		} else {
			holder.iconLayout.setVisibility(View.VISIBLE);
			Drawable bDrawable = imageFromWeb.downloadBitmap(sourceItem.getImage());	
			holder.imageIcon.setImageDrawable(bDrawable);
		}
	}

	private void setSourceItemTitle(SourceItem sourceItem) {
		if (sourceItem.getTitle() == null) {
			holder.title.setVisibility(View.GONE);		
		} else {
			holder.title.setVisibility(View.VISIBLE);
			// Whenever a title is shown, the description is hidden; this class never fills the
			// description.
			holder.description.setVisibility(View.GONE);
			LinearLayout ll = (LinearLayout) holder.title.getParent();
			RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
			// The title block is centred vertically rather than top-aligned, clearing any top rule
			// from a recycled row.
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
			titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
			if (sourceItem.getOnTrue() != null && sourceItem.getOnTrue().length() != 0) {
				titleParams.addRule(RelativeLayout.LEFT_OF, R.id.detailsIcon);
			}
			
			// Both rules use the LEFT_OF verb, so when an item has both onTrue and a mode, the
			// movableMark anchor replaces the detailsIcon anchor.
			if (sourceItem.getMode() != null && sourceItem.getMode().length() != 0) {
				titleParams.addRule(RelativeLayout.LEFT_OF, R.id.movableMark);
			}
			
			((LinearLayout) holder.title.getParent()).setLayoutParams(titleParams);
		
			String curTitle = sourceItem.getTitle();
			// A case-insensitive "wrap" allows several lines without an ellipsis. A title such as
			// "x\ny" has one break and gets 2 lines. Otherwise the line limits are reset so values
			// from a recycled row are dropped.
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
		// With no mode, the mark is hidden and its mode tag cleared. "reorderSource" shows it and
		// "reorderTarget" hides it, both tagging identifier and mode. Any other mode leaves the
		// mark unchanged.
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
	
	private void setSourceItemClickAction(final SourceItem sourceItem,
			View convertView, final AppCoreActions appCoreManager) {
		// A one-shot row click: after sending onClick once, the item's action is cleared and the
		// listener removed.
		if (sourceItem.getOnClick() != null && !sourceItem.getOnClick().isEmpty()) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					appCoreManager.sendAction(sourceItem.getOnClick());
					sourceItem.setOnClick(null);
					v.setOnClickListener(null);
				}
			});
		} else {
			convertView.setOnClickListener(null);
		}
	}

	private void setSelectionProperties(final SourceItem sourceItem,
			final ReorderSourceListView parent, final AppCoreActions appCoreManager) {
		// A null select value hides the checkbox. "single" and "multi" both show it.
		if (sourceItem.get_select() != null) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// Filling a single-select item that is marked selected records it in the parent, so a
			// later click on another row can find and unselect it even after this row has been
			// recycled.
			if (sourceItem.get_select().equalsIgnoreCase("single") && sourceItem.get_selected()) {
				parent.setSelectedItem(true);
				parent.setIdentifierOfSelectedItem(sourceItem.getIdentifier());
				parent.setTag(R.id.key_select, sourceItem);
			}
			// Both branches are needed because a recycled checkbox may still hold the previous
			// item's tick.
			if (sourceItem.get_selected()) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The select value is read again at click time rather than captured when the
					// listener was attached.
					if (sourceItem.get_select() != null) {
						String selOn = "select?id=" + sourceItem.getIdentifier();
						String selOff = "unselect?id=" + sourceItem.getIdentifier();
						
						// currentState is the flag before the click. The action sent and the new
						// flag are both its opposite: an unselected item with id 5 sends
						// "select?id=5" and becomes "true".
						boolean currentState = sourceItem.get_selected();						
						
						if (sourceItem.get_select().equalsIgnoreCase("multi")) {
							appCoreManager.sendAction(currentState ? selOff : selOn);
							sourceItem.set_selected(currentState ? "false" : "true");
						} else {
							
							
							if (parent.hasSelectedItem()) {
								// The previous item's flag is cleared, so that it shows unticked when filled
								// again.
								((SourceItem) parent.getTag(R.id.key_select)).set_selected("false");
								// For example, with A selected and B clicked: A's flag is cleared,
								// A's checkbox is unticked if on screen, "unselect?id=A" is sent,
								// then "select?id=B", and the parent now records B. Clicking A
								// itself skips this extra unselect, since the toggle below already
								// sends it.
								String identifier = parent.getIdentifierOfSelectedItem();
								View syncSource = parent.getVisibleSelectedItem(identifier);
								if (syncSource != null) {
									if (!v.equals(syncSource)) {
										((CheckBox) syncSource).setChecked(false);
										appCoreManager.sendAction("unselect?id=" + identifier);
									}
								} else {
									appCoreManager.sendAction("unselect?id=" + identifier);
								}									
							}																						
							appCoreManager.sendAction(currentState ? selOff : selOn);
							sourceItem.set_selected(currentState ? "false" : "true");
							// The parent's flag follows the new state, so unticking the selected
							// item leaves no selection, while its identifier and tag stay
							// recorded.
							parent.setSelectedItem(sourceItem.get_selected());
							
							parent.setIdentifierOfSelectedItem(sourceItem.getIdentifier());
							parent.setTag(R.id.key_select, sourceItem);
						}
					}
				}
			});						
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		
	}

	private void setSourceItemDetails(final SourceItem sourceItem,
			final AppCoreActions appCoreManager) {
		// The details icon appears only for a non-empty onTrue. Unlike the row click, it sends
		// onTrue on every tap and is never cleared.
		if (sourceItem.getOnTrue() == null || sourceItem.getOnTrue().length() == 0) {			
			holder.imageDetail.setVisibility(View.GONE);
		} else {			
			holder.imageDetail.setClickable(true);
			holder.imageDetail.setVisibility(View.VISIBLE);
			holder.imageDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					appCoreManager.sendAction(sourceItem.getOnTrue());
				}
			});			
		}
	}

	/**
	 * Child views of one row, found once in buildWidgetView; imageDetail is used only by this
	 * class.
	 */
	static class ImageHolder {
		View darkPicture;
		CheckBox checkBox;
		View iconLayout;
		ImageView imageIcon;
		TextView title;
		TextView description;
		ImageView imageDetail;
		ImageView imageMove;
	}

}
