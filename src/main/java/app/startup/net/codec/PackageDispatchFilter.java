package app.startup.net.codec;

import app.fenladex.ResponseData;
import app.net.FenlaDexRegistry;
import app.net.Requester;
import app.util.AmLog;

/**
 * Routes a decoded response to the requester whose client id its head carries.
 */
public class PackageDispatchFilter {

  /**
   * Takes responses whose parse broke off: their data are incomplete and are not delivered.
   */
  public static boolean filter(ResponseData data) {
    if (data.exceptionWhenParse) {
      AmLog.e("AM_DATA_REC", "PackageDispatchFilter_filter(): parse failed, dropped " + data);
      FenlaDexRegistry.take(data.instanceId);
      return true;
    }
    return false;
  }

  /**
   * False when no requester waits for the response.
   */
  public static boolean dispatch(ResponseData data) {
    Requester requester = FenlaDexRegistry.take(data.instanceId);
    if (requester == null) {
      return false;
    }
    requester.onResponse(data);
    return true;
  }
}
