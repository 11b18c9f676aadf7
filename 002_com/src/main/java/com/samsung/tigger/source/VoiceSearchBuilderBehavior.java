/*
 * Builds the voice-search row: buildWidgetView inflates the layout, and fillWidgetView stores the
 * item, context and app core manager, registers mVoiceRecognizer with the hosting CommonActivity,
 * turns the item's voice settings into flags, and wires the button and text field. Recognition
 * results come back through mVoiceRecognizer and fill the field's dropdown with the matches. In
 * list mode with an action voice, a picked match is put into the item's onClick template and sent
 * through the app core manager. In recommend mode, the first match is sent the same way. Pressing
 * done or enter sends the typed text through the same template substitution.
 */
package com.samsung.tigger.source;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.application.providers.Events;
import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.CommonActivity;
import com.samsung.smartview.CommonActivityActions;
import com.samsung.smartview.CommonLoader;
import com.samsung.smartview.mainui.remotecontrol.controllers.VoiceRecognizer;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.smartview.util.Logger;
import com.samsung.tigger.TiggerKeyboard;
import com.samsung.tigger.entities.SourceItem;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

public class VoiceSearchBuilderBehavior extends TiggerKeyboard implements WidgetBuilderBehavior, Events {
    private Context _context;
    private boolean _isEditable;
    private boolean _isAction;
    private AutoCompleteTextView voiceSearchEditText;

    private SourceItem _sourceItem;
    private IAppCoreManager mAppCoreManager;
    private boolean _isRecommend;
    private boolean _isList;

