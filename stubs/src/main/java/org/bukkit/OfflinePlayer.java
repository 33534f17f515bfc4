/* Stand-in for the Bukkit server API, which no registry serves. */
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OfflinePlayer {

    private final String name;

    public OfflinePlayer(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public boolean isOnline(){
        return false;
    }

    /** The offline-mode server's UUID, made from the name alone. */
    public UUID getUniqueId(){
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
