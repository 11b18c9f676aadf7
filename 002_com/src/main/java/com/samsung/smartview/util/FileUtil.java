/*
 * Static helpers over java.io.File that check whether a path exists, create, delete, rename and
 * recursively copy files and directories, read a file's modification day or text, write text into
 * a new file, and report file size. Most methods catch exceptions themselves and print the stack
 * trace instead of throwing, usually returning false, an empty string or zero. Directory copy and
 * delete recurse over children. The path-based copyFile sends each regular file through the stream
 * overload, which closes the stream it is given.
 */
package com.samsung.smartview.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

public class FileUtil {

    private final static String CLASS_NAME = FileUtil.class.getSimpleName();

    public final static String FILE_REDATA = "/efs/redata.bin";
    public final static String FILE_SV = "/efs/sv";
    public final static String FILE_BATT_CAL = "/efs/batt_cal";
    public final static String FILE_TEST_NV = "/efs/FactoryApp/test_nv";

    /**
     * Is exist file
     * @param strFilePath
     * @return TRUE or FALSE
     */
    public static boolean existFile(String strFilePath) {
        File file = new File(strFilePath);

        try {
            // exists() can throw SecurityException, and the catch turns that into false.
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Create Directory
     * @param strFilePath
     * @return TRUE or FALSE
     */
    public static boolean createDirectory(String strFilePath) {
        File dir = new File(strFilePath);
        boolean bResult = false;

        try {
            // mkdirs creates any missing parents; the result is true whenever no exception is
            // thrown, including when the directory already existed.
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            bResult = true;
        } catch (Exception e) {
            e.printStackTrace();
            bResult = false;
        }
        return bResult;
    }

    /**
     * Create file
     * @param strFilePath
     * @return TRUE or FALSE
     */
    public static boolean createFile(String strFilePath) {
        File file = new File(strFilePath);
        boolean bResult = false;

        try {
            // A missing parent directory makes createNewFile throw IOException, giving false; an
            // already existing file is left as it is and still yields true.
            file.createNewFile();
            bResult = true;
        } catch (Exception e) {
            e.printStackTrace();
            bResult = false;
        }
        return bResult;
    }

    /**
     * Delete file
     * @param strFilePath, This is delete file or directory path
     * @return TRUE or FALSE
     */
    public static boolean deleteFile(String strFilePath) {
        File file = new File(strFilePath);
        boolean bResult = false;

        try {
            // Only regular files are removed; a directory path is left untouched and still reports
            // true, so use deleteDirectory for directories.
            if (file.isFile()) {
                file.delete();
            }
            bResult = true;

        } catch (Exception e) {
            e.printStackTrace();
            bResult = false;
        }
        return bResult;
    }

    /**
     * Delete directory
     * @param strFilePath, This is delete file or directory path
     * @return TRUE or FALSE
     */
    public static boolean deleteDirectory(String strFilePath) {
        boolean bResult = false;
        try {
            File directory = new File(strFilePath);

            // A path that does not exist skips this block and returns false.
            if (directory.exists()) {
                // listFiles returns null when the path is a regular file, so the loop throws and
                // the catch returns false.
                File[] files = directory.listFiles();
                // Children are removed depth first so the final delete acts on an empty directory;
                // the overall result is whatever that last delete returns.
                for (File file : files) {
                    Logger.d(CLASS_NAME, "Deleting File : " + file.getAbsolutePath());
                    if (file.isDirectory())
                        deleteDirectory(file.getAbsolutePath());
                    else
                        file.delete();
                }

                return directory.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
            bResult = false;
        }
        return bResult;
    }

    /**
     * Rename file
     * @param strScrFilePath, This is old file path
     * @param strDestFilePath, This is renamed file path
     * @return TRUE or FALSE
     */
    public static boolean renameFile(String strScrFilePath, String strDestFilePath) {
        File srcFile = new File(strScrFilePath);
        File newFile = new File(strDestFilePath);
        boolean bResult = false;

        // True here means only that the source existed and a rename was attempted.
        if (srcFile.exists()) {
            srcFile.renameTo(newFile);
            bResult = true;
        } else {
            bResult = false;
        }
        return bResult;
    }

    /**
     * Copy file
     * @param strScrFilePath, This is file or directory path
     * @param strDestFilePath, This is copy file or directory path
     * @return TRUE or FALSE
     */
    public static boolean copyFile(String strScrFilePath, String strDestFilePath) {

        boolean bResult = false;

        try {
            File srcFile = new File(strScrFilePath);
            File newFile = new File(strDestFilePath);

            if (srcFile.isDirectory()) {

                // mkdir creates a single level, so the destination's parent must already exist; an
                // existing destination is reused, and files in it can be overwritten.
                if (!newFile.exists())
                    newFile.mkdir();

                String[] children = srcFile.list();
                // The first child that fails aborts with false, leaving the children copied so far
                // in place.
                for (String child : children)
                    if (!copyFile(new File(srcFile, child).getAbsolutePath(), new File(newFile,
                            child).getAbsolutePath()))
                        return false;

            } else {

                // A missing source makes FileInputStream throw, which the catch below turns into
                // false.
                if (!copyFile(new FileInputStream(srcFile), strDestFilePath))
                    return false;
            }
            bResult = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bResult;
    }

    /**
     * Copy file
     * @param in, This is Stream type file or directory path
     * @param strDestFilePath, This is copy file or directory path
     * @return TRUE or FALSE
     */
    public static boolean copyFile(InputStream in, String strDestFilePath) {

        boolean bResult = false;

        try {
            File newFile = new File(strDestFilePath);
            try {
                // The nested try/finally blocks close out before in, and close in even when the
                // output file cannot be opened.
                OutputStream out = new FileOutputStream(newFile);
                try {
                    // Copies in 1024-byte chunks; FileOutputStream truncates an existing
                    // destination, and read returns -1 at end of stream, which ends the loop.
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0)
                        out.write(buf, 0, len);
                } finally {
                    out.close();
                }
            } finally {
                // The caller's stream is closed here once copying ends.
                in.close();
            }

            bResult = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bResult;
    }

    /**
     * Read file date
     * @param fFile
     * @return file date (YYYY.M.D)
     */
    public static String readFileDate(File fFile) {
        Logger.d(CLASS_NAME, "readFileDate", fFile.getAbsolutePath());
        String strResult = "";
        try {
            // lastModified returns 0 for a missing file, which yields the epoch day in the local
            // zone rather than an empty string.
            long lTime = fFile.lastModified();
            Date d = new Date(lTime);

            Calendar cal = Calendar.getInstance();
            cal.setTime(d);

            int nYear = cal.get(Calendar.YEAR);
            int nMonth = cal.get(Calendar.MONTH);
            // Calendar.MONTH is zero-based, so index 7 becomes 8; the format adds no leading
            // zeros, giving the same dotted shape that DateUtil.getCompareDate parses.
            nMonth = nMonth + 1;
            int nDay = cal.get(Calendar.DAY_OF_MONTH);

            strResult = String.format("%d.%d.%d", nYear, nMonth, nDay);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResult;
    }

    public static String readFileData(File fFile) throws IOException {
        String strResult = "";
        try {
            if (fFile.exists()) {
                BufferedReader br = new BufferedReader(new FileReader(fFile));
                String read;
                // Lines are joined without separators, so a file holding a and b on two lines
                // returns ab; a missing file returns an empty string.
                while ((read = br.readLine()) != null) {
                    strResult = strResult + read;
                }
                br.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResult;
    }

    /**
     * Read file date
     * @param strFilePath
     * @return file date (YYYY.M.D)
     */
    public static String readFileDate(String strFilePath) throws IOException {
        Logger.d(CLASS_NAME, "readFileDate", strFilePath);
        String strResult = "";

        try {
            File fFile = new File(strFilePath);

            // Existence is checked first, so a missing path returns an empty string instead of the
            // epoch day the File overload would give.
            if (fFile.exists()) {
                Logger.d(CLASS_NAME, "readFileDate", "target exists");

                strResult = readFileDate(fFile);
            }
            Logger.d(CLASS_NAME, "readFileDate", "result = " + strResult);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResult;
    }

    public static void writeFileData(String strFilePath, String strData) throws IOException {
        try {
            File fFile = new File(strFilePath);

            // Writes only when createNewFile actually creates the file; an existing file is left
            // unchanged and nothing is written.
            if (fFile.createNewFile()) {
                FileWriter fw = new FileWriter(fFile);
                // Closing the BufferedWriter also closes the FileWriter beneath it, so the second
                // close has no further effect.
                BufferedWriter bw = new BufferedWriter(fw);
                bw.write(strData);
                bw.flush();
                bw.close();
                fw.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get File size
     * @param strFilePath
     * @return File Size
     */
    public static long getFileSize(String strFilePath) {
        long fileSize = 0;
        try {
            File file = new File(strFilePath);
            // length returns 0 for a missing file, so a missing file and an empty file look the
            // same.
            fileSize = file.length();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSize;
    }

}
