/*
 * Each queued packet is decoded over its whole buffer by the injected PackageDecoder, and the
 * result goes through PackageDispatchFilter, first as a filter that may consume it and then as the
 * dispatcher.
 */
package app.net.session;

import app.startup.net.codec.PackageDecoder;
import app.startup.net.codec.PackageDispatchFilter;
import app.util.AmLog;
import app.fenladex.ResponseData;

/**
 * PackageDeliverer implementation that decodes packets using PackageDecoder
 * and forwards them via the dispatch filter chain.
 */
public class SimplePackageDeliverer extends PackageDeliverer {

  private PackageDecoder decoder;

  public SimplePackageDeliverer(PackageDecoder decoder) {
    this.decoder = decoder;
  }

  @Override
  protected ResponseData decode(byte[] data, int sessionType, int frameId) {
    ResponseData struct = null;
    // Only session types 0 and 1 are decoded; any other type yields null, which dispatch then
    // ignores.
    if (sessionType == 0 || sessionType == 1) {
      struct = decoder.decode(data, 0, data.length, sessionType, frameId);
    }
    return struct;
  }

  @Override
  protected void dispatch(ResponseData struct) {
    AmLog.i("AM_DATA_REC",
        "SimplePackageDeliverer_dispatch() called with: struct = [" + struct + "]");
    if (null != struct) {
      // A true filter result ends handling; a false result from dispatch means no receiver took
      // the struct and is only logged.
      if (PackageDispatchFilter.filter(struct)) {
        AmLog.i("AM_DATA_REC", "SimplePackageDeliverer_dispatch::info=method end by "
            + "filter dispatch");
        return;
      }
      if (!PackageDispatchFilter.dispatch(struct)) {
        AmLog.e("AM_DATA_REC", "SimplePackageDeliverer_dispatch::error="
            + "stuct not be received. dump struct : " + struct);
      }
      AmLog.i("AM_DATA_REC", "SimplePackageDeliverer_dispatch::info=method end");
    }
  }

}
