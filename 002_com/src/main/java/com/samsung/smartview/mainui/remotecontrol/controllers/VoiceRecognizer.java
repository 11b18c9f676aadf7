/*
 * Callback for the results or cancellation of voice recognition.
 */
package com.samsung.smartview.mainui.remotecontrol.controllers;

import android.content.Intent;

public interface VoiceRecognizer {
    void onVoiceRecognitionResults(Intent intent);

    void onVoiceRecognitionCancel();
}
