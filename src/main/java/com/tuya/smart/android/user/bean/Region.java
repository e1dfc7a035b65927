package com.tuya.smart.android.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The data centres (servers) that a country may use, and the one it uses by default.
 */
public class Region {
    private String defaultServer;
    private List<Server> servers;

    public String getDefaultServer() {
        return defaultServer;
    }

    public void setDefaultServer(String defaultServer) {
        this.defaultServer = defaultServer;
    }

    public List<Server> getServers() {
        return servers;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }

    /**
     * One server: the name that the list shows and the server's own key (a picker hands it back in an
     * intent).
     */
    public static class Server implements Serializable {
        private String name;
        private String server;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }
    }
}
