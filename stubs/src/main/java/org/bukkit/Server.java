/*
 * Stand-in for the Bukkit server API, which no registry serves, and the console program that
 * starts it: it loads the plug-in named by plugin.yml, then takes console lines from standard input.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final Consumer<String> out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console = new CommandSender(){
        public void sendMessage(String text){
            print(text);
        }

        public boolean isOp(){
            return true;
        }
    };

    public Server(Consumer<String> out){
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out::println);
        server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line; (line = in.readLine()) != null; ){
            server.console(line);
        }
    }

    /** Reads plugin.yml from the classpath, creates the class its main names and enables it. */
    public void load() throws Exception {
        Map<String, Object> description;
        try(InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")){
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, description);
        plugin.onEnable();
    }

    /** One console line: "join name x y z", "chat name text", or a command from the console. */
    public void console(String line){
        String[] words = line.split(" ");
        if(words[0].equals("join")){
            Location location = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            players.put(words[1], new Player(this, words[1], location));
        } else if(words[0].equals("chat")){
            players.get(words[1]).chat(line.split(" ", 3)[2]);
        } else {
            dispatch(console, line);
        }
    }

    public void dispatch(CommandSender sender, String line){
        String[] words = line.replaceFirst("^/", "").split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if(command == null){
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** Fires the chat event; unless a listener cancelled it, shows its final message. */
    public void chat(Player player, String message){
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        if(!event.isCancelled()){
            print("<" + player.getName() + "> " + event.getMessage());
        }
    }

    public void print(String text){
        out.accept(text);
    }

    public void register(PluginCommand command){
        commands.put(command.getName(), command);
    }

    public PluginManager getPluginManager(){
        return pluginManager;
    }

    /** The online player of that name, else an offline one. */
    public OfflinePlayer getOfflinePlayer(String name){
        Player player = players.get(name);
        return player != null ? player : new OfflinePlayer(name);
    }
}
