/*
 * Builds a search panel for a menu item: it inflates a text field and a button, wires their
 * listeners and opens the keyboard on the field before returning the view. Submitting the field
 * from the keyboard (Done, or an Enter key release) sends event 13353 through the event provider
 * and hides the soft keyboard. It then sends the item's on-event action with the typed text filled
 * in. The button instead sends the item's on-history action, which is stored in its tag.
 */
package com.samsung.tigger.menu;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.samsung.application.providers.Events;
import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.util.ICommandInfo;
import com.samsung.tigger.TiggerKeyboard;
import com.samsung.tigger.entities.MenuItem;
import com.sec.smartview.tz.R;

public class SearchMenuBuilderBehavior extends TiggerKeyboard implements MenuBuilderBehavior, Events {
	
	@Override
	public View draw(final MenuItem menuItem, Context context, ICommandInfo commandInfo, final IAppCoreManager appCoreManager, final IAppCoreEventProvider appCoreEventProvider) {
		
		View kbContentView = LayoutInflater.from(context).inflate(R.layout.search_menu, null);
		final EditText kbInputView = (EditText)kbContentView.findViewById(R.id.search_menu_edit_text);
		final Button kbEnterButton = (Button)kbContentView.findViewById(R.id.search_menu_button);
		kbInputView.setFocusable(true);
		kbInputView.setOnEditorActionListener(new OnEditorActionListener() {
			
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            if ( (actionId == EditorInfo.IME_ACTION_DONE) ||
	                				(event!=null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ) {
	            		
	            		appCoreEventProvider.sendEvent(13353, null);
	                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	       
	                   	// replace the bracketed keyword placeholder with the entered text
                    	
                   	// send      	
	                    appCoreManager.sendAction(fillPlaceholder(menuItem.getOnEvent(), v.getText()));
	            }
	            // Returns true for every editor action, including ones that fail the submit check,
	            // so the field's default action handling never runs.
	            return true;
	        }
	    });
		
		kbInputView.setOnTouchListener(new OnTouchListener() {
		    @Override
		    public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP){
		        	// on tap up - show keyboard
			        showTiggerKeyboard((EditText)view);
		        }
		        // Returns false so the field still gets focus and cursor placement from its normal
		        // touch handling after the keyboard is shown.
		        return false;
		    }
		});
		
		kbEnterButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
    			String action = (String)v.getTag();
				appCoreManager.sendAction(action);
			}
		});
		
		// A missing on-history value becomes an empty string, so the click handler always passes a
		// non-null String to sendAction.
		kbEnterButton.setTag(menuItem.getOnHistory() != null ? menuItem.getOnHistory() : "");
		
		showTiggerKeyboard(kbInputView);
		return kbContentView;
	}
}
