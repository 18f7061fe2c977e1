package app.net.session;

/**
 * Session request that is not bound to a specific session instance.
 */
public class UnboundRequest extends BaseRequest {

  public UnboundRequest(int requestType) {
    super(requestType);
  }

  @Override
  public void setSessionType(int sessionType) {
    super.setSessionType(sessionType);
    // Replaces any instance id the superclass set, on every session type change.
    header.instanceId = -2;
  }
}
