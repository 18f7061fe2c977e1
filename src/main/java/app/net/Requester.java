package app.net;

import androidx.annotation.NonNull;

import app.fenladex.ResponseData;

/**
 * Sends a socket request and takes its responses. Implementations override either onResponse or
 * its alias onDataReceived; each forwards to the other.
 */
public interface Requester {

  void request();

  default void onResponse(@NonNull ResponseData data) {
    onDataReceived(data);
  }

  default void onDataReceived(ResponseData data) {
    onResponse(data);
  }
}
