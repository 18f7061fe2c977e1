package app.util;

/**
 * One process-wide switch for all methods; printException also skips a null exception.
 */
public class AmLog {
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
}
