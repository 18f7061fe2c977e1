package app.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the client ids that requests carry and the server echoes in each response head. A
 * one-shot registration is released by its response; a push registration stays, and registering
 * the same requester again gives back its id.
 */
public class FenlaDexRegistry {

  private static final Map<Integer, Requester> oneShot = new HashMap<>();
  private static final Map<Integer, Requester> pushes = new HashMap<>();
  private static int lastId = 0;

  public static synchronized int register(Requester requester) {
    oneShot.put(++lastId, requester);
    return lastId;
  }

  public static synchronized int registerPush(Requester requester) {
    for (Map.Entry<Integer, Requester> entry : pushes.entrySet()) {
      if (entry.getValue() == requester) {
        return entry.getKey();
      }
    }
    pushes.put(++lastId, requester);
    return lastId;
  }

  /**
   * The requester of a response, or null when the id is unknown.
   */
  public static synchronized Requester take(int clientId) {
    Requester requester = oneShot.remove(clientId);
    return requester != null ? requester : pushes.get(clientId);
  }
}
