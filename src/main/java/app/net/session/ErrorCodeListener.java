/*
 * Callback that receives an error code along with one integer parameter.
 */
package app.net.session;

public interface ErrorCodeListener {

  void onErrorCode(int errorCode, int errorParam);
}
