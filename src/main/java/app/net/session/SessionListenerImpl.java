/*
 * Turns the pool's connect and disconnect callbacks into ConnectionState events posted on the
 * default EventBus, with connected set to true or false respectively.
 */
package app.net.session;

import org.greenrobot.eventbus.EventBus;

import app.util.AmLog;
import app.state.ConnectionState;

public class SessionListenerImpl extends EmptyPoolListener {

  private void notifySessionState(boolean isConnected) {
    ConnectionState state = new ConnectionState();
    state.setConnected(isConnected);
    EventBus.getDefault().post(state);
  }

  @Override
  public void onDisconnect(boolean manual) {
    AmLog.i("AM_TRADE", "SessionListenerImpl onSessionDisconnected");
    notifySessionState(false);
  }

  @Override
  public void onConnect() {
    AmLog.i("AM_TRADE", "SessionListenerImpl onSessionConnected");
    notifySessionState(true);
  }
}
