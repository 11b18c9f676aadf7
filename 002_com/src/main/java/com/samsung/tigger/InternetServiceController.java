/*
 * Receives app-core events and turns incoming metadata XML into on-screen views. A metadata event
 * is first parsed here on the caller's thread to check that a menu or source is addressed to this
 * device ("public" or matching UUID) and whether a source belongs to a web-control menu item. The
 * text is then queued on a ParseScheduler that was built with this controller as its
 * MetaDataItemsBuilder. The parser handed back is dispatched by item type to the view builders, or
 * to the third-party-app and database managers. Fields shared across these steps: the last
 * accepted menu and source (used by the web-control check and the back key), the web-control flag,
 * and the id-to-title map that MenuItemsBuilder also holds.
 */
package com.samsung.tigger;

import android.content.Context;
import android.util.Xml;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.samsung.application.providers.AppCoreEventListener;
import com.samsung.application.providers.CallBackArgs;
import com.samsung.application.providers.Events;
import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.CommonLoader;
import com.samsung.smartview.IMetadataLoader;
import com.samsung.smartview.mainui.remotecontrol.controllers.ISensorWatcher;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.ICommandInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.tigger.entities.DataBaseMetaData;
import com.samsung.tigger.entities.LoadingMetaData;
import com.samsung.tigger.entities.MenuItem;
import com.samsung.tigger.entities.MenuMetaData;
import com.samsung.tigger.entities.MessageMetaData;
import com.samsung.tigger.entities.MetaDataItem;
import com.samsung.tigger.entities.SourceMetaData;
import com.samsung.tigger.entities.ThirdPartyAppInfoMetaData;
import com.samsung.tigger.loading.LoadingBuilder;
import com.samsung.tigger.menu.MenuItemsBuilder;
import com.samsung.tigger.messages.MessageBuilder;
import com.samsung.tigger.parse.MetaDataItemsBuilder;
import com.samsung.tigger.parse.ParseScheduler;
import com.samsung.tigger.providers.ImageFromWeb;
import com.samsung.tigger.source.SourceItemsBuilder;
import com.samsung.tigger.webcontrol.WebControlManager;
import com.samsung.tigger.webcontrol.WebControlSourceBuilder;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener;
import com.sec.smartview.tz.R;

import java.util.Hashtable;

import org.xml.sax.SAXException;

public class InternetServiceController implements AppCoreEventListener, Events, MetaDataItemsBuilder {
	


	private static final String CLASS_NAME = InternetServiceController.class.getSimpleName();
	private Context mContext;

	
	/**
	 * Maps menu item identifier to title. It is passed by reference to MenuItemsBuilder in the
	 * constructor and rebuilt on each menu in buildMetaDataItems.
	 */
	private Hashtable<String, String> mMenuItemIds = new Hashtable<String, String>();
	/**
	 * Set when metadata holds <menu> or <source>, and cleared by remote/Exit metadata and
	 * removeLayoutViews; in this class it is only read for logging.
	 */
	private boolean	_isInteractiveTvMode	= false;	// interactive tv mode
	/**
	 * True for every received message unless library metadata holds a <menu> that the loader
	 * reports as the same menu; then it is still parsed and ownership-checked but not queued for
	 * drawing.
	 */
	private boolean	isDifferentMetadata;

	private CommonLoader	mSVLoader;
	private IMetadataLoader	mMetadataLoader;
	private ISensorWatcher	mSensorWatcher;
	private ICommandInfo	mCommandInfo;
	private IAppCoreManager	mAppCoreManager;

	private IImageFromWeb	mImageFromWeb;
	private TiggerViewBuilder mMenuItemsBuilder;
	private TiggerViewBuilder mSourceItemsBuilder;

	private TiggerViewBuilder mWebControlSourceBuilder;
	private TiggerViewBuilder mMessageBuilder;
	private TiggerViewBuilder mLoadingBuilder;

	private WebControlManager	mWebControlManager;
	private DataBaseMetadataManager	mDataBaseMetadataManager;

