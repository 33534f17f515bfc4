/*
 * Rewrites each chat message before it is broadcast. First, placeholders for date, time, weekday,
 * month, year and the sender's block position are filled in. Then each [UUID(name)] and
 * [RANDOM(min,max)] token is expanded by its helper, called in a loop until none remain. After
 * that, %-style format and colour words and &-codes become chat formatting codes. Syntax errors
 * are reported privately to the sender, and a message with no visible text left is cancelled.
 */
package plugin.SDS.ChatTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Events implements Listener{

    /**
     * Used by replaceUUID to reach the server for name lookups.
     */
    private Main plugin;

    public Events(Main plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e){
        String message = e.getMessage();
        // One timestamp serves every time placeholder, so they all agree within a single message.
        Date time = new Date();
        // Two-digit day and month, then four-digit year, separated by hyphens.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        if(message.contains("[DATE]")){
            message = message.replace("[DATE]", dateFormat.format(time));
        }
        if(message.contains("[TIME]")){
            message = message.replace("[TIME]", timeFormat.format(time));
        }
        if(message.contains("[DAY]")){
            // getDay counts from 0 for Sunday up to 6 for Saturday, in the default time zone.
            int dayInt = time.getDay();
            String day = "";
            switch(dayInt){
                case 0:
                    day = "Sunday";
                    break;
                case 1:
                    day = "Monday";
                    break;
                case 2:
                    day = "Tuesday";
                    break;
                case 3:
                    day = "Wednesday";
                    break;
                case 4:
                    day = "Thursday";
                    break;
                case 5:
                    day = "Friday";
                    break;
                case 6:
                    day = "Saturday";
                    break;
                default:
                    day = "Null";
                    break;
            }
            message = message.replace("[DAY]", day);
        }
        if(message.contains("[MONTH]")){
            // getMonth counts from 0 for January up to 11 for December.
            int monthInt = time.getMonth();
            String month = "";
            switch(monthInt){
                case 0:
                    month = "January";
                    break;
                case 1:
                    month = "February";
                    break;
                case 2:
                    month = "March";
                    break;
                case 3:
                    month = "April";
                    break;
                case 4:
                    month = "May";
                    break;
                case 5:
                    month = "June";
                    break;
                case 6:
                    month = "July";
                    break;
                case 7:
                    month = "August";
                    break;
                case 8:
                    month = "September";
                    break;
                case 9:
                    month = "October";
                    break;
                case 10:
                    month = "November";
                    break;
                case 11:
                    month = "December";
                    break;
                default:
                    month = "Null";
                    break;
            }
            message = message.replace("[MONTH]", month);
        }
        if(message.contains("[YEAR]")){
            message = message.replace("[YEAR]", yearFormat.format(time));
        }
        if(message.contains("[LOCATION]")){
            Player player = e.getPlayer();
            Location loc = player.getLocation();
            // Block coordinates are floored to integers, so an x of -0.5 becomes -1, giving text
            // such as "12 / 64 / -1".
            int x = loc.getBlockX();
            int y = loc.getBlockY();
            int z = loc.getBlockZ();
            message = message.replace("[LOCATION]", x + " / " + y + " / " + z);
        }
        // Each call handles only the first token. The loop still ends, because every call removes
        // at least one "[UUID(" opener, whether the token was valid or not.
        while(message.contains("[UUID(")){
            message = replaceUUID(message, e.getPlayer());
        }

        // Same pattern as the UUID loop: each call either replaces the first token or strips every
        // opener and closer, so the loop ends.
        while(message.contains("[RANDOM(")){
            message = replaceRandom(message, e.getPlayer());
        }
        // Format words are turned into codes before the &-translation, so both styles can be mixed
        // in one message.
        if(message.contains("%italic")){
            message = message.replace("%italic", ChatColor.ITALIC + "");
        }
        if(message.contains("%bold")){
            message = message.replace("%bold", ChatColor.BOLD + "");
        }
        if(message.contains("%underlined")){
            message = message.replace("%underlined", ChatColor.UNDERLINE + "");
        }
        if(message.contains("%strike")){
            message = message.replace("%strike", ChatColor.STRIKETHROUGH + "");
        }
        if(message.contains("%obfuscated")){
            message = message.replace("%obfuscated", ChatColor.MAGIC + "");
        }
        if(message.contains("%reset")){
            message = message.replace("%reset", ChatColor.RESET + "");
        }
        // Each known colour name is replaced everywhere. Any "%color" still present afterwards had
        // an unknown name or malformed syntax; the sender is warned, but that text stays in the
        // message.
        if(message.contains("%color")){
            message = message.replace("%color(dark_red)", ChatColor.DARK_RED + "");
            message = message.replace("%color(red)", ChatColor.RED + "");
            message = message.replace("%color(gold)", ChatColor.GOLD + "");
            message = message.replace("%color(yellow)", ChatColor.YELLOW + "");
            message = message.replace("%color(dark_green)", ChatColor.DARK_GREEN + "");
            message = message.replace("%color(green)", ChatColor.GREEN + "");
            message = message.replace("%color(aqua)", ChatColor.AQUA + "");
            message = message.replace("%color(dark_aqua)", ChatColor.DARK_AQUA + "");
            message = message.replace("%color(dark_blue)", ChatColor.DARK_BLUE + "");
            message = message.replace("%color(blue)", ChatColor.BLUE + "");
            message = message.replace("%color(light_purple)", ChatColor.LIGHT_PURPLE + "");
            message = message.replace("%color(dark_purple)", ChatColor.DARK_PURPLE + "");
            message = message.replace("%color(white)", ChatColor.WHITE + "");
            message = message.replace("%color(gray)", ChatColor.GRAY + "");
            message = message.replace("%color(dark_gray)", ChatColor.DARK_GRAY + "");
            message = message.replace("%color(black)", ChatColor.BLACK + "");
            if(message.contains("%color")){
                e.getPlayer().sendMessage(ChatColor.RED + "Invalid use or color doesn't exist! Please use %color(dark_red) etc.");
            }
        }
        // Turns &-codes such as "&a" into colour codes after the word forms have been handled.
        message = ChatColor.translateAlternateColorCodes('&', message);

        // A message made only of formatting, such as "%bold" alone, has nothing visible left and
        // is not sent.
        if(ChatColor.stripColor(message).equals("")){
            e.setCancelled(true);
        }

        e.setMessage(message); 
    }

    /**
     * Expands the first [UUID(name)] token into the UUID the server reports for that name. Every
     * identical token elsewhere in the message is replaced at the same time.
     */
    private String replaceUUID(String message, Player sender){
        if(message.contains("[UUID(")){
            // 6 is the length of "[UUID(", so nameBegin points at the first character of the name.
            int nameBegin = message.indexOf("[UUID(") + 6;
            // Searching from nameBegin keeps an earlier ")]" from being taken as this token's
            // close.
            int closeIndex = message.indexOf(")]", nameBegin);

            // With no closing ")]", every "[UUID(" opener in the message is removed, which ends
            // the caller's loop while keeping the rest of the text.
            if(closeIndex <= -1){
                sender.sendMessage(ChatColor.RED + "Invalid use! Use [UUID(<NAME>)] to specify a name!");
                message = message.replace("[UUID(", "");
            } else {
                String name = message.substring(nameBegin, closeIndex);
                message = message.replace("[UUID(" + name + ")]", plugin.getServer().getOfflinePlayer(name).getUniqueId() + "");
            }
        }
        return message;
    }

    /**
     * Expands the first [RANDOM(min,max)] token into a uniformly random whole number between the
     * two bounds, inclusive. Every identical token elsewhere is replaced with the same number.
     */
    private String replaceRandom(String message, Player sender){
        if(message.contains("[RANDOM(")){
            int tokenStart = message.indexOf("[RANDOM(");
            // 8 is the length of "[RANDOM(", so minBegin points at the first character of the
            // lower bound.
            int minBegin = tokenStart + 8;
            int commaIndex = message.indexOf(",", minBegin);
            int maxBegin = commaIndex + 1;
            int closeIndex = message.indexOf(")]", minBegin);

            // The comma must come before the close. For example, "[RANDOM(5)] a,b" is rejected. On
            // rejection, every opener and every ")]" in the whole message is removed, including
            // those belonging to other text.
            if(commaIndex <= -1 || closeIndex <= -1 || commaIndex > closeIndex){
                sender.sendMessage(ChatColor.RED + "Invalid use! Use [RANDOM(<MINNUM>,<MAXNUM>)] to specify a random number!");
                message = message.replace("[RANDOM(", "");
                message = message.replace(")]", "");
            } else {
                // The token runs through the two closing characters, so replacing it leaves no
                // stray ")]".
                String token = message.substring(tokenStart, closeIndex + 2);
                String minNumber = message.substring(minBegin, commaIndex);
                String maxNumber = message.substring(maxBegin, closeIndex);
                // Both bounds must pass NumberUtils.isNumber and also parse as int. Text like
                // "1.5", or a value beyond the int range, yields null and the token is dropped.
                Integer minParsed = parseInteger(minNumber);
                Integer maxParsed = parseInteger(maxNumber);
                if(!NumberUtils.isNumber(minNumber) || !NumberUtils.isNumber(maxNumber) || minParsed == null || maxParsed == null){
                    sender.sendMessage(ChatColor.RED + "Invalid number!");
                    message = message.replace(token, "");
                } else {
                    // Ordering the bounds means reversed input still works: [RANDOM(6,1)] behaves
                    // like [RANDOM(1,6)].
                    long minValue = Math.min(minParsed, maxParsed);
                    long maxValue = Math.max(minParsed, maxParsed);
                    // make the upper bound inclusive
                    long range = maxValue - minValue + 1;
                    // Long arithmetic keeps the range exact. From Integer.MIN_VALUE to
                    // Integer.MAX_VALUE the range is 2^32, which nextInt cannot take, so that
                    // token is dropped.
                    if(range > Integer.MAX_VALUE){
                        sender.sendMessage(ChatColor.RED + "Invalid number!");
                        message = message.replace(token, "");
                    } else {
                        Random random = new Random();
                        // nextInt(range) yields 0 to range-1. For bounds 1 and 6 the range is 6,
                        // so 0..5 shifted by 1 gives 1..6.
                        long num = random.nextInt((int) range) + minValue;
                        message = message.replace(token, num + "");
                    }
                }
            } 
        }
        return message;
    }

    /**
     * Returns null instead of throwing when the trimmed text is not a decimal int.
     */
    private static Integer parseInteger(String value){
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

}
