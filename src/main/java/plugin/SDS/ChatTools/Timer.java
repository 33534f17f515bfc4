/*
 * Keeps a reference to the plugin instance passed at construction.
 */
package plugin.SDS.ChatTools;

public class Timer {

    private Main plugin;

    public Timer(Main plugin){
        this.plugin = plugin;
    }
    
}