	private MetaDataParser		mMetaDataParser;
	/**
	 * "Current" is whatever the last parse produced; "last displayed" is only updated when that
	 * parse passed the ownership check.
	 */
	private MenuMetaData		mCurrentMenuMetaData;
	private MenuMetaData		mLastDisplayedMenuMetaData;
	private SourceMetaData		mCurrentSourceMetaData;
	private SourceMetaData		mLastDisplayedSourceMetaData;
	
	private ParseScheduler		mParseScheduler;
	
	private ThirdPartyAppInfoMetadataManager	mThirdPartyAppInfoMetadataManager;

	public ParseScheduler getParseScheduler() {
		return mParseScheduler;
	}
	
	/**
	 * Constructor of InternetServiceController class.
	 */
	public InternetServiceController(View view, CommonLoader smartViewLoader, IMetadataLoader metadataLoader,
			ISensorWatcher sensorWatcher, ICommandInfo commandInfo,IAppCoreManager iAppCoreManagerrovider,
			IAppCoreEventProvider iAppCoreEventProvider) {
		mContext = view.getContext();
		mSVLoader = smartViewLoader;
		mMetadataLoader = metadataLoader;
		mSensorWatcher = sensorWatcher;
		mCommandInfo = commandInfo;
		mAppCoreManager = iAppCoreManagerrovider;

		mImageFromWeb = ImageFromWeb.getInstance(mAppCoreManager);
		
		mMenuItemsBuilder = new MenuItemsBuilder(view, mMenuItemIds, mImageFromWeb,mCommandInfo,mAppCoreManager, iAppCoreEventProvider);
		mSourceItemsBuilder = new SourceItemsBuilder(view, mImageFromWeb, mAppCoreManager, iAppCoreEventProvider);
		mWebControlSourceBuilder = new WebControlSourceBuilder(view, mAppCoreManager, mSensorWatcher);
		mMessageBuilder = new MessageBuilder(mContext, mAppCoreManager);
		mLoadingBuilder = new LoadingBuilder(mContext);

		mWebControlManager = new WebControlManager();
		mDataBaseMetadataManager = new DataBaseMetadataManager();
		mThirdPartyAppInfoMetadataManager = new ThirdPartyAppInfoMetadataManager(mContext, mAppCoreManager);
		mMetaDataParser = new MetaDataParser();
		mCurrentMenuMetaData = null;
		mLastDisplayedMenuMetaData = null;
		mCurrentSourceMetaData = null;
		mLastDisplayedSourceMetaData = null;

		// Passing this controller means queued parses come back through buildMetaDataItems.
		mParseScheduler = new ParseScheduler(mSVLoader, this);
	}

	/**
	 * This callback function will be called when events occur from the modules.
	 */
	@Override
	public void onEvent(int abilityEventID, Object arg){
		Logger.d(CLASS_NAME, String.valueOf(abilityEventID));

		// Two switches run for every event: the first on the mapped message, the second on raw
		// IDs, so one event can be handled by both.
		switch (TvRemoconEventListener.RCEventID.getMSG(abilityEventID)) {

		case MSG_TV_DISCONNECT:
			removeLayoutViews();
			break;

		case MSG_METADATA_RECEIVE:
			Logger.d(CLASS_NAME, "METADATA CAME; _isInteractiveTvMode = " + _isInteractiveTvMode);
			isDifferentMetadata = true;
			String metadata = null;
			if (arg instanceof CallBackArgs) {
				Logger.i(CLASS_NAME,"Received metadata from library");
				// Library callbacks carry the XML in _param3; a plain String argument is treated
				// as cached metadata.
				metadata = ((CallBackArgs) arg)._param3;
				if (metadata.contains("<menu>") && mMetadataLoader.isSameMenu()) {
					isDifferentMetadata = false;
				}
			} else if (arg instanceof String) {
				Logger.i(CLASS_NAME,"Received metadata from cache");
				metadata = (String) arg;
			}
			
			// Any other argument type leaves metadata null, and the event is ignored.
			if (metadata != null) {
				// the metadata with waste characters should be removed
				metadata = mMetadataLoader.removeWasteCharacters(metadata);
				
				// Metadata that arrives while the fragment is hidden is dropped, not deferred.
				if (!mSVLoader.getInternetServiceFragment().isHidden()) {
					InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);	
					View fragmentView = mSVLoader.getInternetServiceFragment().getView();
					// getView can return null before the fragment's view exists, so the keyboard
					// is only hidden when there is a window token.
					if (fragmentView != null) {
						imm.hideSoftInputFromWindow(fragmentView.getWindowToken(), 0);
					}
					
					runMetadataProcess(metadata);
				}
			}

			break;

		case MSG_IMAGE_RECEIVE:
			Logger.d(CLASS_NAME, "MSG_IMAGE_RECEIVE");
			if (((CallBackArgs) arg)._param3 != null) {
				Logger.d("native download", ((CallBackArgs) arg)._param3);
			}
			// The download result in _param4 goes to the shared image loader; _param3 is only
			// logged.
			mImageFromWeb.onImageDownloadComplete(((CallBackArgs) arg)._param4);
			break;
		default:
			break;
		}
		

