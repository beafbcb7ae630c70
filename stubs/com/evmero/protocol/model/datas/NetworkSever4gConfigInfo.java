// Stand-in for the Veep watch SDK (com.evmero.protocol): 4G server configuration of a cellular watch.
package com.evmero.protocol.model.datas;

public class NetworkSever4gConfigInfo {
    private String host;
    private int port;

    public NetworkSever4gConfigInfo(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return "NetworkSever4gConfigInfo{" + "host=" + host + ", " + "port=" + port + "}";
    }
}
