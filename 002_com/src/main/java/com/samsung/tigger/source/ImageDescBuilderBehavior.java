/*
 * Turns a SourceItem into a list row that shows an optional image, title, description, details
 * icon, selection checkbox and reorder mark, and wires each clickable part to send its action
 * string through AppCoreActions.sendAction. buildWidgetView inflates the row once and caches both
 * the row and an ImageDescHolder of its child views. fillWidgetView reads that holder back from
 * the row's tag and runs the private setters, each of which shows or hides one part according to
 * the item's fields. Every setter reads the shared holder field, so fillWidgetView must reassign
 * it before they run. Single-choice selection state is kept on the ReorderSourceListView, so that
 * a row can clear the item chosen before it.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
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

/**
 * The widget has an image and a description
 */
public class ImageDescBuilderBehavior implements WidgetBuilderBehavior {


	/**
	 * Child views of the row being filled; reassigned from the row's tag at the start of each
	 * fillWidgetView call.
	 */
	private ImageDescHolder holder;
	/**
	 * The one row this instance inflates; after the first build every later call returns it
	 * unchanged.
	 */
	private View convertView;

	@Override
	public View buildWidgetView(SourceItem sourceItem, Context context) {
		View view = null;
		
		// Once a row exists, sourceItem and context are ignored and the cached row is returned, so
		// one instance backs a single row view.
		if (convertView != null) {
			view = convertView;
			
		} else {

			holder = new ImageDescHolder();
	
			view = View.inflate(context, R.layout.old_source_list_item, null);
			holder.darkPicture = view.findViewById(R.id.darkPicture);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkLayout);
			holder.iconLayout = view.findViewById(R.id.iconLayout);
			holder.imageIcon = (ImageView) view.findViewById(R.id.noImage);
			holder.title = (TextView) view.findViewById(R.id.topText);
			holder.description = (TextView) view.findViewById(R.id.bottomText);
			holder.imageDetail = (ImageView) view.findViewById(R.id.detailsIcon);
			holder.imageMove = (ImageView) view.findViewById(R.id.movableMark);
			// Android's setOnClickListener makes a view clickable again, so this holds only until
			// setSelectionProperties attaches its listener.
			holder.checkBox.setClickable(false);
			// The tag carries the holder to fillWidgetView, which casts it back to
			// ImageDescHolder.
			view.setTag(holder);
			convertView = view;
		}
		
