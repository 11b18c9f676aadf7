/*
 * Builds and fills the standard list row for a source item: a title, a checkbox, a details icon, a
 * reorder handle and a dark overlay. buildWidgetView inflates the row and keeps its child views in
 * a NormalHolder stored as the view's tag. fillWidgetView reads that holder back into the shared
 * holder field and then runs the private setters, each of which works on that field. Taps send
 * command strings through the app core manager. Checkbox selection is kept in step with the
 * ReorderSourceListView, which holds the currently selected item, its identifier and an "is
 * selected" flag.
 */
package com.samsung.tigger.source;

import android.content.Context;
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
import com.samsung.smartview.util.ResUtil;
import com.samsung.tigger.ReorderSourceListView;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

public class NormalBuilderBehavior implements WidgetBuilderBehavior {

	/**
	 * Keeps the row's child views so that filling a recycled row does not have to look each one up
	 * again.
	 */
	static class NormalHolder {
		TextView title;
		TextView description;
		ImageView imageMove;
		ImageView imageDetail;
		CheckBox checkBox;
		View iconLayout;
		View darkPicture;
	}

	/**********
	 * Fields *
	 **********/
	NormalHolder holder;

	/*****************
	 * Public Method *
	 *****************/
	@Override
	public View buildWidgetView(SourceItem item, Context context) {
		// The shared holder is replaced here and again in fillWidgetView from the tag, so the
		// private setters act on the row currently being filled.
		holder = new NormalHolder();
		View view = View.inflate(context, R.layout.old_source_list_item, null);
		holder.darkPicture = view.findViewById(R.id.darkPicture);
		holder.checkBox = (CheckBox) view.findViewById(R.id.checkLayout);
		holder.iconLayout = view.findViewById(R.id.iconLayout);
		holder.title = (TextView) view.findViewById(R.id.topText);
		holder.description = (TextView) view.findViewById(R.id.bottomText);
		holder.imageDetail = (ImageView) view.findViewById(R.id.detailsIcon);
		holder.imageMove = (ImageView) view.findViewById(R.id.movableMark);

		// Calling setOnClickListener makes an Android view clickable again, so only rows that get
		// a select mode in setSelectionProperties react to taps on the checkbox.
		holder.checkBox.setClickable(false);

		// fillWidgetView casts this tag back to NormalHolder, so it must be given views built by
		// this method.
		view.setTag(holder);
		return view;
	}

	@Override
	public View fillWidgetView(final SourceItem item, View view, final ListView listView, Context context, IImageFromWeb imageManager, IAppCoreManager appCoreManager, IAppCoreEventProvider appCoreEventProvider) {
		holder = (NormalHolder) view.getTag();

		// This behavior always hides the icon area, including on recycled rows.
		holder.iconLayout.setVisibility(View.GONE);

		// The identifier goes under its own key, so it does not replace the holder stored as the
		// plain tag.
		view.setTag(R.id.key_identifier, item.getIdentifier());
		setIsVisibleView(item);
		setSourceItemDetails(item, appCoreManager);
		setSourceItemReorderMark(item);
		setSourceItemTitle(item);
		// The cast means this behavior only works with a ReorderSourceListView.
		setSelectionProperties(item, (ReorderSourceListView) listView, appCoreManager);
		setSourceItemClickAction(item, view, appCoreManager);

		return view;
	}

	/*******************
	 * Private Methods *
	 *******************/
	private void setIsVisibleView(SourceItem item) {
		// A true flag hides the overlay, and a false flag shows it. INVISIBLE keeps the overlay's
		// space in the layout.
		if (item.getDarkPicture())
			holder.darkPicture.setVisibility(View.INVISIBLE);
		else
			holder.darkPicture.setVisibility(View.VISIBLE);
	}

