/*
 * Wraps android.util.Log behind one static enabled flag shared by every caller. Each level method,
 * its one-letter alias and both exception printers check the flag first, and the exception
 * printers also skip null.
 */
package app.util;

public class AmLog {
	/**
	 * Logger.setEnabled also writes this flag.
	 */
	public static boolean enabled = true;

	public static void setEnabled(boolean enabled) {
		AmLog.enabled = enabled;
	}

	public static void debug(String tag, String msg){
		if(enabled)
			android.util.Log.d(tag, msg);
	}
	
	public static void error(String tag, String msg){
		if(enabled)
			android.util.Log.e(tag, msg);
	}
	
	public static void info(String tag, String msg){
		if(enabled)
			android.util.Log.i(tag, msg);
	}

	public static void warn(String tag, String msg){
		if(enabled)
			android.util.Log.w(tag, msg);
	}
	
	public static void printException(Exception ex){
		if(enabled && ex != null)
			ex.printStackTrace();
	}

	// Short names that the callers use.
	public static void d(String tag, String msg) { debug(tag, msg); }

	public static void e(String tag, String msg) { error(tag, msg); }

	public static void i(String tag, String msg) { info(tag, msg); }

	public static void w(String tag, String msg) { warn(tag, msg); }

	/**
	 * Behaves the same as printException but accepts any Throwable, not only Exception.
	 */
	public static void logException(Throwable ex) {
		if (enabled && ex != null)
			ex.printStackTrace();
	}

	public static void printStackTrace(Throwable ex) { logException(ex); }
}
