/*
 * Handles the ctsudo command. When an operator names a player and gives a message, the remaining
 * arguments are joined with single spaces and sent as chat from that player. Missing arguments or
 * an offline target get a red notice back to the sender instead.
 */
package plugin.SDS.ChatTools;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor{

    private Main plugin;

    public Commands(Main plugin) {
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        // Other commands and senders who are not operators return false, so Bukkit shows the
        // command's usage instead.
        if(cmd.getName().equalsIgnoreCase(Main.CMD_SUDO) && sender.isOp()){
            // Only a name with at least one word of message gets past these checks.
            if (args.length == 0) {
                sender.sendMessage(ChatColor.RED + "Usage: /ctsudo <Player> <Message>");
                return true;
            } else if (args.length == 1){
                sender.sendMessage(ChatColor.RED + "Usage: /ctsudo <Player> <Message>");
                return true;
            }

            String playername = args[0];
            String message = "";

            // Example: args {"Steve","hi","there"} gives "hi there"; the separator is skipped
            // after the last word, so no trailing space.
            for(int i = 1; i < args.length; i++){
                message = message + args[i];
                if(i + 1 != args.length)
                    message += " ";
            }

            OfflinePlayer oPlayer = Bukkit.getOfflinePlayer(playername);

            if (oPlayer.isOnline()) {
                Player player = (Player) oPlayer;
                player.chat(message);
            } else {
                sender.sendMessage(ChatColor.RED + "That player is not online!");
                return true;
            }

        } else {
            return false;
        }
        return true;
    }

}
