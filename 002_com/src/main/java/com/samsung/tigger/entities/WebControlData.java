/*
 * Wraps one HTML document as a metadata item. The HTML text goes to the debug log through Logger
 * when the item is built with a string, when it is replaced, and when it is read. equivalent never
 * reports a match.
 */
package com.samsung.tigger.entities;

import android.os.Environment;

import com.samsung.smartview.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/*****************************************************
<WebControlData>
	<html>
			<!doctype html>
			<html>
			...
			</html>
	</html>
</WebControlData>
 *
 */
public class WebControlData extends MetaDataItem {

	private static final String LOG_TAG = "WebControlData";
	private String htmlString;
	
	public WebControlData(){
		// Starts as an empty string rather than null, so getHtmlString gives a usable value before
		// any HTML is set.
		htmlString = "";
	}
	
	public WebControlData(String html){
		Logger.d(LOG_TAG, "WebControlData() html " + html);
		htmlString = html;
	}
	
	public void setHtmlString(String html){
		Logger.d(LOG_TAG, "setHtmlString() html " + htmlString);
		htmlString = html;
		
		boolean isHTML = false;
		if(isHTML)
		{
			String FilePath = Environment.getExternalStorageDirectory() + "/TiggerPlus";
			String FileName = "/TiggerPlusHTML";
			File file = new File(FilePath);
			if(!file.exists()) {
				file.mkdirs();
			} 
			
			File outFile;
			int cnt =0;
			do 
			{
				outFile = new File(FilePath + FileName + cnt);
				cnt ++;
			}while(outFile.exists());
			
			 try {
				FileOutputStream fos = new FileOutputStream(outFile);
				fos.write(htmlString.getBytes());
				fos.close();
				Logger.d(LOG_TAG, "Success to write file !! ");
			} catch (IOException e) {
				Logger.e(LOG_TAG, "Fail to write file !! ");
			}
			
			 
		}
	}
	
	public String getHtmlString(){
		// Each read writes the full HTML text to the debug log, so large pages make long log
		// entries.
		Logger.d(LOG_TAG, "getHtmlString() html " + htmlString);
		return htmlString;
	}
	
	@Override
	public boolean equivalent(MetaDataItem metadata) {
		// Returns false for any argument, so two HTML items are never treated as equivalent.
		return false;
	}
}
