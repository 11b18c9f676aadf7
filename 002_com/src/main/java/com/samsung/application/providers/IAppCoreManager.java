/*
 * Extends AppCoreActions with initialize, deinitialize, settings update and interactive image
 * request calls.
 */
package com.samsung.application.providers;

public interface IAppCoreManager extends AppCoreActions {
    void initializeAppCore();

    void deInitializeAppCore();

    void updateSettings();

    void requestInteractiveImage(final String imagePath);
}
