package com.samsung.smartview.mainui.remotecontrol.providers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Contract for downloading web images, caching them and notifying the adapters that show them.
 */
public interface IImageFromWeb {

	/**
	 * Implemented by an adapter that needs to refresh when downloaded images become available.
	 */
	public interface IDataChangeNotifier {
		/**
		 * Call this notifier when data source changed.
		 * */
		public void onDataChanged();
	}

	/**
	 * Callback for a download run outside this interface's own methods.
	 */
	public abstract interface INativeDownloadedAsync {
		/**
		 * success is false when that download did not complete.
		 */
		public void nativeDownloadCallback(boolean success);
	}

	/**
	 * Called when an image download completes.
	 * 
	 * @param array
	 *            array of bytes that represent image file
	 * */
	public void onImageDownloadComplete(byte[] array);

	/**
	 * Determines whether the image is stored.
	 * 
	 * @param url
	 *            URI for download image
	 * 
	 * @return <code>true</code> if the image are already download;
	 *         <code>false</code> otherwise.
	 */
	public boolean contains(String url);

	/**
	 * Decrease download interval.
	 * */
	public void decreaseDownloadInterval();

	/**
	 * Increase download interval.
	 * */
	public void increaseDownloadInterval();

	/**
	 * Get image with URI <code>uri</code>.
	 * 
	 * @param url
	 *            The image URI
	 * 
	 * @return Image or null.
	 */
	public Bitmap getFromCache(String url);

	/**
	 * Download image from specified by URI
	 * 
	 * @param url
	 *            Image URI
	 * */
	public Drawable downloadBitmap(String url);

	/**
	 * Set adapter to Source 2nd screen notifier. You can call
	 * <code>onDataChanged</code> to notify that data changes to adapter.
	 * 
	 * @param adapter
	 *            2Screen source adapter
	 * 
	 */
	public void setAdapterNotifierSource(IImageFromWeb.IDataChangeNotifier adapter);

	/**
	 * Set adapter to Combo-box (TV picker) notifier. You can call
	 * <code>onDataChanged</code> to notify that data changes to adapter.
	 * 
	 * @param adapter
	 *            Combo-box adapter
	 * 
	 */
	public void setAdapterNotifierCombobox(IImageFromWeb.IDataChangeNotifier adapter);

	/**
	 * Sets adapter to 2ndScreen menu buttons notifier. You can call
	 * <code>onDataChanged</code> to notify that data changes to adapter.
	 * 
	 * @param adapter
	 *            Menu buttons adapter
	 * 
	 */
	public void setAdapterNotifierMenu(IImageFromWeb.IDataChangeNotifier adapter);

	/**
	 * Clean waiting queue
	 * */
	public void clearDownloadQueue();

	/**
	 * Remove all elements from the cache.
	 */
	public void clearCache();
}