    /**
     * Runs only after fillWidgetView has registered it. It reads the item, the flags and the text
     * field that fillWidgetView sets.
     */
    private VoiceRecognizer mVoiceRecognizer = new VoiceRecognizer() {

        @Override
        public void onVoiceRecognitionResults(Intent data) {
            // The dropdown may be filtered by the field's text, so a clicked position is read back
            // through the adapter view rather than matchesList.
            ArrayList<String> matchesList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The adapter holds every match in recognizer order. Index 0 is the match that
            // recommend mode sends.
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(_context,
                    android.R.layout.simple_dropdown_item_1line, matchesList);

            voiceSearchEditText.setAdapter(adapter);
            voiceSearchEditText.showDropDown();

            // The click listener is attached only in list mode, and it acts only when the voice is
            // "action". Other list items do nothing beyond filling the field.
            if (_isList) {
                voiceSearchEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String onClick = _sourceItem.getOnClick();

                        if (_isAction) {
                            // Replace the bracketed placeholder with the chosen match
                            String subString = onClick.substring(onClick.indexOf("["), onClick.indexOf("]") + 1);
                            onClick = onClick.replace(subString, (String) parent.getItemAtPosition(position));

                            if (mAppCoreManager == null) {
                                Logger.d("ERROR", "_actionProvider == null");
                            } else {
                                mAppCoreManager.sendAction(onClick);
                            }
                            // Reopens the keyboard on the field after the action is sent.
                            showTiggerKeyboard(voiceSearchEditText);
                        }
                    }
                });
            }

            // Recommend mode does not wait for a user choice. It sends the top-ranked match at
            // once, while the dropdown is still showing.
            if (_isRecommend) {
                String onClick = _sourceItem.getOnClick();

                String subString = onClick.substring(onClick.indexOf("["), onClick.indexOf("]") + 1);
                onClick = onClick.replace(subString, matchesList.get(0));

                if (mAppCoreManager == null) {
                    Logger.d("ERROR", "_actionProvider == null");
                } else {
                    mAppCoreManager.sendAction(onClick);
                }
            }
        }

        @Override
        public void onVoiceRecognitionCancel() {
            // A cancelled recognition returns the user to keyboard entry on the same field.
            showTiggerKeyboard(voiceSearchEditText);
        }

    };

    @Override
    public View buildWidgetView(final SourceItem sourceItem, final Context context) {
        View convertView = View.inflate(context, R.layout.voice_search_widget, null);
        return convertView;
    }

    @Override
    public View fillWidgetView(final SourceItem sourceItem, final View convertView, ListView adapterView,
            final Context context, IImageFromWeb imageFromWeb, final IAppCoreManager appCoreManager,
            final IAppCoreEventProvider appCoreEventProvider) {
        _sourceItem = sourceItem;
        _context = context;
        mAppCoreManager = appCoreManager;

        ((CommonActivity) _context).doAction(CommonActivityActions.SET_VOICE_RECOGNIZER_LISTENER, mVoiceRecognizer);

        String voice = sourceItem.getVoice();
        if (voice != null) {
            // The two flags exclude each other, because voice can equal only one of "editable" and
            // "action". Any other value leaves both false.
            _isEditable = voice.equalsIgnoreCase("editable");
            _isAction = voice.equalsIgnoreCase("action");
        } else {
            _isEditable = false;
            _isAction = false;
        }

        voice = sourceItem.getVoice_select();
        if (voice != null) {
            _isRecommend = voice.equalsIgnoreCase("recommend");
            _isList = voice.equalsIgnoreCase("list");
        } else {
            // A missing voice_select defaults to recommend mode. A value other than "recommend" or
            // "list" turns both modes off.
            _isRecommend = true;
            _isList = false;
        }

        Button voiceSearchButton = (Button) convertView.findViewById(R.id.voice_search_button);

        // The microphone button appears only on API 8 or later, and only when the voice is
        // editable or action. Otherwise it is removed from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && (_isAction || _isEditable)) {
            voiceSearchButton.setVisibility(View.VISIBLE);
            voiceSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loader is fetched at click time from the activity passed to this fill,
                    // and it starts the recognizer activity. Results return through
                    // mVoiceRecognizer.
                    CommonLoader commonloader = (CommonLoader) ((CommonActivity) context).doAction(
                            CommonActivityActions.GET_SV_LOADER, null);
                    commonloader.startVoiceRecognitionActivity();
                }
            });
        } else {
            voiceSearchButton.setVisibility(View.GONE);
        }

        voiceSearchEditText = (AutoCompleteTextView) convertView.findViewById(R.id.voice_search_edit_text);

        // An empty edit string counts as absent. With title "Search" and edit string "movies", the
        // hint is "Search    movies", joined by four spaces.
        if ((sourceItem.getTitle() != null) && (sourceItem.getEditString() != null)
                && (sourceItem.getEditString().length() != 0)) {
            voiceSearchEditText.setHint(sourceItem.getTitle() + "    " + sourceItem.getEditString());
        } else if ((sourceItem.getTitle() != null)
                && ((sourceItem.getEditString() == null) || (sourceItem.getEditString().length() == 0))) {
            voiceSearchEditText.setHint(sourceItem.getTitle());
        } else if ((sourceItem.getTitle() == null) && (sourceItem.getEditString() != null)
                && (sourceItem.getEditString().length() != 0)) {
            voiceSearchEditText.setHint(sourceItem.getEditString());
        } else {
            voiceSearchEditText.setHint("");
        }

        voiceSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME done action or a hardware enter key on release. Checking
                // for ACTION_UP stops the key-down and key-up pair from firing twice.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Sends event code 13353 to the event provider before the keyboard is hidden
                    // and the action is sent.
                    appCoreEventProvider.sendEvent(13353, null);
                    InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    input.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    String onClick = sourceItem.getOnClick();

                    String subString = onClick.substring(onClick.indexOf("["), onClick.indexOf("]") + 1);
                    // Uses the same bracket substitution as the recognizer path, with the field's
                    // current text as the replacement.
                    onClick = onClick.replace(subString, v.getText());

                    mAppCoreManager.sendAction(onClick);
                }
                // Returns true for every editor action, including ones that match neither
                // condition, so the field consumes them all.
                return true;
            }
        });

        voiceSearchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Logger.d("SysKeyboard", "Sending REQUEST FOR KEYBOARD. Voice Search EditText : "
                            + v.toString());
                    showTiggerKeyboard((EditText) v);
                }
                // Returning false lets the touch continue to the field's own handling, such as
                // focus and cursor placement.
                return false;
            }
        });

        // Gives the field focus, with the cursor after any existing text, only when the item
        // reports exactly one voice-search field.
        if (_sourceItem.getVoiceSearchCount() == 1) {
            Logger.d("SysKeyboard", "Sending REQUEST FOR KEYBOARD. Voice Search EditText ID : "
                    + voiceSearchEditText.toString());
            voiceSearchEditText.requestFocus();
            voiceSearchEditText.setSelection(voiceSearchEditText.getText().length());
        }
        return convertView;
    }
}
