/*
 * Thread with a done flag that run loops poll through isDone; requestStop sets it, and setRunning
 * records whether run is active.
 */
package app.net.session;

public class StoppableThread extends Thread {
    public boolean done = false;
    public boolean running = false;

    public StoppableThread(String name) {
        super(name);
    }

    public void requestStop(boolean stop) {
        this.done = stop;
    }

    public void setRunning(boolean r) {
        this.running = r;
    }

    public boolean isDone() {
        return this.done;
    }
}
