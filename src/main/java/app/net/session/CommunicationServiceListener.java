package app.net.session;

/**
 * Callback for lifecycle events of CommunicationService.
 */
public interface CommunicationServiceListener {

  /**
   * Invoked at the end of creation. The implementation attaches its session listener here.
   */
  void onCreateEnd();

  void onCreateStart();
}
