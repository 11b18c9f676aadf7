/*
 * Saves a data payload carried in a metadata item as a file on external storage. Only the "save"
 * method with type "txt" is handled: the Base64 payload is decoded, a free file name is chosen
 * under TiggerPlus/database/, and the bytes are written there. Any other method or type returns
 * false, and so does a failed path check or write.
 */
package com.samsung.tigger;

import android.os.Environment;
import android.util.Base64;

import com.samsung.smartview.util.Logger;
import com.samsung.tigger.entities.DataBaseMetaData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DataBaseMetadataManager {
	private static final String	LOG_TAG	= "DataBaseMetadataManager";
	private String	m_StringExtention	= null;
	private byte[]	m_encoded			= null;

	public boolean handling(DataBaseMetaData db) {
		// Reset on every call, so a request that is not "txt" leaves the extension null and falls
		// through to the error branch below.
		m_StringExtention = null;

		Logger.d(LOG_TAG, "call handling ~!!");
		if (db.getMethod().equalsIgnoreCase("save")) {
			Logger.d(LOG_TAG, "save");
			if (db.getType().equalsIgnoreCase("txt")) {
				Logger.d(LOG_TAG, "txt");
				m_StringExtention = ".txt";
				m_encoded = Base64.decode(db.getData(), Base64.DEFAULT);
			}

			if (m_StringExtention != null && m_encoded != null) {
				String FilePath = Environment
						.getExternalStorageDirectory()
						+ "/TiggerPlus/database/";
				String FileName = db.getID();
				File fileSysFolder = new File(FilePath);
				if (!fileSysFolder.exists()) {
					fileSysFolder.mkdirs();
				}

				// The file name is the item's ID, so a path is built from outside input;
				// isInsideFolder below rejects it if it resolves elsewhere.
				File fileNew = new File(FilePath + FileName + m_StringExtention);

				// append a counter until the file name is free
				int cnt = 0;
				while (fileNew.exists()) {
					// The counter goes between the ID and the extension: with ID "notes", if
					// notes.txt exists it tries notes0.txt, then notes1.txt, and so on.
					fileNew = new File(FilePath + FileName + cnt
							+ m_StringExtention);
					cnt++;
				}

				if (!isInsideFolder(fileSysFolder, fileNew)) {
					Logger.e(LOG_TAG, "Invalid file name !! ");
					return false;
				}

				try {
					FileOutputStream out = new FileOutputStream(fileNew);
					try {
						out.write(m_encoded);
					} finally {
						out.close();
					}
					Logger.d(LOG_TAG, "Success to write file !! ");
				} catch (IOException e) {
					Logger.e(LOG_TAG, "Fail to write file !! ");
					return false;
				}
				return true;
			} else {
				Logger.e(LOG_TAG, "null ~!");
			}
		} else {
			Logger.d(LOG_TAG, "not Supprt ~!! not save" + db.getMethod());
		}
		return false;
	}

	private static boolean isInsideFolder(File folder, File file) {
		try {
			// The trailing separator makes the prefix test stop at a folder boundary, so a sibling
			// such as databaseX/ is not counted as inside database/.
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			// When a path cannot be resolved, the answer is false, so the file is rejected.
			return false;
		}
	}
}
