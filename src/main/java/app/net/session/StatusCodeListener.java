/*
 * Callback receiving a status code plus a second integer argument.
 */
package app.net.session;

public interface StatusCodeListener {

  void onStatusChanged(int statusCode, int reserved);
}
