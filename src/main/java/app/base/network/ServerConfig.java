package app.base.network;

/**
 * Where the app's servers are reached. The code names placeholder hosts (*.example) and a fixed
 * quote address; all of them are sent to one host, this machine unless the system property
 * "usstock.host" says otherwise. The HTTP services share one port, the quote session has its own.
 */
public class ServerConfig {

    public static final int HTTP_PORT = 18080;
    public static final int QUOTE_PORT = 9601;

    public static String host() {
        return System.getProperty("usstock.host", "127.0.0.1");
    }

    /** http://host:port of the replacement web server. */
    public static String httpBase() {
        return "http://" + host() + ":" + HTTP_PORT;
    }
}
