/*
 * Plugin entry point: on enable it registers the chat listener and binds the ctsudo command to its
 * executor.
 */
package plugin.SDS.ChatTools;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

    private Events events = new Events(this);
    private Commands commands = new Commands(this);

    public static final String CMD_SUDO = "ctsudo";

    @Override
    public void onEnable(){
        this.getServer().getPluginManager().registerEvents(events, this);
        this.getCommand(CMD_SUDO).setExecutor(commands);
    }
    

}
