/*
 * Builds a menu screen inside a RelativeLayout holder from a menu metadata item. Each menu item
 * yields a bottom button, an optional tab strip of extra titles and an optional control widget.
 * The source list is placed around these by swapping between preset layout params. draw resets
 * everything, stores one MenuContent per identifier in _currentMenuItems and shows the first item.
 * onSourceChanged later shows the parts of another identifier and highlights its bottom button,
 * and onDataChanged reapplies downloaded icons. The header and footer flags must match what is
 * attached before putMenuControl or setSourceParameters choose params.
 */
package com.samsung.tigger.menu;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.smartview.util.ICommandInfo;
import com.samsung.smartview.util.ResUtil;
import com.samsung.tigger.ReorderSourceListView;
import com.samsung.tigger.TiggerViewBuilder;
import com.samsung.tigger.entities.MenuItem;
import com.samsung.tigger.entities.MenuMetaData;
import com.samsung.tigger.entities.MetaDataItem;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class MenuItemsBuilder extends TiggerViewBuilder implements IImageFromWeb.IDataChangeNotifier {

	/**
	 * Holds what draw built for one menu item: its tab strip (stored as multiTitleMenu and exposed
	 * as top items), its control widget, its bottom button, its click action and its type.
	 */
	public class MenuContent {

		private View bottomMenu;

		private String action;
		private ViewGroup multiTitleMenu;
		private View menuControls;
		private String type;

		public ViewGroup getTopItems() {
			return multiTitleMenu;
		}

		public void setTopItems(ViewGroup topItems) {
			this.multiTitleMenu = topItems;
		}

		public View getMenuControls() {
			return menuControls;
		}

		public void setMenuControls(View menuControls) {
			this.menuControls = menuControls;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public void setType(String type){
			this.type = type;
		}

		public String getType(){
			return this.type;
		}

		public View getBottomMenu() {
			return bottomMenu;
		}

		public void setBottomMenu(View bottomMenu) {
			this.bottomMenu = bottomMenu;
		}

	}

	/**
	 * Computed once when the class loads; it sets the width of every bottom and tab button and,
	 * through the screen width, how many buttons fit across before a strip scrolls.
	 */
	private static final int MENU_BUTTON_WIDTH = ResUtil.getDimension(R.dimen.dimen_200dp_w,
			R.dimen.dimen_90dp_w);
	private static final int MENU_BUTTON_HEIGHT = ResUtil.getDimension(R.dimen.dimen_70dp_h,
			R.dimen.dimen_50dp_h);

	private RelativeLayout _view;
	private ArrayList<MenuItem> _menuItems;

	// call to hiddenSpinner throws event OnItemSelect, this is a checker to
	// avoid such situation
	private boolean isAdapterCreateCall = false;

	/**
	 * Integer division of screen width by button width, e.g. 1080 px / 200 px = 5 buttons; a row
	 * with more children than this is wrapped in a HorizontalScrollView.
	 */
	private final int NUMBER_OF_VISIBLE_MENU_BUTTONS;

	/**
	 * Spinner with the hidden items of the smart menu; shown only if the
	 * selected menu item has hidden items
	 */
	private Spinner hiddenMenuSpinner;

	/**
	 * ActionBar reference is needed in order to initialize the spinner
	 */
	private ActionBar actionBar;

	/**
	 * Adapter for hidden menu on spinner.
	 */
	private ArrayAdapter<String> hiddenMenuAdapter;

	/**
	 * Both flags say whether a footer or header holder is attached right now; setSourceParameters
	 * and putMenuControl read them to choose the list and control positions.
	 */
	private boolean _containsFooterMenu = false;
	private boolean _containsHeaderMenu = false;
	/**
	 * Set in draw before any button is built, because createButton reads it to fill the spinner
	 * when there is a single item.
	 */
	private int _menuItemsCount;

	/**
	 * These start as empty LinearLayouts but draw and onSourceChanged replace header and footer
	 * with tab strips, button rows or scroll wrappers, so a removeView always targets whatever was
	 * attached last.
	 */
	private ViewGroup headerMenuView, footerMenuView, controlMenuView;

	/**
	 * Each placement needs its own params object because the rules differ; BELOW and ABOVE refer
	 * to holder ids, which only resolve when a sibling with that id is attached.
	 */
	private RelativeLayout.LayoutParams headerMenuParams, footerMenuParams, controlMenuParamsTop,
			controlMenuParamsBelowHeaderMenu, controlMenuParamsBottom, controlMenuParamsAboveFooterMenu;

	private RelativeLayout.LayoutParams sourceParams, sourceParamsBelowHeader, sourceParamsAboveFooter,
			sourceParamsBelowHeaderAboveFooter;

	private RelativeLayout.LayoutParams sourceParamsBelowControlAboveFooter, sourceParamsBelowControl,
			sourceParamsBelowHeaderAboveControl, sourceParamsAboveControl;

	/**
	 * Maps item identifier to its built content; cleared on each draw. Items with a null or empty
	 * identifier are never stored, and a duplicate identifier replaces the earlier entry, so both
	 * buttons then use the last content.
	 */
	private Hashtable<String, MenuContent> _currentMenuItems;

	/**
	 * Maps identifier to the action bar title; onSourceChanged does nothing for an identifier with
	 * no title here.
	 */
	private Hashtable<String, String> mMenuItemIds;

	private IImageFromWeb mImageFromWeb;

	private ICommandInfo mCommandInfo;

	private IAppCoreManager mAppCoreManager;

	private IAppCoreEventProvider mAppCoreEventProvider;


	private ViewGroup mWebView;

	/**
	 * The lookups cast views from mainFrame, so the layout must hold a ReorderSourceListView, a
	 * RelativeLayout and a ViewGroup under those ids. The visible-button count is fixed here, and
	 * the holder views must exist before the params are built.
	 */
	public MenuItemsBuilder(View mainFrame, Hashtable<String, String> menuItemIds, IImageFromWeb imageFromWeb,
			ICommandInfo commandInfo, IAppCoreManager appCoreManager, IAppCoreEventProvider appCoreEventProvider) {

		super((ReorderSourceListView) mainFrame.findViewById(R.id.source_holder), mainFrame.getContext());

		_view = (RelativeLayout) mainFrame.findViewById(R.id.internet_holder);
		mWebView = (ViewGroup) mainFrame.findViewById(R.id.web_control_holder);

		mMenuItemIds = menuItemIds;
		mImageFromWeb = imageFromWeb;
		mCommandInfo = commandInfo;
		mAppCoreManager = appCoreManager;
		mAppCoreEventProvider = appCoreEventProvider;

		_currentMenuItems = new Hashtable<String, MenuItemsBuilder.MenuContent>();
		NUMBER_OF_VISIBLE_MENU_BUTTONS = (ResUtil.getDisplayMetrics().widthPixels) / (MENU_BUTTON_WIDTH);
		// Registers for image callbacks before any draw, so onDataChanged may run while the
		// holders are still empty; it checks footerMenuView for null.
		mImageFromWeb.setAdapterNotifierMenu(this);

		initViews();
		setRelativeLayoutParameters();
	}

	@Override
	public void clear() {
	}

	/**
	 * Builds every preset once; the header and footer presets use the button height so the strips
	 * match the buttons.
	 */
	private void setRelativeLayoutParameters() {

		// footerMenu
		footerMenuParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MENU_BUTTON_HEIGHT);
		footerMenuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footerMenuParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// headerMenu
		headerMenuParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MENU_BUTTON_HEIGHT);
		headerMenuParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		headerMenuParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// source
		sourceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		sourceParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		sourceParamsBelowHeader = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		sourceParamsBelowHeader.addRule(RelativeLayout.BELOW, R.id.header_menu_holder);

		sourceParamsAboveFooter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Top alignment plus ABOVE stretches the list from the top of the holder down to the
		// footer.
		sourceParamsAboveFooter.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		sourceParamsAboveFooter.addRule(RelativeLayout.ABOVE, R.id.footer_menu_holder);

		sourceParamsBelowHeaderAboveFooter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		sourceParamsBelowHeaderAboveFooter.addRule(RelativeLayout.BELOW, R.id.header_menu_holder);
		sourceParamsBelowHeaderAboveFooter.addRule(RelativeLayout.ABOVE, R.id.footer_menu_holder);

		sourceParamsBelowControlAboveFooter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		sourceParamsBelowControlAboveFooter.addRule(RelativeLayout.BELOW, R.id.control_menu_holder);
		sourceParamsBelowControlAboveFooter.addRule(RelativeLayout.ABOVE, R.id.footer_menu_holder);

		sourceParamsBelowControl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		sourceParamsBelowControl.addRule(RelativeLayout.BELOW, R.id.control_menu_holder);

		sourceParamsBelowHeaderAboveControl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		sourceParamsBelowHeaderAboveControl.addRule(RelativeLayout.BELOW, R.id.header_menu_holder);
		sourceParamsBelowHeaderAboveControl.addRule(RelativeLayout.ABOVE, R.id.control_menu_holder);

		sourceParamsAboveControl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		sourceParamsAboveControl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		sourceParamsAboveControl.addRule(RelativeLayout.ABOVE, R.id.control_menu_holder);

		// controlMenu
		controlMenuParamsTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		controlMenuParamsTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		controlMenuParamsBelowHeaderMenu = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		controlMenuParamsBelowHeaderMenu.addRule(RelativeLayout.BELOW, R.id.header_menu_holder);

		controlMenuParamsBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		controlMenuParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		controlMenuParamsAboveFooterMenu = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		controlMenuParamsAboveFooterMenu.addRule(RelativeLayout.ABOVE, R.id.footer_menu_holder);

	}

	/**
	 * Creating the holders now gives the first draw non-null views to clear and remove. This
	 * adapter is replaced in setOptionsMenuForSmart whenever an item has hidden titles.
	 */
	private void initViews() {
		headerMenuView = new LinearLayout(mContext);
		footerMenuView = new LinearLayout(mContext);
		controlMenuView = new LinearLayout(mContext);
		((LinearLayout) controlMenuView).setGravity(Gravity.CENTER_HORIZONTAL);

		// The initial adapter is empty; setOptionsMenuForSmart clears whichever adapter is current
		// before deciding whether to rebuild it.
		hiddenMenuAdapter = new ArrayAdapter<String>(mContext, R.layout.tigger_spinner_options_black);
		hiddenMenuAdapter.setDropDownViewResource(R.layout.simple_drop_down_item);
	}

	/**
	 * Resets all views and state, builds content for every item, then shows the first item. Its
	 * tab strip becomes the header when there are several items and the footer when there is one.
	 */
	@Override
	public void draw(MetaDataItem item) {

		_menuItems = ((MenuMetaData) item).getMenuItems();

		// Everything a previous draw attached is cleared first, so a redraw starts from an empty
		// holder with the list at the top.
		mWebView.removeAllViews();

		mSmartListView.removeAllViewsInLayout();
		mSmartListView.setAdapter(null);
		mSmartListView.setLayoutParams(sourceParams);

		footerMenuView.removeAllViewsInLayout();
		headerMenuView.removeAllViewsInLayout();
		controlMenuView.removeAllViewsInLayout();

		_view.removeView(footerMenuView);
		_view.removeView(headerMenuView);
		_view.removeView(controlMenuView);

		_currentMenuItems.clear();

		// The context must be an Activity or this cast throws.
		actionBar = ((Activity) mContext).getActionBar();

		isAdapterCreateCall = false;
		_containsHeaderMenu = false;
		_containsFooterMenu = false;

		Runtime.getRuntime().gc();

		// Any item of type exit or remote stops the draw here, after the reset, so the holder
		// stays empty.
		for (MenuItem currentItem : _menuItems) {

			if (currentItem.getType().equalsIgnoreCase("exit")
					|| currentItem.getType().equalsIgnoreCase("remote")) {
				return;
			}
		}

		// Must be set before the loop below because createButton reads it.
		_menuItemsCount = _menuItems.size();

		MenuBuilder menuBuilder = new MenuBuilder(mContext, mCommandInfo, mAppCoreManager, mAppCoreEventProvider);

		LinearLayout h = new LinearLayout(mContext);

		h.setGravity(Gravity.CENTER);

		// An empty item list makes this get(0) throw IndexOutOfBoundsException.
		MenuItem firstMenuItem = _menuItems.get(0);

		// When actionBar is null the spinner from an earlier draw is reused. When the custom view
		// lacks the spinner, the draw ends after the reset.
		if (actionBar != null) {

			hiddenMenuSpinner = (Spinner) actionBar.getCustomView().findViewById(R.id.internet_tv_hidden_menu);
			if (hiddenMenuSpinner == null) {
				return;
			}
		}

		// The spinner starts hidden with no listener; with a single item, createButton may show it
		// again during the loop.
		hiddenMenuSpinner.setVisibility(View.GONE);
		hiddenMenuSpinner.setOnItemSelectedListener(null);

		for (MenuItem currentItem : _menuItems) {
			// Each listed type gets its control; an item of any other type gets none.
			if (currentItem.getType().equalsIgnoreCase("media")) {
				menuBuilder.setBuilderBehavior(new MediaMenuBuilderBehavior());
			} else if (currentItem.getType().equalsIgnoreCase("mediacontrol")) {
				menuBuilder.setBuilderBehavior(new MediaControlMenuBuilderBehavior());
			} else if (currentItem.getType().equalsIgnoreCase("mousepad")) {
				menuBuilder.setBuilderBehavior(new MousepadMenuBuilderBehavior());
			} else if (currentItem.getType().equalsIgnoreCase("qwerty")) {
				menuBuilder.setBuilderBehavior(new QwertyMenuBuilderBehavior());
			} else if (currentItem.getType().equalsIgnoreCase("search")) {
				menuBuilder.setBuilderBehavior(new SearchMenuBuilderBehavior());
			} else if (currentItem.getType().equalsIgnoreCase("chvolcontrol")) {
				menuBuilder.setBuilderBehavior(new ChVolControlMenuBuilderBehavior());
			} else {
				menuBuilder.setBuilderBehavior(null);
			}

			// One builder serves every item because its behavior is reset each pass. Bottom
			// buttons are added to h in item order, so child i of the row matches _menuItems index
			// i, which setBackgroundForMenuButton relies on.
			MenuContent mMenuContent = new MenuContent();

			if (currentItem.getMultiTitles().size() > 0) {
				mMenuContent.setTopItems(createTopStrip(currentItem));
			}

			View menuControl = menuBuilder.buildWidget(currentItem);

			if (menuControl != null) {
				mMenuContent.setMenuControls(menuControl);
			}

			mMenuContent.setBottomMenu(createButton(currentItem));

			h.addView(mMenuContent.getBottomMenu());

			// With no onClick text the action stays null, and a click passes null to sendAction.
			if (currentItem.getOnClick() != null && !currentItem.getOnClick().isEmpty()) {
				mMenuContent.setAction(currentItem.getOnClick());
			}

			mMenuContent.setType(currentItem.getType());

			if (!firstMenuItem.getType().equals("remote")) {
				if (currentItem.getIdentifier() != null && !currentItem.getIdentifier().isEmpty()) {
					_currentMenuItems.put(currentItem.getIdentifier(), mMenuContent);
				}
			}
		}

		// With one item, the row h holding its button is never attached. The item's tab strip, if
		// any, becomes the footer instead.
		if (_menuItemsCount == 1) {

			_containsHeaderMenu = false;
			_containsFooterMenu = false;

			if (!firstMenuItem.getType().equals("remote")) {

				if (firstMenuItem.getIdentifier() != null && !firstMenuItem.getIdentifier().isEmpty()) {

					MenuContent currentMenuContentMenu = _currentMenuItems.get(firstMenuItem.getIdentifier());

					if (currentMenuContentMenu != null) {

						if (currentMenuContentMenu.getTopItems() != null) {
							// The field now points at the strip, so the next draw removes this
							// strip rather than the original LinearLayout.
							footerMenuView = currentMenuContentMenu.getTopItems();
							footerMenuView.setId(R.id.footer_menu_holder);
							_view.addView(footerMenuView, footerMenuParams);
							_containsFooterMenu = true;
						}

						if (currentMenuContentMenu.getMenuControls() != null) {
							putMenuControl(firstMenuItem.getIdentifier(), currentMenuContentMenu);
						} else {
							setSourceParameters();
						}
					}
				}
			}

		}

		// The footer flag is set before placement so that putMenuControl or setSourceParameters
		// keep the list above the button row.
		if (_menuItemsCount > 1) {
			_containsHeaderMenu = false;
			_containsFooterMenu = true;

			h.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, MENU_BUTTON_HEIGHT));

			// Example: 7 buttons with 5 visible gives a scrolling row on a black background; 4
			// buttons gives a plain row with the menu background.
			if (h.getChildCount() > NUMBER_OF_VISIBLE_MENU_BUTTONS) {

				footerMenuView = wrapInHorizontalScroll(h);

				footerMenuView.setId(R.id.footer_menu_holder);
				_view.addView(footerMenuView, footerMenuParams);
			} else {
				h.setBackgroundResource(R.drawable.old_menu_bg);

				footerMenuView = h;

				footerMenuView.setId(R.id.footer_menu_holder);
				_view.addView(footerMenuView, footerMenuParams);
			}


			// If the first item has no stored content, the list keeps the sourceParams set at the
			// start, and no control or header is shown.
			if (firstMenuItem.getIdentifier() != null && _currentMenuItems.containsKey(firstMenuItem.getIdentifier())) {

				MenuContent currentMenuContentMenu = _currentMenuItems.get(firstMenuItem.getIdentifier());

				if (currentMenuContentMenu.getTopItems() != null) {

					headerMenuView = currentMenuContentMenu.getTopItems();
					headerMenuView.setId(R.id.header_menu_holder);
					_view.addView(headerMenuView, headerMenuParams);
					_containsHeaderMenu = true;
				}

				if (currentMenuContentMenu.getMenuControls() != null) {
					putMenuControl(firstMenuItem.getIdentifier(), currentMenuContentMenu);
				} else {
					setSourceParameters();
				}
			}
		}

	}

	/**
	 * Picks one of four list params from the two flags: between header and footer, below header
	 * only, above footer only, or from the top.
	 */
	private void setSourceParameters() {
		if (_containsHeaderMenu && _containsFooterMenu) {
			mSmartListView.setLayoutParams(sourceParamsBelowHeaderAboveFooter);
		} else if (_containsHeaderMenu) {
			mSmartListView.setLayoutParams(sourceParamsBelowHeader);
		} else if (_containsFooterMenu) {
			mSmartListView.setLayoutParams(sourceParamsAboveFooter);
		} else {
			mSmartListView.setLayoutParams(sourceParams);
		}
	}

	/**
	 * The icon URL and identifier are kept as view tags so setIconDrawable, onDataChanged and the
	 * click handler can read them later. The click looks the identifier up in the map at click
	 * time, so a button whose identifier is absent from the current map does nothing.
	 */
	private View createButton(final MenuItem menuItem) {

		final TextView btn = new TextView(mContext);

		btn.setBackgroundResource(R.drawable.tc_softkey_bg_4);
		btn.setText(menuItem.getName());
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(ResUtil.getInteger(R.integer.menu_items_builder_menu_button_textSize));
		btn.setLineSpacing(0, 0.8f);
		btn.setGravity(Gravity.CENTER);

		if (menuItem.getIcon() != null && !menuItem.getIcon().isEmpty()) {

			btn.setTag(R.id.key_menu_icon, menuItem.getIcon());
			setIconDrawable(btn);
		} else {
			btn.setCompoundDrawables(null, null, null, null);
			btn.setPadding(0, 0, 0, 0);
		}

		btn.setLayoutParams(new LayoutParams(MENU_BUTTON_WIDTH, MENU_BUTTON_HEIGHT));
		btn.setTag(R.id.key_identifier, menuItem.getIdentifier());

		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				String identifier = (String) v.getTag(R.id.key_identifier);

				if (identifier != null && _currentMenuItems.containsKey(identifier)) {

					String action = _currentMenuItems.get(identifier).getAction();

					mAppCoreManager.sendAction(action);
					// The title comes from the captured menuItem, while actionBar is whatever the
					// latest draw fetched.
					actionBar.setTitle(menuItem.getTitle());
				}
			}
		};

		btn.setOnClickListener(listener);
		// With several items the spinner is filled later, when setBackgroundForMenuButton
		// highlights the selected button.
		if (_menuItemsCount == 1) {
			setOptionsMenuForSmart(menuItem);
		}
		return btn;
	}

	/**
	 * Builds one Button per multi title, and each click sends the URL at the same index. A title
	 * with no URL at its index sends "": 3 titles and 2 URLs give a third tab that sends "".
	 * Returns either the strip or a scroll view wrapping it, so callers get a ViewGroup, not
	 * always a LinearLayout.
	 */
	private ViewGroup createTopStrip(MenuItem menuItem) {

		final ArrayList<String> labels = menuItem.getMultiTitles();
		ArrayList<String> targets = menuItem.getMultiUrls();
		ViewGroup holder;
		final LinearLayout strip = new LinearLayout(mContext);
		holder = strip;
		strip.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, MENU_BUTTON_HEIGHT));
		strip.setOrientation(LinearLayout.HORIZONTAL);
		strip.setGravity(Gravity.CENTER);

		for (int i = 0; i < labels.size(); i++) {
			final String label = labels.get(i), target;
			if (i < targets.size()) {
				target = targets.get(i);
			} else {
				target = "";
			}

			final Button btnTab = new Button(mContext);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(MENU_BUTTON_WIDTH, MENU_BUTTON_HEIGHT);
			btnTab.setLayoutParams(layoutParams);
			btnTab.setBackgroundResource(R.drawable.tigger_top_menu_bckg_action);
			btnTab.setText(label);
			btnTab.setTextColor(Color.WHITE);
			btnTab.setTextSize(ResUtil.getInteger(R.integer.menu_items_builder_menu_button_textSize));
			btnTab.setGravity(Gravity.CENTER);
			btnTab.setTag(target); // url
			btnTab.setFocusable(true);

			strip.addView(btnTab);

			OnClickListener listener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					String action = (String) v.getTag();
					mAppCoreManager.sendAction(action);
				}
			};

			btnTab.setOnClickListener(listener);
		}

		// Only an unscrolled strip gets the menu background; a scrolled one shows the black of its
		// wrapper.
		if (labels.size() > NUMBER_OF_VISIBLE_MENU_BUTTONS) {

			holder = wrapInHorizontalScroll(holder);

		} else {
			strip.setBackgroundResource(R.drawable.old_menu_bg);
		}

		return holder;
	}

	/**
	 * The wrapper has the button height and a black background; the inner content keeps its own
	 * params.
	 */
	private ViewGroup wrapInHorizontalScroll(View innerContent) {
		HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
		scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, MENU_BUTTON_HEIGHT));
		scrollView.setBackgroundColor(Color.BLACK);
		scrollView.addView(innerContent);

		return scrollView;
	}

	/**
	 * Ignored when the identifier has no title. Otherwise the header and control are rebuilt for
	 * that identifier, and the holder tag is set so the matching bottom button can be highlighted.
	 * The footer flag is not reset here, so with several items it stays true from draw.
	 */
	@Override
	public void onSourceChanged(String identifier) {

		String titleMenu = mMenuItemIds.get(identifier);

		if (titleMenu != null && !titleMenu.isEmpty()) {

			_view.removeView(headerMenuView);
			_view.removeView(controlMenuView);

			actionBar.setTitle(titleMenu);

			_view.setTag(identifier);

			MenuContent currentMenuContentMenu = _currentMenuItems.get(identifier);

			_containsHeaderMenu = false;

			if (currentMenuContentMenu != null && _currentMenuItems.containsKey(identifier)) {

				if (currentMenuContentMenu.getTopItems() != null && _menuItemsCount != 1) {

					headerMenuView = currentMenuContentMenu.getTopItems();
					headerMenuView.setId(R.id.header_menu_holder);
					_view.addView(headerMenuView, headerMenuParams);
					_containsHeaderMenu = true;

				}else if (currentMenuContentMenu.getTopItems() != null && _menuItemsCount == 1) {
					// With one item the footer is swapped for this item's strip, so the old footer
					// is removed first.
					_view.removeView(footerMenuView);
					footerMenuView = currentMenuContentMenu.getTopItems();
					footerMenuView.setId(R.id.footer_menu_holder);
					_view.addView(footerMenuView, footerMenuParams);
					_containsFooterMenu = true;
				}
			}

			if (_menuItemsCount != 1) {
				// The footer row is either wrapped in a scroll view as its first child or attached
				// directly, and both cases are highlighted.
				if (footerMenuView instanceof HorizontalScrollView) {

					LinearLayout h = (LinearLayout) ((HorizontalScrollView) footerMenuView).getChildAt(0);
					setBackgroundForMenuButton(h);
				}

				if (footerMenuView instanceof LinearLayout) {
					setBackgroundForMenuButton((LinearLayout) footerMenuView);
				}
			}

			if (currentMenuContentMenu != null && _currentMenuItems.containsKey(identifier)) {

				if (currentMenuContentMenu.getMenuControls() != null) {
					putMenuControl(identifier, currentMenuContentMenu);
				} else {
					setSourceParameters();
				}
			} else {
				setSourceParameters();
			}

		}

	}

	/**
	 * Resets every button, then selects the one whose identifier tag equals the holder tag,
	 * ignoring case. The child index is used to fetch the MenuItem, which holds only while the row
	 * keeps draw's order. Each match also refills the spinner, so with duplicate identifiers the
	 * last match wins.
	 */
	private void setBackgroundForMenuButton(LinearLayout menuButtons) {

		int viewCount = menuButtons.getChildCount();

		for (int i = 0; i < viewCount; i++) {

			View menuButton = menuButtons.getChildAt(i);

			if (menuButton instanceof TextView) {

				TextView currentButton = (TextView) menuButton;

				currentButton.setSelected(false);
				currentButton.setBackgroundResource(R.drawable.tc_softkey_bg_4);

				String btnBgTag = (String) currentButton.getTag(R.id.key_identifier);

				if (btnBgTag != null && _view.getTag() != null) {

					if (_view.getTag().toString().equalsIgnoreCase(btnBgTag)) {

						currentButton.setSelected(true);
						currentButton.setBackgroundResource(R.drawable.tc_softkey_btn_4);

						MenuItem currentMenuItem = _menuItems.get(i);

						setOptionsMenuForSmart(currentMenuItem);

						if (footerMenuView instanceof HorizontalScrollView) {

							// Scrolls so the selected button sits one button width from the left
							// edge, e.g. left 600 and width 200 give scrollTo(400).
							footerMenuView.scrollTo(currentButton.getLeft() - currentButton.getWidth(),
									currentButton.getTop());
						}
					}
				}

			}
		}
	}

	/**
	 * Does nothing for an identifier not in the map. Otherwise the previous control is detached,
	 * the title and holder tag are updated and the new widget is placed. Search and qwerty
	 * controls go at the top with the list below them, and every other type goes at the bottom
	 * with the list above it.
	 */
	private void putMenuControl(String identifier, MenuContent menuContent) {

		if (_currentMenuItems.containsKey(identifier)) {

			controlMenuView.removeAllViews();
			_view.removeView(controlMenuView);

			final String type = _currentMenuItems.get(identifier).getType();

			String titleMenu = mMenuItemIds.get(identifier);

			actionBar.setTitle(titleMenu);

			_view.setTag(identifier);

			controlMenuView.addView(menuContent.getMenuControls());

			controlMenuView.setId(R.id.control_menu_holder);

			// The comparison is case-sensitive, unlike the type checks in draw, so a type spelled
			// "Search" gets its widget but is placed at the bottom.
			if (type.equals("search") || type.equals("qwerty")) {
				if (_containsHeaderMenu && _containsFooterMenu) {

					_view.addView(controlMenuView, controlMenuParamsBelowHeaderMenu);
					mSmartListView.setLayoutParams(sourceParamsBelowControlAboveFooter);

				} else if (_containsHeaderMenu) {

					_view.addView(controlMenuView, controlMenuParamsBelowHeaderMenu);
					mSmartListView.setLayoutParams(sourceParamsBelowControl);

				} else if (_containsFooterMenu) {

					_view.addView(controlMenuView, controlMenuParamsTop);
					mSmartListView.setLayoutParams(sourceParamsBelowControlAboveFooter);
				} else {
					_view.addView(controlMenuView, controlMenuParamsTop);
					mSmartListView.setLayoutParams(sourceParamsBelowControl);
				}

			} else {
				// Here the control sits just above the footer, or at the parent bottom when there
				// is none, and the list ends at the control.
				if (_containsHeaderMenu && _containsFooterMenu) {

					_view.addView(controlMenuView, controlMenuParamsAboveFooterMenu);
					mSmartListView.setLayoutParams(sourceParamsBelowHeaderAboveControl);

				} else if (_containsHeaderMenu) {

					_view.addView(controlMenuView, controlMenuParamsBottom);
					mSmartListView.setLayoutParams(sourceParamsBelowHeaderAboveControl);

				} else if (_containsFooterMenu) {

					_view.addView(controlMenuView, controlMenuParamsAboveFooterMenu);
					mSmartListView.setLayoutParams(sourceParamsAboveControl);

				} else {

					_view.addView(controlMenuView, controlMenuParamsBottom);
					mSmartListView.setLayoutParams(sourceParamsAboveControl);

				}
			}

		}
	}

	/**
	 * Shows the spinner with this item's hidden titles, or hides it when there are none. A
	 * selection at position pos sends the hidden URL at the same index, so the URL list must be at
	 * least as long as the title list. The flag set after setAdapter swallows the selection event
	 * that follows installing a new adapter, so only a real user choice sends an action.
	 */
	private void setOptionsMenuForSmart(final MenuItem menuItem) {
		final ArrayList<String> _hiddenTitles = menuItem.get_hiddenTitles();

		// Clears the adapter currently on the spinner before deciding whether a new one is needed.
		hiddenMenuAdapter.clear();

		if (_hiddenTitles != null && !_hiddenTitles.isEmpty()) {
			hiddenMenuSpinner.setVisibility(View.VISIBLE);

			OnItemSelectedListener itemSelectedListener = new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

					if (isAdapterCreateCall) {
						isAdapterCreateCall = false;

					} else {
						final String actionHidden = menuItem.get_hiddenUrls().get(pos);
						if (actionHidden != null) {
							mAppCoreManager.sendAction(actionHidden);
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			};

			// A copy, so that the clear above leaves the menu item's own list alone.
			hiddenMenuAdapter = new ArrayAdapter<String>(mContext, R.layout.tigger_spinner_options_black, new ArrayList<String>(_hiddenTitles));
			hiddenMenuAdapter.setDropDownViewResource(R.layout.simple_drop_down_item);
			hiddenMenuSpinner.setOnItemSelectedListener(itemSelectedListener);
			hiddenMenuSpinner.setAdapter(hiddenMenuAdapter);
			isAdapterCreateCall = true;
		} else {
			hiddenMenuSpinner.setVisibility(View.GONE);
			hiddenMenuSpinner.setOnItemSelectedListener(null);
			isAdapterCreateCall = false;
		}
	}

	/**
	 * Reapplies icons for each TextView in the row, re-reading its icon tag. A row with only one
	 * child is left unchanged.
	 */
	private void setDownloadedImages(LinearLayout menuButtons) {

		if (menuButtons.getChildCount() > 1) {

			int viewCount = menuButtons.getChildCount();

			for (int i = 0; i < viewCount; i++) {

				View menuButton = menuButtons.getChildAt(i);

				if (menuButton instanceof TextView) {

					TextView currentButton = (TextView) menuButton;

					setIconDrawable(currentButton);
				}
			}
		}
	}

	/**
	 * Buttons without an icon tag are left as they are. When the downloaded drawable is not equal
	 * to the no-image placeholder, it is drawn above the text; the negative drawable padding pulls
	 * the text up toward it. Otherwise the icon and padding are cleared.
	 */
	private void setIconDrawable(TextView button) {

		String menuIconUrl = (String) button.getTag(R.id.key_menu_icon);

		if (menuIconUrl != null) {
			Drawable menuIcon;
			menuIcon = mImageFromWeb.downloadBitmap(menuIconUrl);

			if (!menuIcon.equals(ResUtil.getDrawable(R.drawable.old_no_image))) {
				int drawablePadding = ResUtil.getDimension(R.dimen.dimen_8dp_w, R.dimen.dimen_5dp_w);
				int paddingTop = ResUtil.getDimension(R.dimen.dimen_8dp_h, R.dimen.dimen_4dp_h);

				button.setCompoundDrawablesWithIntrinsicBounds(null, menuIcon, null, null);
				button.setCompoundDrawablePadding(-drawablePadding);
				button.setPadding(0, paddingTop, 0, 0);

			} else {
				button.setCompoundDrawables(null, null, null, null);
				button.setPadding(0, 0, 0, 0);
			}
		}

	}

	/**
	 * Called by the image provider when downloads change. It refreshes icons only in a multi-item
	 * footer row, whether or not that row is wrapped in a scroll view.
	 */
	@Override
	public void onDataChanged() {

		if (footerMenuView != null && _menuItemsCount != 1) {

			if (footerMenuView instanceof HorizontalScrollView) {

				LinearLayout h = (LinearLayout) ((HorizontalScrollView) footerMenuView).getChildAt(0);
				setDownloadedImages(h);
			}

			if (footerMenuView instanceof LinearLayout) {
				setDownloadedImages((LinearLayout) footerMenuView);
			}
		}
	}

}
