package app.state;

/**
 * Posted when the screen wakes, so the quote list restarts the communication service.
 */
public class KeepAliveState {
}
