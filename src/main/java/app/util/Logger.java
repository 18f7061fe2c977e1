/*
 * Gates android.util.Log output and stack-trace printing behind a static flag; setEnabled passes
 * its argument on to AmLog's flag.
 */
package app.util;

public class Logger {
	public static boolean enabled = true;

	public static void setEnabled(boolean enabled) {
        //默认为true, 输出log 如果判断不可以再改
		Logger.enabled = true;

		AmLog.setEnabled(enabled);
	}

	public static void debug(String tag, String msg){
		if(enabled)
			android.util.Log.d(tag, msg);
	}

	public static void error(String tag, String msg){
		if(enabled)
			android.util.Log.e(tag, msg);
	}

	/**
	 * A null throwable throws NullPointerException while the flag is on.
	 */
	public static void printThrowable(Throwable throwable) {
		if(enabled)
			throwable.printStackTrace();
	}

	public static void info(String tag, String msg){
		if(enabled)
			android.util.Log.i(tag, msg);
	}

}
