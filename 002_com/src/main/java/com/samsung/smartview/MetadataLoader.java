/*
 * Keeps the latest menu, source, message and loading texts from incoming metadata callbacks. All
 * state is static, so every instance reads and writes the same values. setMetadataCallArgs stores
 * the raw arguments, trims anything after the last '>' and files the text into one slot by the tag
 * it contains; clearMetadata resets every slot.
 */
package com.samsung.smartview;

import com.samsung.application.providers.CallBackArgs;
import com.samsung.smartview.util.Logger;

public class MetadataLoader implements IMetadataLoader {

	private static final String LOG_TAG = MetadataLoader.class.getSimpleName();
	
	private static String source;
	private static String menu;
	private static String message;
	private static String loading;
	private static String previousMenu;

	private static CallBackArgs argsMetadata;

	public MetadataLoader() {
	}

	@Override
	public void setMetadataCallArgs(int nSenderCloudId, int nType, String strParam3, byte[] btParam4) {

		// Set metadata args
		setArgsMetadata(new CallBackArgs(nSenderCloudId, nType, strParam3, btParam4));

		//Remove waste characters from metadata
		handleMetadata(removeWasteCharacters(argsMetadata._param3));

	}

	private void handleMetadata(String metadata) {

		// Tags are tested in order, so text holding both a menu and a source tag is treated only
		// as a menu.
		if (metadata.contains("<menu>")) {

			// The old menu is saved before it is overwritten so isSameMenu can compare the two.
			previousMenu = menu;
			setMenu(metadata);
			setSource(null);

		} else if (metadata.contains("<source>")) {

			setSource(metadata);
		} else if (metadata.contains("<message>")) {

			setMessage(metadata);
			if (getMessage().contains("close"))
				setMessage(null);
		} else if (metadata.contains("<loading>")) {

			setLoading(metadata);
			// Example: loading text containing "openbg" is stored and then cleared at once,
			// leaving loading null.
			if (getLoading().contains("close") || getLoading().contains("openbg"))// close
				setLoading(null);
		}

		// This runs after every branch: while the stored menu has type remote or Exit, the source
		// stays null.
		if ((getMenu() != null)
				&& (getMenu().contains("<type>remote</type>") || getMenu()
						.contains("<type>Exit</type>")))
			setSource(null);
	}

	@Override
	public String removeWasteCharacters(String strMetadata) {

		String STR_BRACKETS_ANGLAR = ">";
		// Example: "<menu>a</menu>xy" becomes "<menu>a</menu>"; a string with no '>' at all is cut
		// to nothing, and null input throws.
		if (!strMetadata.endsWith(STR_BRACKETS_ANGLAR)) {

			strMetadata = strMetadata.substring(0, strMetadata.lastIndexOf(STR_BRACKETS_ANGLAR) + 1);
			Logger.w(LOG_TAG, "metadata after removing waste characters: " + strMetadata);
		}

		return strMetadata;
	}

	@Override
	public void clearMetadata() {

		previousMenu = null;
		setMenu(null);
		setSource(null);
		setLoading(null);
		setMessage(null);
		
		setArgsMetadata(null);
	}

	@Override
	public boolean isSameMenu() {

		// True only when the two most recent menu texts are both non-null and equal.
		return ((menu != null) && (previousMenu != null) && previousMenu.equals(menu));
	}

	@Override
	public String getSource() {
		return source;
	}

	@Override
	public void setSource(String _source) {
		source = _source;
	}

	@Override
	public String getMenu() {
		return menu;
	}

	@Override
	public void setMenu(String _menu) {
		menu = _menu;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public void setMessage(String _message) {
		message = _message;
	}

	@Override
	public String getLoading() {
		return loading;
	}

	@Override
	public void setLoading(String _loading) {
		loading = _loading;
	}

	@Override
	public CallBackArgs getArgsMetadata() {
		return argsMetadata;
	}

	@Override
	public void setArgsMetadata(CallBackArgs callbackArgs) {
		argsMetadata = callbackArgs;
	}

}
