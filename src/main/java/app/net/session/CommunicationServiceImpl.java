/*
 * Reacts to the communication service's creation callbacks: when creation ends it runs
 * SessionStartup.initialize and then registers one shared SessionListenerImpl as a pool listener
 * on the service.
 */
package app.net.session;

import android.util.Log;

import com.evtanix.usstock.middleware.session.CommunicationService;

import app.startup.net.setup.SessionStartup;

/**
 * Hooks the communication service into the app flow.
 */
public class CommunicationServiceImpl implements CommunicationServiceListener {

  private static SessionListenerImpl sharedListener;

  private static SessionListenerImpl getSessionListener() {
    // Created lazily on first use and reused afterwards, so repeated onCreateEnd calls register
    // the same instance.
    if (null == sharedListener) {
      sharedListener = new SessionListenerImpl();
    }
    return sharedListener;
  }

  @Override
  public void onCreateEnd() {
    Log.i("AM_NET", "CommunicationServiceImpl_onCreateEnd: ");
    SessionStartup.initialize();
    CommunicationService service = CommunicationService.getService();
    service.addPoolListener(getSessionListener());
  }

  @Override
  public void onCreateStart() {
    Log.i("AM_NET", "CommunicationServiceImpl_onCreateStart: ");
  }
}
