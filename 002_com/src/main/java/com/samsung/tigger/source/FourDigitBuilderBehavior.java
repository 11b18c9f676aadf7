package com.samsung.tigger.source;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.tigger.entities.SourceItem;

/**
 * A code box of exactly four one-character fields (e.g. a PIN); each entry sends onClick with the
 * digits typed so far, as the code box does.
 */
public class FourDigitBuilderBehavior extends CodeBoxBuilderBehavior {

	private static final int DIGITS = 4;

	@Override
	public View fillWidgetView(SourceItem sourceItem, View columView, ListView parent, Context context,
			IImageFromWeb downloadingAbstraction, IAppCoreManager appCoreManager,
			IAppCoreEventProvider appCoreEventProvider) {
		sourceItem.setItems(DIGITS);
		return super.fillWidgetView(sourceItem, columView, parent, context, downloadingAbstraction, appCoreManager,
				appCoreEventProvider);
	}
}