	private void setSourceItemClickAction(final SourceItem item, View view, final AppCoreActions appCoreManager) {
		// A missing or empty command removes any listener, so a recycled row does not keep the
		// previous item's action.
		if (item.getOnClick() == null || item.getOnClick().length() == 0)
			view.setOnClickListener(null);
		else {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The action runs once: the item's command and the listener are both cleared,
					// so a second tap sends nothing and a later fill installs no listener.
					appCoreManager.sendAction(item.getOnClick());
					item.setOnClick(null);
					v.setOnClickListener(null);
				}
			});
		}
	}

	private void setSelectionProperties(final SourceItem item, final ReorderSourceListView listView, final AppCoreActions appCoreManager) {
		// A null select mode hides the checkbox. In the click handler, "multi" toggles on its own,
		// and every other value follows the single-selection path.
		if (item.get_select() != null) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// When filled, a selected single-mode item registers itself as the list's current
			// selection. The item stored under key_select is what the click handler later unticks.
			if (item.get_select().equalsIgnoreCase("single") && item.get_selected()) {
				listView.setSelectedItem(true);
				listView.setIdentifierOfSelectedItem(item.getIdentifier());
				listView.setTag(R.id.key_select, item);
			}

			// The tick is set from the item's flag on every fill, so a recycled checkbox does not
			// show the previous item's state.
			if (item.get_selected())
				holder.checkBox.setChecked(true);
			else
				holder.checkBox.setChecked(false);

			// defines selection policy
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.get_select() != null) {
						// For example, identifier "7" gives "select?id=7" and "unselect?id=7".
						String selectCommand = "select?id=" + item.getIdentifier();
						String unselectCommand = "unselect?id=" + item.getIdentifier();

						// This is read before the previous item's flag is cleared below, because
						// the previous item may be this same item.
						boolean wasSelected = item.get_selected();

						if (item.get_select().equalsIgnoreCase("multi")) {
							appCoreManager.sendAction(wasSelected ? unselectCommand : selectCommand);
							item.set_selected(wasSelected ? "false" : "true");
						} else {
							// Single mode deselects the earlier choice before toggling this one.
							if (listView.hasSelectedItem()) {

								// The previous item's flag is cleared, so that it shows unticked when filled
								// again.
								((SourceItem) listView.getTag(R.id.key_select)).set_selected("false");
								String identifierOfSelectedItem = listView.getIdentifierOfSelectedItem();
								View visibleSelectedItem = listView.getVisibleSelectedItem(identifierOfSelectedItem);
								if (visibleSelectedItem != null) {
									// If the earlier choice is this same checkbox, no extra
									// unselect is sent here, because the toggle below sends it.
									if (!v.equals(visibleSelectedItem)) {
										((CheckBox) visibleSelectedItem).setChecked(false);
										appCoreManager.sendAction("unselect?id=" + identifierOfSelectedItem);
									}
								} else {
									appCoreManager.sendAction("unselect?id=" + identifierOfSelectedItem);
								}
							}

							// Example: A is selected and B is tapped. A's flag is cleared, its
							// visible box is unticked and "unselect?id=A" is sent, then
							// "select?id=B" is sent. Tapping B again sends only "unselect?id=B".
							appCoreManager.sendAction(wasSelected ? unselectCommand : selectCommand);
							item.set_selected(wasSelected ? "false" : "true");

							// The list keeps this item even after it is deselected, with its flag
							// set to false.
							listView.setSelectedItem(item.get_selected());
							listView.setIdentifierOfSelectedItem(item.getIdentifier());
							listView.setTag(R.id.key_select, item);
						}
					}
				}
			});
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
	}

	private void setSourceItemTitle(SourceItem item) {
		if (item.getTitle() != null) {
			holder.title.setVisibility(View.VISIBLE);
			// When a title is shown, the description is always hidden.
			holder.description.setVisibility(View.GONE);
			((LinearLayout) holder.title.getParent()).setPadding(0, ResUtil.getDimension(R.dimen.dimen_25dp_h, R.dimen.dimen_13dp_h), 0, ResUtil.getDimension(R.dimen.dimen_25dp_h, R.dimen.dimen_13dp_h));

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((LinearLayout) holder.title.getParent()).getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// Both rules use LEFT_OF, and addRule replaces an earlier value for the same verb. So
			// when both an onTrue action and a mode are present, the title sits left of the
			// reorder handle.
			if (item.getOnTrue() != null && item.getOnTrue().length() != 0) {
				layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.detailsIcon);
			}

			if (item.getMode() != null && item.getMode().length() != 0) {
				layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.movableMark);
			}

			((LinearLayout) holder.title.getParent()).setLayoutParams(layoutParams);

			String titleValue = item.getTitle();

			// A "wrap" setting lets the title take as many lines as it needs, without truncation.
			if (item.get_linebreakTitle() != null && item.get_linebreakTitle().equalsIgnoreCase("wrap")) {
				holder.title.setSingleLine(false);
				holder.title.setEllipsize(null);
			} else if (titleValue.contains("\n")) {
				// Counts newlines to size the view, e.g. "A\nB\nC" has 2 newlines and gives 3
				// lines.
				int count = 0;

				int titleLength = titleValue.length();
				holder.title.setSingleLine(false);

				for (int i = 0; i < titleLength; i++) {
					if (titleValue.charAt(i) == '\n')
						count++;
				}

				holder.title.setLines(count + 1);
			} else {
				// With no newlines and no wrap, any line limits left from a recycled row are
				// reset.
				holder.title.setMinLines(0);
				holder.title.setMaxLines(Integer.MAX_VALUE);
			}

			holder.title.setText(item.getTitle());
			// The height is set to wrap so the row fits the number of lines chosen above.
			holder.title.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		} else {
			holder.title.setVisibility(View.GONE);
		}
	}

	private void setSourceItemReorderMark(SourceItem item) {
		// With no mode, the handle is hidden and its mode tag is cleared. The identifier tag is
		// still set.
		if (item.getMode() == null || item.getMode().length() == 0) {

			holder.imageMove.setTag(R.id.key_identifier, item.getIdentifier());
			holder.imageMove.setTag(R.id.key_mode, null);
			holder.imageMove.setVisibility(View.GONE);
		} else {
			// "reorderSource" shows the drag handle. "reorderTarget" tags the handle with the same
			// values but keeps it hidden.
			if (item.getMode().equalsIgnoreCase("reorderSource")) {
				holder.imageMove.setTag(R.id.key_identifier, item.getIdentifier());
				holder.imageMove.setTag(R.id.key_mode, item.getMode());
				holder.imageMove.setVisibility(View.VISIBLE);
			}

			if (item.getMode().equalsIgnoreCase("reorderTarget")) {
				holder.imageMove.setTag(R.id.key_identifier, item.getIdentifier());
				holder.imageMove.setTag(R.id.key_mode, item.getMode());
				holder.imageMove.setVisibility(View.GONE);
			}
		}
	}

	private void setSourceItemDetails(final SourceItem item, final AppCoreActions appCoreManager) {
		// Unlike the row's one-shot click, the details icon sends the onTrue command on every tap.
		if (item.getOnTrue() == null || item.getOnTrue().length() == 0) {
			holder.imageDetail.setVisibility(View.GONE);
		} else {
			holder.imageDetail.setClickable(true);
			holder.imageDetail.setVisibility(View.VISIBLE);

			holder.imageDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					appCoreManager.sendAction(item.getOnTrue());
				}
			});
		}
	}
}
