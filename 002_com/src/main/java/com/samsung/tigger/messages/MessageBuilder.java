/*
 * Shows a server-described message as a dialog with an optional title, scrollable text and one
 * button per entry in the metadata's button name list. Each draw first dismisses the current
 * message dialog, so a message whose action is "close" (any letter case) only closes the open one.
 * Each button sends its paired action when that action is not null, then dismisses the dialog.
 */
package com.samsung.tigger.messages;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.samsung.application.providers.IAppCoreManager;
import com.samsung.dialogs.SVDialog;
import com.samsung.tigger.TiggerViewBuilder;
import com.samsung.tigger.entities.MessageMetaData;
import com.samsung.tigger.entities.MetaDataItem;
import com.sec.smartview.tz.R;

public class MessageBuilder extends TiggerViewBuilder {

	private IAppCoreManager mAppCoreManager;
		
	public MessageBuilder(Context context, IAppCoreManager appCoreManager) {
		super(null, context);
		this.mAppCoreManager = appCoreManager;
	}
	
	@Override
	public void draw(MetaDataItem parsedObject) {
		final MessageMetaData messageMetaData = (MessageMetaData) parsedObject;
		SVDialog.getMessageDialogInstance().dismissDialog();
		
		// if close is present the message will not be shown
		String close = messageMetaData.getAction();
		if (close == null || !close.equalsIgnoreCase("close")) {
			
			LinearLayout messagesLayout = (LinearLayout) LayoutInflater.from(this.mContext).inflate(R.layout.message, null);
			
			LinearLayout buttonsLayout = (LinearLayout) messagesLayout.findViewById(R.id.message_button_holder);
			TextView messageTextView = (TextView) messagesLayout.findViewById(R.id.message_textview);
	
			// Title stays null when it is missing or empty, so the dialog is then given a null
			// title.
			String title = null;
			String description = null;
			
			if (messageMetaData.getTitle() != null && !messageMetaData.getTitle().isEmpty()) {
				title = messageMetaData.getTitle();
			}
			
			if (messageMetaData.getText() != null && !messageMetaData.getText().isEmpty()) {
				description = messageMetaData.getText();
				
				messageTextView.setText(description);
				messageTextView.setVisibility(View.VISIBLE);
				Scroller scroller = new Scroller(this.mContext);
				messageTextView.setScroller(scroller);
				messageTextView.setMovementMethod(new ScrollingMovementMethod());
			}
			
			// Button names and URLs are read by the same index, so the URL list must have at least
			// as many entries as the name list.
			int buttonCount = messageMetaData.getButtonNames().size();
			
			// Only exactly two buttons are laid out side by side; any other count keeps the
			// orientation set in the layout resource.
			if (buttonCount == 2) {
				buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
			}
			
			// This cast requires the builder to be created with an Activity context; any other
			// Context throws ClassCastException here.
			LayoutInflater inflater = ((Activity)this.mContext).getLayoutInflater();
			
			for(int i = 0; i < buttonCount; i++) {
				
				// Inflating with the parent but attachToRoot false applies the holder's layout
				// params without attaching, which the next line does explicitly.
				Button button = (Button) inflater.inflate(R.layout.message_button, buttonsLayout, false);
				buttonsLayout.addView(button);
				
				button.setText((CharSequence) messageMetaData.getButtonNames().get(i));
				button.setTag(messageMetaData.getButtonUrls().get(i));
				
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String action = (String) v.getTag();
						if (action != null) {
							mAppCoreManager.sendAction(action);
						}
						SVDialog.getMessageDialogInstance().dismissDialog();
					}
				});
				
			}
			
			SVDialog.getMessageDialogInstance().showCustomViewDialog(messagesLayout, title, 0, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void clear() {
		
	}

	@Override
	public void onSourceChanged(String source) {
		
	}

}
