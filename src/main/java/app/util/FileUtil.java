/*
 * Writes text into an existing file, and locates or creates a named file inside a fixed folder of
 * the app's external cache. getStockNameFile builds the folder and then the file.
 * writeStringToFile needs a file that already exists, such as one getStockNameFile returned.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileUtil {

    public static void writeStringToFile(String value, File file) {
        // A null or missing file is skipped silently. An existing file is overwritten using the
        // platform default charset.
        if (file == null || !file.exists()) {
            return;
        }
        // The resources close in reverse order, so the buffered writer flushes before the stream
        // closes.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
             BufferedWriter bw = new BufferedWriter(outputStreamWriter)) {
            bw.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static File getStockNameFile(Context context, String filename) {
        if (null == context) {
            return null;
        }
        // Without external storage the cache directory is null, and the method returns null.
        String path = context.getExternalCacheDir() != null ? context.getExternalCacheDir().getAbsolutePath() + "/us_stock/stock_name/" : "";
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File rootFile = new File(path);
        boolean isExistRootPath = rootFile.exists();
        if (!isExistRootPath || (isExistRootPath && !rootFile.isDirectory())) {
            boolean mkdirs = rootFile.mkdirs();
            Log.d("FileUtils", "mkdirs = " + mkdirs);
        }
        path += filename;
        rootFile = new File(rootFile, filename);
        if (!rootFile.exists()) {
            try {
                // A failed creation is only logged and the File is returned either way, so it may
                // not exist on disk.
                if (rootFile.createNewFile()) {
                    Logger.debug("FileUtils", "create file for : " + path);
                }

            } catch (IOException e) {
                e.printStackTrace();
                Logger.error("FileUtils", "failed to create file for " + path);
            }

        }
        return rootFile;
    }

    public static File getFile(Context context, String filename) {
        return getStockNameFile(context, filename);
    }

    public static void writeToFile(String value, File file) {
        writeStringToFile(value, file);
    }
}
