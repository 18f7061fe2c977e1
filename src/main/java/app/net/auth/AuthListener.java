package app.net.auth;

/**
 * Asked to authenticate a session once its socket is up. The pool calls requestAuth, the
 * authenticators implement onAuthRequired: both names are one call.
 */
public interface AuthListener {

  void onAuthRequired(int sessionType);

  default void requestAuth(int sessionType) {
    onAuthRequired(sessionType);
  }
}