		return view;
	}

	@Override
	public View fillWidgetView(SourceItem sourceItem, View view,
			ListView listView, Context context, IImageFromWeb iImageFromWeb,
			IAppCoreManager iAppCoreManager, IAppCoreEventProvider iAppCoreEventProvider) {
		
		// The row must come from buildWidgetView or carry an ImageDescHolder tag, otherwise this
		// cast throws; listView must likewise be a ReorderSourceListView for the cast below.
		holder = (ImageDescHolder) view.getTag();
		// The item identifier is stored under key_identifier, beside the holder kept in the plain
		// tag.
		view.setTag(R.id.key_identifier, sourceItem.getIdentifier());
		setIsVisibleView(sourceItem);
		setSourceItemDetails(sourceItem, iAppCoreManager);
		setSelectionProperties(sourceItem, (ReorderSourceListView) listView, iAppCoreManager);
		setSourceItemClickAction(sourceItem, view, iAppCoreManager);
		setSourceItemReorderMark(sourceItem);
		setSourceItemTitle(sourceItem);
		setSourceItemDescription(sourceItem);
		setSourceItemImage(sourceItem, iImageFromWeb);

		return view;
	}

	private void setIsVisibleView(SourceItem sourceItem) {
		// A true flag hides the darkPicture overlay; INVISIBLE keeps its space in the layout,
		// unlike GONE.
		if (sourceItem.getDarkPicture()) {
			holder.darkPicture.setVisibility(View.INVISIBLE);
		} else {
			holder.darkPicture.setVisibility(View.VISIBLE);
		}
	}

	private void setSourceItemDetails(final SourceItem sourceItem, final AppCoreActions appCoreManager) {
		// DETAILS
		if (sourceItem.getOnTrue() != null && !sourceItem.getOnTrue().isEmpty()) {
			// Only a non-empty onTrue string shows the details icon; tapping it sends that string
			// unchanged as the action.
			holder.imageDetail.setClickable(true);
			holder.imageDetail.setVisibility(View.VISIBLE);
			holder.imageDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					appCoreManager.sendAction(sourceItem.getOnTrue());
				}
			});
		} else {
			holder.imageDetail.setVisibility(View.GONE);
		}
	}

	private void setSelectionProperties(final SourceItem sourceItem,
			final ReorderSourceListView reorderSourceListView, final AppCoreActions appCoreManager) {

		// SELECTION
		if (sourceItem.get_select() != null) {
			// Any non-null select value shows the checkbox; values differ only on click, where
			// anything other than "multi" takes the single-choice path.
			holder.checkBox.setVisibility(View.VISIBLE);
			
			// A preselected item in single mode is recorded on the list view, so a later click on
			// another row knows which item to clear.
			if (sourceItem.get_select().equalsIgnoreCase("single") && sourceItem.get_selected()) {
				reorderSourceListView.setSelectedItem(true);
				reorderSourceListView.setIdentifierOfSelectedItem(sourceItem.getIdentifier());
				reorderSourceListView.setTag(R.id.key_select, sourceItem);
			}
			
			if (sourceItem.get_selected()) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}

			holder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (sourceItem.get_select() != null) {

						// Actions are built from the identifier, e.g. identifier 7 gives
						// "select?id=7" and "unselect?id=7"; the state read next is the one from
						// before the click.
						String strSelected = "select?id=" + sourceItem.getIdentifier();
						String strUnselected = "unselect?id=" + sourceItem.getIdentifier();
						boolean selectionState = sourceItem.get_selected();
						// Multi mode toggles only this item: a selected item sends its unselect
						// action and its flag becomes "false", and the reverse for an unselected
						// one.
						if (sourceItem.get_select().equalsIgnoreCase("multi")) {
							appCoreManager.sendAction(!selectionState ? strSelected : strUnselected);
							sourceItem.set_selected(!selectionState ? "true" : "false");
						} else {
							//if another item is already selected, unselect it
							//before the operation for the current item is sent
							if (reorderSourceListView.hasSelectedItem()) {
								// The previous item's flag is cleared, so that it shows unticked when filled
								// again.
								((SourceItem) reorderSourceListView.getTag(R.id.key_select)).set_selected("false");
								// Example: item A with id 3 is selected and visible, and item B
								// with id 5 is tapped; A's flag is cleared, its checkbox unticked,
								// "unselect?id=3" is sent, then "select?id=5", and the list now
								// records 5.
								String previousItemId = reorderSourceListView.getIdentifierOfSelectedItem();

								//check if the previously selected item is visible
								View previousView = reorderSourceListView.getVisibleSelectedItem(previousItemId);
								// A previous row scrolled out of view has no checkbox to untick,
								// but its unselect action is still sent; when the previous view is
								// the tapped checkbox itself, nothing extra is sent and the toggle
								// below unselects it.
								if (previousView != null) {
									//unselect only if the previous item is another view
									if (!v.equals(previousView)) {
										((CheckBox) previousView).setChecked(false);
										appCoreManager.sendAction("unselect?id=" + previousItemId);
									}
								} else {
									appCoreManager.sendAction("unselect?id=" + previousItemId);
								}
							}
							appCoreManager.sendAction(!selectionState ? strSelected : strUnselected);
							sourceItem.set_selected(!selectionState ? "true" : "false");
							//mark the current item as selected in list source widget
							reorderSourceListView.setSelectedItem(sourceItem.get_selected());
							reorderSourceListView.setIdentifierOfSelectedItem(sourceItem.getIdentifier());
							reorderSourceListView.setTag(R.id.key_select, sourceItem);
						}
					}
				}

			});
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
	}

	private void setSourceItemClickAction(final SourceItem sourceItem, View view, final AppCoreActions appCoreManager) {
		// The row click fires at most once per item: the listener sends onClick, nulls it on the
		// item and removes itself, so refilling the row with the same item attaches no listener.
		if (sourceItem.getOnClick() != null && !sourceItem.getOnClick().isEmpty()) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					appCoreManager.sendAction(sourceItem.getOnClick());
					sourceItem.setOnClick(null);
					v.setOnClickListener(null);
				}

			});
		} else {
			// Clearing is needed because the row is reused and may still hold a listener from an
			// earlier item.
			view.setOnClickListener(null);
		}
	}

	private void setSourceItemImage(SourceItem sourceItem, IImageFromWeb iImageFromWeb) {
		if (sourceItem.getImage() != null && !sourceItem.getImage().isEmpty()) {
			holder.iconLayout.setVisibility(View.VISIBLE);
			// The drawable comes straight back from downloadBitmap; the image address is then kept
			// as the icon's tag.
			Drawable d = iImageFromWeb.downloadBitmap(sourceItem.getImage());
			holder.imageIcon.setImageDrawable(d);
			holder.imageIcon.setTag(sourceItem.getImage());
		} else {
			holder.iconLayout.setVisibility(View.GONE);
		}
	}

	private void setSourceItemDescription(SourceItem sourceItem) {
		if (sourceItem.getDescription() != null && !sourceItem.getDescription().isEmpty()) {
			holder.description.setVisibility(View.VISIBLE);
			// The text's parent LinearLayout must sit in a RelativeLayout for this cast; the casts
			// below fetch this same params object.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((LinearLayout) holder.description.getParent()).getLayoutParams();
			if (sourceItem.getOnTrue() != null && !sourceItem.getOnTrue().isEmpty()){
				((RelativeLayout.LayoutParams) ((LinearLayout) holder.description.getParent()).getLayoutParams()).addRule(
						RelativeLayout.LEFT_OF, R.id.detailsIcon);
			}
			// Both rules use the LEFT_OF verb, so the later one replaces the earlier: an item with
			// both onTrue and mode ends up left of movableMark.
			if (sourceItem.getMode() != null && !sourceItem.getMode().isEmpty()) {
				((RelativeLayout.LayoutParams) ((LinearLayout) holder.description.getParent()).getLayoutParams()).addRule(
						RelativeLayout.LEFT_OF, R.id.movableMark);
			}
			((LinearLayout) holder.description.getParent()).setLayoutParams(params);

            String description = sourceItem.getDescription();
            //if the wrap is needed
            if (sourceItem.get_linebreakDescription() != null && sourceItem.get_linebreakDescription().equalsIgnoreCase("wrap")) {
                holder.description.setSingleLine(false);
                holder.description.setEllipsize(null);
            } else if (description.contains("\n")) {	
            	// Unwrapped text with line breaks gets one line per segment, e.g. "A\nB\nC" has 2
            	// breaks, so 3 lines.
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
            	// Text without breaks drops any fixed line count left from an earlier fill of the
            	// reused row.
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

	private void setSourceItemTitle(SourceItem sourceItem) {
		// Unlike the description, an empty title still shows; only null hides it.
		if (sourceItem.getTitle() != null) {
			holder.title.setVisibility(View.VISIBLE);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((LinearLayout) holder.title.getParent()).getLayoutParams();
			
			if (sourceItem.getOnTrue() != null && !sourceItem.getOnTrue().isEmpty()){
				params.addRule(RelativeLayout.LEFT_OF, R.id.detailsIcon);
			}
			
			if (sourceItem.getMode() != null && !sourceItem.getMode().isEmpty()) {
				// Same LEFT_OF replacement as in the description: with both fields set the title
				// sits left of movableMark.
				params.addRule(RelativeLayout.LEFT_OF, R.id.movableMark);
			}
			((LinearLayout) holder.title.getParent()).setLayoutParams(params);

			String title = sourceItem.getTitle();
			//if the wrap is needed
			if (sourceItem.get_linebreakTitle() != null && sourceItem.get_linebreakTitle().equalsIgnoreCase("wrap")) {
				holder.title.setSingleLine(false);
				holder.title.setEllipsize(null);
			} else if (title.contains("\n")) {
				// Same count as for the description, e.g. "Name\nInfo" gives 2 lines.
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
		// reorderSource shows the move mark, reorderTarget tags it but hides it, and any other
		// non-empty mode leaves its visibility and tags as the previous fill left them.
		if (sourceItem.getMode() != null && !sourceItem.getMode().isEmpty()) {
			if (sourceItem.getMode().equalsIgnoreCase("reorderSource")) {
				holder.imageMove.setTag(R.id.key_identifier, sourceItem.getIdentifier());
				holder.imageMove.setTag(R.id.key_mode, sourceItem.getMode());
				holder.imageMove.setVisibility(View.VISIBLE);
			}
			if (sourceItem.getMode().equalsIgnoreCase("reorderTarget")) {
				holder.imageMove.setTag(R.id.key_identifier, sourceItem.getIdentifier());
				holder.imageMove.setTag(R.id.key_mode, sourceItem.getMode());
				holder.imageMove.setVisibility(View.GONE);
			}
		} else {
			// Without a mode the identifier is still tagged, while the mode tag is cleared.
			holder.imageMove.setTag(R.id.key_identifier, sourceItem.getIdentifier());
			holder.imageMove.setTag(R.id.key_mode, null);
			holder.imageMove.setVisibility(View.GONE);
		}
	}

	/**
	 * Caches the row's child views so that each fill avoids findViewById lookups; filled once in
	 * buildWidgetView.
	 */
	static class ImageDescHolder {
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
