/*
 * Lists what a screen loader must support: pause and resume, back and back-stack handling,
 * switching among the app's views, and starting voice recognition.
 */
package com.samsung.smartview;

import android.app.Fragment;

public interface CommonLoader {

	void onPause();
	void onResume();
	boolean performBackClick();
	boolean resumeFromNotification();
	void switchToAVView(); 
	void switchToDualView();
	void switchToHtsAudioSettings();
	void switchToMovieNote();
	void switchToRemoteControl();
	void switchToInformation();
	void startVoiceRecognitionActivity();
	void switchToSchedule();
	void switchToChannelList(Fragment objParent, boolean isMainView);
	boolean popBackStackImmediate();
	boolean performPopBackStackClick();
	void switchToInternetService();
	Fragment getInternetServiceFragment(); 
}
