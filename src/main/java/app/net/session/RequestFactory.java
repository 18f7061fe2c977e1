package app.net.session;

/**
 * Factory for building unbound requests with a desired session type.
 */
public class RequestFactory {

  public static BaseRequest build() {
    // Builds request type 1 bound to session type 0.
    return buildWithType(0);
  }

  private static BaseRequest buildWithType(int sessionType) {
    BaseRequest request = new UnboundRequest(1);
    request.bindSessionType(sessionType);
    return request;
  }

}
