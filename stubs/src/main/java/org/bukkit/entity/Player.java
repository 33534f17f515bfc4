/* Stand-in for the Bukkit server API, which no registry serves. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {

    private final Server server;
    private final Location location;

    public Player(Server server, String name, Location location){
        super(name);
        this.server = server;
        this.location = location;
    }

    @Override
    public boolean isOnline(){
        return true;
    }

    public boolean isOp(){
        return false;
    }

    public void sendMessage(String text){
        server.print("[to " + getName() + "] " + text);
    }

    public Location getLocation(){
        return location;
    }

    /** Text that starts with "/" runs that command as this player; other text is chat. */
    public void chat(String text){
        if(text.startsWith("/")){
            server.dispatch(this, text);
        } else {
            server.chat(this, text);
        }
    }
}
