/* Stand-in for the Bukkit server API, which no registry serves. */
package org.bukkit;

public enum ChatColor {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'),
    GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'),
    LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'), MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'),
    UNDERLINE('n'), ITALIC('o'), RESET('r');

    private static final char SECTION = '\u00A7';
    private static final String CODES = codes();

    private final char code;

    ChatColor(char code){
        this.code = code;
    }

    @Override
    public String toString(){
        return "" + SECTION + code;
    }

    public static String translateAlternateColorCodes(char alt, String text){
        char[] chars = text.toCharArray();
        for(int i = 0; i + 1 < chars.length; i++){
            char code = Character.toLowerCase(chars[i + 1]);
            if(chars[i] == alt && CODES.indexOf(code) >= 0){
                chars[i] = SECTION;
                chars[i + 1] = code;
            }
        }
        return new String(chars);
    }

    /**
     * A null text throws here; Bukkit's stripColor returns null.
     */
    public static String stripColor(String text){
        return text.replaceAll("(?i)" + SECTION + "[" + CODES + "]", "");
    }

    private static String codes(){
        StringBuilder codes = new StringBuilder();
        for(ChatColor color : values()){
            codes.append(color.code);
        }
        return codes.toString();
    }
}
