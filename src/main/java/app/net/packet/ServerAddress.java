/*
 * Immutable description of one server endpoint: name, address, TCP and UDP ports, a secure flag
 * and a network type stored as net.
 */
package app.net.packet;

public final class ServerAddress{
    public ServerAddress(String name, String ip, int tcpPort, boolean secure, int netType, int udpPort){
        this.name = name;
        this.ip = ip;
        this.tcpPort = tcpPort;
        this.secure = secure;
        this.net = netType;
        this.udpPort = udpPort;
    }

    public final String name, ip;
    public final int tcpPort, net, udpPort;
    public final boolean secure;

    public String getIp(){
        return ip;
    }

    public int getUdpPort() {
        return udpPort;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    @Override
    public String toString() {
        // The text includes only ip, tcpPort and net; name, udpPort and secure are left out.
        return "ip=" + ip +
                ",tcpPort=" + tcpPort +
                ",net=" + net;
    }
}
