/* Stand-in for the Bukkit server API, which no registry serves. */
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the server before onEnable: gives the plug-in its server and its commands. */
    @SuppressWarnings("unchecked")
    public void init(Server server, Map<String, Object> description){
        this.server = server;
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        if(declared != null){
            declared.forEach((name, properties) -> {
                PluginCommand command = new PluginCommand(name, properties.get("usage"));
                commands.put(name, command);
                server.register(command);
            });
        }
    }

    public void onEnable(){
    }

    public Server getServer(){
        return server;
    }

    /** Null unless plugin.yml declares the command. */
    public PluginCommand getCommand(String name){
        return commands.get(name);
    }
}