		// These two raw event IDs also clear every view, separately from the mapped messages
		// above.
		switch (abilityEventID) {
		case 13334:
		case 13369:
			removeLayoutViews();
			break;
		default:
			break;
		}		
	}

	/**
	 * Runs the synchronous part of metadata handling: mode flags, remote-control switches,
	 * parsing, ownership and web-control checks, then queuing for drawing.
	 */
	private void runMetadataProcess(String metadata) {
		if (metadata.length() != 0) {
			if (metadata.contains("<menu>") || metadata.contains("<source>")) {
				_isInteractiveTvMode = true;
			}
		}

		// "remote" switches screens but keeps the views; "Exit" also clears them. Both are checked
		// before parsing, so the same text can still be parsed and queued below.
		if (metadata.contains("<type>remote</type>")) {
			AppInfo.isFromTigger = true;
			mSVLoader.switchToRemoteControl();
			_isInteractiveTvMode = false;
		}

		if (metadata.contains("<type>Exit</type>")) {
			AppInfo.isFromTigger = true;
			mSVLoader.switchToRemoteControl();
			removeLayoutViews();
			_isInteractiveTvMode = false;
		}

		try {
			// A menu that fails to parse or is not addressed to this device stops here, so nothing
			// is queued.
			if (metadata.contains("<menu>") && !parseCurrentMenuMetaData(metadata)) {
				return;
			}
			if (metadata.contains("<source>")) {
				// The string returned here replaces metadata, so the extracted form is what gets
				// parsed and queued.
				metadata = mWebControlManager.extractWebControlData(metadata);
				if (!parseCurrentSourceMetaData(metadata)) {
					return;
				}
				// Its return value is unused; what matters is the flag it leaves in
				// mWebControlManager, which buildMetaDataItems reads later.
				checkWebControlSource();
			}

			// Example: a library menu reported as the same menu still updates
			// mLastDisplayedMenuMetaData above but is not redrawn.
			if (isDifferentMetadata) {
				processMetadata(metadata);
			} else {
				Logger.i(CLASS_NAME, "Menu metadata is same");
			}
		} catch (OutOfMemoryError e) {
			Logger.d(CLASS_NAME, "Out of memory error happened");
		}
	}	
	
	/**
	 * This callback function will be called when a back key is pressed.
	 *
	 * @return		boolean value indicating whether if back key handled
	 */
	public boolean backPressed() {
		// Uses the last source that passed the ownership check; a back key of "tag" (any case) is
		// sent as a multi-control command, otherwise as the remote's back key. The key is always
		// reported as handled.
		if (mLastDisplayedSourceMetaData != null && mLastDisplayedSourceMetaData.get_backKey().equalsIgnoreCase("tag")) {
			Logger.d(CLASS_NAME, "MSG_BACK_KEY_PRESSED Send Tag");
			mAppCoreManager.sendMultiControlCommand("specialKey?button=back");
		} else {
			Logger.d(CLASS_NAME, "MSG_BACK_KEY_PRESSED Send Remocon");
			mCommandInfo.sendCommandByResourceID(R.id.remote_control_panel_back, 0);
		}
		return true;
	}

	/**
	 * removeLayoutViews function.
	 */
	private void removeLayoutViews() {
		// The web-control builder is not among the builders cleared here.
		mMenuItemsBuilder.clear();
		mSourceItemsBuilder.clear();
		mLoadingBuilder.clear();
		mMessageBuilder.clear();
		_isInteractiveTvMode = false;
	}

	@Override
	/**
	 * buildMetaDataItems function.
	 */
	public void buildMetaDataItems(MetaDataParser metadataParser) {
		Logger.d("MetadataBuildParseThread","building elements");
		// Reads the item from the parser passed in by the scheduler, not from mMetaDataParser.
		MetaDataItem metaDataItem = metadataParser.getMetaData();
		// Source items are cleared before every dispatch, even for a message or loading item.
		mSourceItemsBuilder.clear();
		if (metaDataItem != null) {
			if (metaDataItem instanceof MenuMetaData) {
				// Rebuilt from scratch; items without an identifier or title are skipped, and with
				// duplicate identifiers the later title wins.
				mMenuItemIds.clear();
				if (((MenuMetaData) metaDataItem).getMenuItems() != null) {
					for (int i = 0; i < ((MenuMetaData) metaDataItem).getMenuItems().size(); i++) {
						if (((MenuItem) ((MenuMetaData) metaDataItem).getMenuItems().get(i)).getIdentifier() != null
								&& ((MenuItem) ((MenuMetaData) metaDataItem).getMenuItems().get(i)).getTitle() != null) {
							mMenuItemIds.put(((MenuItem) ((MenuMetaData) metaDataItem).getMenuItems().get(i)).getIdentifier(),
									((MenuItem) ((MenuMetaData) metaDataItem).getMenuItems().get(i)).getTitle());
						}
					}
				}
				mMenuItemsBuilder.draw(metaDataItem);
			} else if (metaDataItem instanceof SourceMetaData) {
				// On a new source, pending image downloads are dropped and a garbage collection is
				// requested before drawing.
				mImageFromWeb.clearDownloadQueue();
				System.gc();

				mMenuItemsBuilder.onSourceChanged(((SourceMetaData) metaDataItem).getMenuId());
				
				// This flag was set by checkWebControlSource when the metadata was received,
				// before it was queued.
				if(mWebControlManager.getIsWebControlSource()) {
					mWebControlSourceBuilder.draw(mWebControlManager.getWebControlData());
				} else {
					mSourceItemsBuilder.draw(metaDataItem);
				}
				
				// The loading view is cleared only after the source has been drawn.
				mLoadingBuilder.clear();
			} else if (metaDataItem instanceof MessageMetaData) {
				mMessageBuilder.draw(metaDataItem);
			} else if (metaDataItem instanceof LoadingMetaData) {
				mLoadingBuilder.draw(metaDataItem);
			} else if (metaDataItem instanceof ThirdPartyAppInfoMetaData) {
				mThirdPartyAppInfoMetadataManager.handling((ThirdPartyAppInfoMetaData) metaDataItem);
			} else if (metaDataItem instanceof DataBaseMetaData) {
				// A false result from the database manager (unsupported method or type, bad path,
				// write failure) is only logged.
				if (!mDataBaseMetadataManager.handling((DataBaseMetaData) metaDataItem))
					Logger.e(CLASS_NAME, "DataBaseMetaData not support");
			}
		}
	}

	/**
	 * parseCurrentMenuMetaData function.
	 */
	private boolean parseCurrentMenuMetaData(String metadata) {
		boolean parseResult = true;
		// Reset before parsing, so a failed parse or rejected item leaves the web-control flag
		// false.
		mWebControlManager.setIsWebControlSource(false, mSensorWatcher);
		
		try {
			// One parser instance serves both menus and sources; getMetaData returns the result of
			// the most recent parse.
			Xml.parse(metadata, mMetaDataParser);
			mCurrentMenuMetaData = (MenuMetaData) mMetaDataParser.getMetaData();

			parseResult = isMineCurrentMenuData();
			
		} catch (SAXException e) {
			e.printStackTrace();
			parseResult = false;
		}
		
		return parseResult;
	}

	/**
	 * parseCurrentSourceMetaData function.
	 */
	private boolean parseCurrentSourceMetaData(String metadata) {
		boolean parseResult = true;
		mWebControlManager.setIsWebControlSource(false, mSensorWatcher);
		
		try {
			Xml.parse(metadata, mMetaDataParser);
			mCurrentSourceMetaData = (SourceMetaData) mMetaDataParser.getMetaData();

			parseResult = isMineCurrentSourceData();
			
		} catch (SAXException e) {
			e.printStackTrace();
			parseResult = false;
		}
		
		return parseResult;
	}

	/**
	 * isMineCurrentMenuData function.
	 * @return		parsed menu data is mine(same with specified UUID) or not
	 */
	private boolean isMineCurrentMenuData() {
		// Accepts an identifier equal to "public" (case-sensitive) or to this device's UUID
		// (case-insensitive). An accepted menu becomes the one checkWebControlSource looks items
		// up in.
		if (mCurrentMenuMetaData == null) {
			Logger.e(CLASS_NAME, "Menu not Mine~~~~~~~!!!!!!!!  Null");
			return false;
		}
		else if (mCurrentMenuMetaData.getUserIdentifier().equals("public")
				|| mCurrentMenuMetaData.getUserIdentifier().equalsIgnoreCase(mAppCoreManager.getUUID())) {
			mLastDisplayedMenuMetaData = mCurrentMenuMetaData;
			Logger.d(CLASS_NAME, "Menu Mine~~~~~~~!!!!!!!! + Mine:" + mAppCoreManager.getUUID() + " Data:" + mCurrentMenuMetaData.getUserIdentifier());
			return true;
		} else {
			Logger.d(CLASS_NAME, "Menu not Mine~~~~~~~!!!!!!!! + Mine:" + mAppCoreManager.getUUID() + " Data:" + mCurrentMenuMetaData.getUserIdentifier());
			return false;
		}
	}
	/**
	 * isMineCurrentSourceData function.
	 * @return		parsed source data is mine(same with specified UUID) or not
	 */
	private boolean isMineCurrentSourceData() {
		if (mCurrentSourceMetaData != null) {
			if (mCurrentSourceMetaData.getUserIdentifier().equals("public")
					|| mCurrentSourceMetaData.getUserIdentifier().equalsIgnoreCase(mAppCoreManager.getUUID())) {
				mLastDisplayedSourceMetaData = mCurrentSourceMetaData;
				Logger.d(CLASS_NAME, "Source Mine~~~~~~~!!!!!!!! + Mine:" + mAppCoreManager.getUUID() + " Data:" + mCurrentSourceMetaData.getUserIdentifier());
				return true;
			} else {
				Logger.d(CLASS_NAME, "Source not Mine~~~~~~~!!!!!!!! + Mine:" + mAppCoreManager.getUUID() + " Data:" + mCurrentSourceMetaData.getUserIdentifier());
				return false;
			}
		} else {
			return false;
		}
	}
	/**
	 * checkWebControlSource function.
	 * @return		web control source or not
	 */
	private boolean checkWebControlSource() {
		
		// Looks up the source's menu id in the last accepted menu. If there is no menu or no
		// matching item, it returns false and leaves the flag as parseCurrentSourceMetaData reset
		// it.
		if (mLastDisplayedMenuMetaData != null && mCurrentSourceMetaData != null
			&& mLastDisplayedMenuMetaData.getMenuItem(mCurrentSourceMetaData.getMenuId()) != null) {
		
			// Only an item type of exactly "webcontrol" marks the source as web control.
			if (mLastDisplayedMenuMetaData.getMenuItem(mCurrentSourceMetaData.getMenuId()).getType().equals("webcontrol")) {
				mWebControlManager.setIsWebControlSource(true, mSensorWatcher);
				Logger.d(CLASS_NAME, "source html case");
			} else {
				mWebControlManager.setIsWebControlSource(false, mSensorWatcher);
				Logger.d(CLASS_NAME, "source not html case");
			}
			return mWebControlManager.getIsWebControlSource();
			
		} else {
			return false;
		}
	}
	/**
	 * processMetadata function.
	 */
	private boolean processMetadata(String metadata) {
			
		// Only queues the text; drawing happens later through buildMetaDataItems, and the result
		// is always true.
		mParseScheduler.addParseTask(metadata);
		return true;

	}

	

}
