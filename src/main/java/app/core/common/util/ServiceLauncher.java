package app.core.common.util;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a service. The services here never call startForeground, so they are started plainly;
 * where the system refuses a background start it throws, and the caller logs it.
 */
public class ServiceLauncher {

  public static void start(Context context, Intent intent) {
    context.startService(intent);
  }
}
