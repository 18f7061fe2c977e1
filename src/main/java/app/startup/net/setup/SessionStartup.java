package app.startup.net.setup;

import app.net.session.AutoLoginAuthenticator;

import com.evtanix.usstock.middleware.session.CommunicationService;

/**
 * Set-up run when the communication service has been created.
 */
public class SessionStartup {

  /**
   * Registers the channel authenticator, which logs in each session the pool opens.
   */
  public static void initialize() {
    CommunicationService.getService().sendMessage(new AutoLoginAuthenticator());
  }
}
