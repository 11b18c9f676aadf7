/*
 * Contract for the menu strategies that MenuBuilder delegates to: draw turns a menu item into a
 * view using the given context and the command, app-core and event handles.
 */
package com.samsung.tigger.menu;

import android.content.Context;
import android.view.View;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.util.ICommandInfo;
import com.samsung.tigger.entities.MenuItem;

public interface MenuBuilderBehavior {
	public View draw(MenuItem menuItem, Context context, ICommandInfo commandInfo, IAppCoreManager appCoreManager, IAppCoreEventProvider appCoreEventProvider);
}
