/* Stand-in for the Bukkit server API, which no registry serves. */
package org.bukkit;

public class Bukkit {

    static Server server;

    public static OfflinePlayer getOfflinePlayer(String name){
        return server.getOfflinePlayer(name);
    }
}
