package app.net.session;

/**
 * Factory for building unbound requests with a desired session type.
 */
public class RequestFactory {

  public static BaseRequest build() {
    // Builds request type 1 bound to session type 0.
    return buildWithType(1);
  }

  public static BaseRequest buildWithType(int requestType) {
    BaseRequest request = new UnboundRequest(requestType);
    request.bindSessionType(0);
    return request;
  }

}
