/*
 * Holds the context, command sender and app core handles given at construction, and delegates view
 * creation to whichever MenuBuilderBehavior was set last. buildWidget passes all of them, with the
 * menu item, to that behavior's draw. It returns null when no behavior has been set yet, so
 * setBuilderBehavior must come first.
 */
package com.samsung.tigger.menu;

import android.content.Context;
import android.view.View;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.util.ICommandInfo;
import com.samsung.tigger.entities.MenuItem;

public class MenuBuilder {


	private IAppCoreEventProvider mAppCoreEventProvider;
	private MenuBuilderBehavior mBuilderBehavior;
	private IAppCoreManager mAppCoreManager;
	private Context mContext;
	private ICommandInfo mCommandInfo;

	public MenuBuilder(Context context, ICommandInfo commandInfo, IAppCoreManager appCoreManager, IAppCoreEventProvider appCoreEventProvider) {
		mContext = context;
		mCommandInfo = commandInfo;
		mAppCoreManager = appCoreManager;
		mAppCoreEventProvider = appCoreEventProvider;
	}

	public void setBuilderBehavior(MenuBuilderBehavior builderBehavior) {
		mBuilderBehavior = builderBehavior;
	}

	public View buildWidget(MenuItem menuItem) {
		return mBuilderBehavior != null ? mBuilderBehavior.draw(menuItem, mContext, mCommandInfo, mAppCoreManager, mAppCoreEventProvider) : null;
	}

}
