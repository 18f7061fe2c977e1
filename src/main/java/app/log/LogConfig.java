/*
 * Holds fixed log locations under external storage, computed once when the class loads, plus a
 * shared date pattern with second precision; logMessage accepts a tag and a message and discards
 * both.
 */
package app.log;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.text.SimpleDateFormat;

public class LogConfig {
    //日志文件目录, 位于SD
    public static final String LOG_DIR = Environment.getExternalStorageDirectory().getPath() + "/umsLog";
    //日志文件名
    public static final String LOG_FILE = Environment.getExternalStorageDirectory().getPath() + "/umsLog/log.txt";
    //本地时间格式化
    @SuppressLint("SimpleDateFormat")
    public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //空实现，不记录日志
    public static void logMessage(final String tag, String message) {
    }


}
