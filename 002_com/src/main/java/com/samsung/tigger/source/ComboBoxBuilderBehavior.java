/*
 * Builds a list row that looks like a dropdown button showing the item's current default title,
 * and opens a single-choice dialog listing all of its titles when tapped. fillWidgetView stores
 * the item, the row view and the providers in fields. The inner adapter and the click handlers
 * read these fields, so they must be set before a dialog opens. Picking a different row sends the
 * matching URL action, records it as the new default, updates the button text and closes the
 * dialog through the shared remove-dialog listener, which is also handed to the parent list. Icons
 * come from the image provider, whose change callback redraws the adapter.
 */
package com.samsung.tigger.source;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.samsung.tigger.ReorderSourceListView;
import com.samsung.tigger.entities.MultiIconItem;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

public class ComboBoxBuilderBehavior implements WidgetBuilderBehavior {
	private SourceItem _sourceItem;
	private View _view;
	/**
	 * Holds the dialog that is currently open, or null; it is replaced on each button tap.
	 */
	private Dialog _dialog = null;
	private IImageFromWeb mImageFromWeb;
	private IAppCoreManager mAppCoreManager;
	/**
	 * A second call does nothing because the dialog is cleared after it is cancelled.
	 */
	private ReorderSourceListView.RemoveDialogListener _removeDialogListener = new ReorderSourceListView.RemoveDialogListener() {
		
		@Override
		public void onRemoveDialog() {
			if(_dialog != null) {
				_dialog.cancel();
				_dialog = null;
			}
		}
	};

	
	@Override
	public View buildWidgetView(SourceItem sourceItem, Context context) {
		// The dropdown look comes only from the platform btn_dropdown background, and the height
		// is chosen by ResUtil from two dimension resources.
		View combo = new Button(context);
		combo.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ResUtil.getDimension(R.dimen.dimen_73dp_h, R.dimen.dimen_47dp_h)));
		combo.setBackgroundResource(android.R.drawable.btn_dropdown);
		
		return combo;
	}

	@Override
	public View fillWidgetView(final SourceItem sourceItem, View convertView,
			final ListView parent, final Context context, IImageFromWeb imageFromWeb, 
			final IAppCoreManager appCoreManager, IAppCoreEventProvider appCoreEventProvider) {
		// The adapter reads these fields instead of parameters, so they must be assigned before
		// the click listener below can run.
		_sourceItem = sourceItem;
		_view = convertView;
		mImageFromWeb = imageFromWeb;
		mAppCoreManager = appCoreManager;

		((Button) convertView).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// The text is the title at the default index; with no title list the button is left blank.
		if(sourceItem.get_multiTitles() != null) {
			((Button) convertView).setText(sourceItem.get_multiTitles().get(sourceItem.getDefault()));
		} else {
			((Button) convertView).setText(null);
		}

		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An optional item action is sent before the dialog is built, whether or not a
				// choice is made later.
				if(sourceItem.getOnClick() != null && !sourceItem.getOnClick().isEmpty()) {
					appCoreManager.sendAction(sourceItem.getOnClick());
				}
				final ListView listOptions = (ListView) View.inflate(context, R.layout.options_menu_list_view, null);
				final ArrayAdapter<String> adapter = new ComboBoxAdapter(context,android.R.layout.simple_list_item_single_choice);
				listOptions.setAdapter(adapter);
				listOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				final String title = sourceItem.getTitle();
				
				// An item with no title gets the untitled OptionsSubMenu style; otherwise it gets
				// the platform dialog theme with a title bar.
				if(title == null || title.isEmpty()) {
					_dialog = new Dialog(context,R.style.OptionsSubMenu);
				} else {
					_dialog = new Dialog(context, android.R.style.Theme_Dialog);
					_dialog.setTitle(title);
				}
				// The width is a fixed 440 pixels, and the height fits the list.
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(440, ViewGroup.LayoutParams.WRAP_CONTENT);
				_dialog.setContentView(listOptions, params);
		
				_dialog.show();
				((ReorderSourceListView)parent).setRemoveDialogListener(_removeDialogListener);
			}
		});
		
		return convertView;
	}
	
	private class ComboBoxAdapter extends ArrayAdapter<String> {
		private int _checked = 0;
		
		public ComboBoxAdapter(Context context, int resource) {
			// A null title list becomes an empty list, so the dialog shows no rows instead of
			// failing.
			super(context, resource, _sourceItem.get_multiTitles() != null
					? _sourceItem.get_multiTitles() : new ArrayList<String>());
			setNotifier();
		}
		
		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			if (convertView == null) {
				convertView = super.getView(position, convertView, parent);
			}
			
			fillView(position, (TextView) convertView, (ListView) parent);
			return convertView;
		}
		
		private void fillView(final int position, final TextView convertView, final ListView parent) {
			// The tick is re-read from the item's default on every bind, so it follows the model
			// and not the recycled view.
			_checked = _sourceItem.getDefault();
			parent.setItemChecked(position, _checked == position);
			convertView.setText(_sourceItem.get_multiTitles().get(position));
			convertView.setCompoundDrawables(null, null, null, null);
			setImageIcon(position, convertView);
			
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The index used is the row's adapter position in the list.
					ListView listView = (ListView) v.getParent();
					int position = listView.getPositionForView(v);
					// Tapping the row that is already checked only closes the dialog. Any other
					// row sends the URL at the same index as its title.
					if (_checked != position) {
						mAppCoreManager.sendAction(_sourceItem.get_multiUrls().get(position));
						_sourceItem.setDefault(position);
						listView.setItemChecked(position,false);
						_checked = position;
						
						((Button) _view).setText(_sourceItem.get_multiTitles().get(_checked));
					}
					_removeDialogListener.onRemoveDialog();

				}
			});
		}
		
		/**
		 * Rows whose index matches an icon's position get the downloaded icon and no padding.
		 * Other rows are indented 94 pixels to line up with the 94 by 94 icons. For example, with
		 * icons at positions 0 and 2, only row 1 gets the 94 pixel padding.
		 */
		private void setImageIcon(final int position, final TextView view) {
			ArrayList<MultiIconItem> multiIcons = _sourceItem.get_multiIcons();
			
			// With no icons, padding is left as the row layout set it.
			if (multiIcons == null || multiIcons.size() == 0) {
				return;
			}
			
			boolean hasIcon = false;
			for (MultiIconItem multiIcon : multiIcons) {
				if (multiIcon != null && position == multiIcon.getPositionInList()) {
					view.setPadding(0, 0, 0, 0);
					downLoadIcon(view, multiIcon.getIconUrl());
					hasIcon = true;
				}
			}
			
			if (!hasIcon) {
				view.setPadding(94, 0, 0, 0);
			}
		}
		
		private void downLoadIcon(final TextView view, String _iconURL) {
			if(_iconURL != null) {
				 Drawable image = mImageFromWeb.downloadBitmap(_iconURL);
				 // Bounds must be set because setCompoundDrawables draws the drawable at its own
				 // bounds.
				 image.setBounds( 0, 0, 94, 94 );
				 view.setCompoundDrawables(image, null, null, null);
			}
		}
		
		/**
		 * The notifier is registered only when the item has icons, so that icon downloads can
		 * redraw the list.
		 */
		private void setNotifier() {
			if (_sourceItem.get_multiIcons() != null) {
				mImageFromWeb.setAdapterNotifierCombobox(new AdapterNotifier());
			}
		}
		
		
		public final class AdapterNotifier implements IImageFromWeb.IDataChangeNotifier {
			private final String LOG_TAG = getClass().getSimpleName();

			@Override
			public void onDataChanged() {
				Logger.d(LOG_TAG, "onDataChanged");
				// Redrawing runs getView again, which fetches the icons again through
				// setImageIcon.
				notifyDataSetChanged();
			}
		}
	}
}
