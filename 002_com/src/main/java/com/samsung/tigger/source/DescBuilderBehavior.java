/*
 * Fills a recycled list row with a title, a description, a details icon, a reorder handle, a dark
 * overlay and a selection checkbox from a SourceItem. buildWidgetView inflates the row layout once
 * and keeps its child views in a DescHolder stored as the row's tag. fillWidgetView loads that
 * holder into a shared field, and then each helper updates one part of the row. Most helpers set
 * both the shown and hidden state, because a row can be reused for another item. Checkbox taps
 * send select or unselect actions, and in single mode the parent list tracks which item is
 * selected.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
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

public class DescBuilderBehavior implements WidgetBuilderBehavior {
	/**
	 * Reassigned on every build and fill; the helpers act on whichever row set it last.
	 */
	private DescHolder holder;

	@Override
	public View buildWidgetView(SourceItem sourceItem, Context context) {
		holder = new DescHolder();
		View view = View.inflate(context, R.layout.old_source_list_item, null);

		holder.darkPicture = view.findViewById(R.id.darkPicture);
		holder.checkBox = (CheckBox) view.findViewById(R.id.checkLayout);
		holder.iconLayout = view.findViewById(R.id.iconLayout);
		holder.title = (TextView) view.findViewById(R.id.topText);
		holder.description = (TextView) view.findViewById(R.id.bottomText);
		holder.imageDetail = (ImageView) view.findViewById(R.id.detailsIcon);
		holder.imageMove = (ImageView) view.findViewById(R.id.movableMark);
		// The checkbox never toggles on its own; its state comes only from the item's selected
		// flag.
		holder.checkBox.setClickable(false);

		view.setTag(holder);

		return view;
	}

	@Override
	public View fillWidgetView(final SourceItem sourceItem, View convertView,
			final ListView parent, Context context, IImageFromWeb imageFromWeb,
			final IAppCoreManager appCoreManager,
			IAppCoreEventProvider appCoreEventProvider) {
		holder = (DescHolder) convertView.getTag();
		// This row type never shows the icon layout.
		holder.iconLayout.setVisibility(View.GONE);

		convertView.setTag(R.id.key_identifier, sourceItem.getIdentifier());

		setIsVisibleView(sourceItem);
		setSourceItemDetails(sourceItem, appCoreManager);
		setSourceItemReorderMark(sourceItem);
		setSourceItemTitle(sourceItem);
		setSourceItemDescription(sourceItem);
		setSelectionProperties(sourceItem, (ReorderSourceListView) parent, appCoreManager);
		setSourceItemClickAction(sourceItem, convertView, appCoreManager);

		return convertView;
	}

	private void setIsVisibleView(final SourceItem sourceItem){
		// When the flag is true the overlay is hidden, and when it is false the overlay is shown.
		if (sourceItem.getDarkPicture()) {
			holder.darkPicture.setVisibility(View.INVISIBLE);
		} else {
			holder.darkPicture.setVisibility(View.VISIBLE);
		}
	}
	
	private void setSourceItemClickAction(final SourceItem sourceItem, View convertView, final AppCoreActions appCoreManager) {
		// The action fires once: the first tap sends it, clears it on the item and removes the
		// listener, so the next fill attaches no listener.
		if (sourceItem.getOnClick() != null && !sourceItem.getOnClick().isEmpty()) {
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					appCoreManager.sendAction(sourceItem.getOnClick());
					sourceItem.setOnClick(null);
					v.setOnClickListener(null);
				}
			});
		} else {
			// Clears any listener left by the item that used this row before.
			convertView.setOnClickListener(null);
		}
	}
	
	private void setSelectionProperties(final SourceItem sourceItem, final ReorderSourceListView parent,
			final AppCoreActions appCoreManager) {
		if (sourceItem.get_select() != null) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// While filling, a selected item in single mode registers itself with the parent, so a
			// later tap on another item can unselect it.
			if (sourceItem.get_select().equalsIgnoreCase("single")
					&& sourceItem.get_selected()) {
				parent.setSelectedItem(true);
				parent.setIdentifierOfSelectedItem(sourceItem.getIdentifier());
				parent.setTag(R.id.key_select, sourceItem);
			}
			if (sourceItem.get_selected()) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			holder.checkBox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (sourceItem.get_select() != null) {
						// For example, identifier 5 gives "select?id=5" and "unselect?id=5".
						String strSelected = "select?id=" + sourceItem.getIdentifier();
						String strUnselected = "unselect?id=" + sourceItem.getIdentifier();
						boolean isChecked = sourceItem.get_selected();
						// In multi mode each item toggles on its own: the opposite of the stored
						// flag is sent and then stored.
						if (sourceItem.get_select().equalsIgnoreCase("multi")) {
							appCoreManager.sendAction(!isChecked? strSelected: strUnselected);
							sourceItem.set_selected(isChecked ? "false": "true");
						} else {
							// In single mode the previously selected item is unselected before the
							// tapped one is toggled.
							if(parent.hasSelectedItem()) {
								// The previous item's flag is cleared, so that it shows unticked when filled
								// again.
								((SourceItem) parent.getTag(R.id.key_select)).set_selected("false");
								String identifierSelectedItem = parent.getIdentifierOfSelectedItem();
								// When the previous item's checkbox is not on screen, only the
								// unselect action is sent.
								View visibleSelectedItem = parent.getVisibleSelectedItem(identifierSelectedItem);
								if(visibleSelectedItem != null) {
									// If the tapped checkbox is the previous one, no unselect is
									// sent here. The toggle below sends it, because isChecked was
									// read before the flag was cleared.
									if (!v.equals(visibleSelectedItem)) {
											((CheckBox) visibleSelectedItem).setChecked(false);
											appCoreManager.sendAction("unselect?id=" + identifierSelectedItem);
									} 
								} else {
									appCoreManager.sendAction("unselect?id=" + identifierSelectedItem);
								}
							} 
							appCoreManager.sendAction(!isChecked ? strSelected : strUnselected);
							sourceItem.set_selected(isChecked ? "false" : "true");
							// Stores the new state, so unselecting the only selected item leaves
							// the parent with no selected item.
							parent.setSelectedItem(sourceItem.get_selected());
							parent.setIdentifierOfSelectedItem(sourceItem.getIdentifier());
							parent.setTag(R.id.key_select, sourceItem);
						} 
					}
				}
			});
		} else {
			// Cleared because a recycled row may still hold a previous item's checkbox state.
			holder.checkBox.setOnClickListener(null);
			holder.checkBox.setClickable(false);
			holder.checkBox.setVisibility(View.GONE);
		}
	}
	
	private void setSourceItemDescription(final SourceItem sourceItem) {
		// A null or empty description hides the text view.
		if (sourceItem.getDescription() != null
				&& !sourceItem.getDescription().isEmpty()) {
			String DescriptionText = null;
			holder.description.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((LinearLayout) holder.description
					.getParent()).getLayoutParams();
			String onTrue = sourceItem.getOnTrue();
			// addRule replaces an earlier anchor for the same verb, so when both onTrue and mode
			// are set, the text ends left of the reorder handle.
			if (onTrue != null && !onTrue.isEmpty()) {
				params.addRule(RelativeLayout.LEFT_OF, R.id.detailsIcon);
			}

			String mode = sourceItem.getMode();
			if (mode != null && !mode.isEmpty()) {
				params.addRule(RelativeLayout.LEFT_OF, R.id.movableMark);
			}

			((LinearLayout) holder.description.getParent())
					.setLayoutParams(params);
			DescriptionText = sourceItem.getDescription();
			// With "wrap", the text wraps freely and is never ellipsized.
			if (sourceItem.get_linebreakDescription() != null
					&& (sourceItem.get_linebreakDescription()
							.equalsIgnoreCase("wrap"))) {
				holder.description.setSingleLine(false);
				holder.description.setEllipsize(null);
			} else {
				// Without "wrap", text that contains newlines gets one line per newline plus one.
				// For example, "a\nb\nc" has 2 newlines and gets 3 lines.
				if (DescriptionText.contains("\n")) {
					int length = DescriptionText.length();
					int count = 0;
					holder.description.setSingleLine(false);
					for (int i = 0; i < length; i++) {
						if (DescriptionText.charAt(i) == '\n') {
							count = count + 1;
						}
					}
					holder.description.setLines(count + 1);
				} else {
					// Line limits are reset so that a count set for a previous item does not carry
					// over.
					holder.description.setMinLines(0);
					holder.description.setMaxLines(Integer.MAX_VALUE);
				}
			}
			holder.description.setText(sourceItem.getDescription());
			// The height is set back to wrap the text after the line settings change.
			holder.description.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			holder.description.setVisibility(View.GONE);
		}
	}
	
	private void setSourceItemTitle(final SourceItem sourceItem) {
		// A null title leaves the view exactly as the previous item left it. Otherwise the layout
		// and line rules match the description's.
		if (sourceItem.getTitle() != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((LinearLayout) holder.title
					.getParent()).getLayoutParams();
			String onTrue = sourceItem.getOnTrue();
			if (onTrue != null && !onTrue.isEmpty()) {
				params.addRule(RelativeLayout.LEFT_OF, R.id.detailsIcon);
			}
			String mode = sourceItem.getMode();
			if (mode != null && !mode.isEmpty()) {
				params.addRule(RelativeLayout.LEFT_OF, R.id.movableMark);
			}
			((LinearLayout) holder.title.getParent()).setLayoutParams(params);
			String titleText = null;
			titleText = sourceItem.getTitle();
			if (sourceItem.get_linebreakTitle() != null
					&& (sourceItem.get_linebreakTitle()
							.equalsIgnoreCase("wrap"))) {
				holder.title.setSingleLine(false);
				holder.title.setEllipsize(null);
			} else {
				if (titleText.contains("\n")) {
					int length = titleText.length();
					int count = 0;
					holder.title.setSingleLine(false);
					for (int i = 0; i < length; i++) {
						if (titleText.charAt(i) == '\n') {
							count = count + 1;
						}
					}
					holder.title.setLines(count + 1);
				} else {
					holder.title.setMinLines(0);
					holder.title.setMaxLines(Integer.MAX_VALUE);
				}
			}
			holder.title.setText(sourceItem.getTitle());
			holder.title.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}
	
	private void setSourceItemReorderMark(final SourceItem sourceItem) {
		if (sourceItem.getMode() != null && !sourceItem.getMode().isEmpty()) {
			// "reorderSource" shows the drag handle, and "reorderTarget" tags it but hides it. Any
			// other non-empty mode changes neither the tags nor the visibility.
			if (sourceItem.getMode().equalsIgnoreCase("reorderSource")) {
				holder.imageMove.setTag(R.id.key_identifier,sourceItem.getIdentifier());
				holder.imageMove.setTag(R.id.key_mode, sourceItem.getMode());
				holder.imageMove.setVisibility(View.VISIBLE);
			}
			if (sourceItem.getMode().equalsIgnoreCase("reorderTarget")) {
				holder.imageMove.setTag(R.id.key_identifier,sourceItem.getIdentifier());
				holder.imageMove.setTag(R.id.key_mode, sourceItem.getMode());
				holder.imageMove.setVisibility(View.GONE);
			}
		} else {
			// With no mode, the mode tag is cleared and the handle is hidden.
			holder.imageMove.setTag(R.id.key_identifier,sourceItem.getIdentifier());
			holder.imageMove.setTag(R.id.key_mode, null);
			holder.imageMove.setVisibility(View.GONE);
		}
	}
	
	private void setSourceItemDetails(final SourceItem sourceItem, final AppCoreActions appCoreManager) {
		String onTrue = sourceItem.getOnTrue();
		// A non-empty onTrue shows a details icon that sends that action on each tap.
		if (onTrue != null && !onTrue.isEmpty()) {
			holder.imageDetail.setClickable(true);
			holder.imageDetail.setVisibility(View.VISIBLE);
			holder.imageDetail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					appCoreManager.sendAction(sourceItem.getOnTrue());
				}
			});
		} else {
			holder.imageDetail.setVisibility(View.GONE);
		}
	}

	/**
	 * Caches the row's child views so that a fill needs no findViewById lookups.
	 */
	static class DescHolder {
		View darkPicture;
		CheckBox checkBox;
		View iconLayout;
		TextView title;
		TextView description;
		ImageView imageDetail;
		ImageView imageMove;
	}
}
