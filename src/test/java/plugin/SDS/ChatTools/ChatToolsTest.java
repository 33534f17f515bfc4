/*
 * Drives the ChatTools plug-in by feeding console lines to a fresh Server and comparing what it
 * prints, gathered in shown, with the expected lines. Because run returns that same list,
 * expectations hold warnings to Alice and chat lines together, in printed order; word 0 of a split
 * chat line is "<Alice>".
 */
package plugin.SDS.ChatTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/**
 * Each test runs the plug-in as the stand-in server loads it from plugin.yml, with Alice online.
 */
public class ChatToolsTest {

    private final List<String> shown = new ArrayList<>();
    private Server server;

    @Before
    public void start() throws Exception {
        // Constructing a Server makes it the one Bukkit's static calls use.
        server = new Server(shown::add);
        server.load();
        server.console("join Alice 1.5 64 -0.5");
    }

    private List<String> run(String... lines){
        for(String line : lines){
            server.console(line);
        }
        return shown;
    }

    private static List<String> lines(String... lines){
        return Arrays.asList(lines);
    }

    private static String uuid(String name){
        return new OfflinePlayer(name).getUniqueId().toString();
    }

    @Test
    public void timePlaceholders(){
        LocalDate today = LocalDate.now();
        String[] words = run("chat Alice [DATE] [TIME] [DAY] [MONTH] [YEAR]").get(0).split(" ");
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), words[1]);
        assertTrue(words[2], words[2].matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), words[3]);
        assertEquals(today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH), words[4]);
        assertEquals("" + today.getYear(), words[5]);
    }

    @Test
    public void location(){
        // Alice joined at 1.5, 64, -0.5; block coordinates floor these, so -0.5 becomes -1, not 0.
        assertEquals(lines("<Alice> at 1 / 64 / -1"), run("chat Alice at [LOCATION]"));
    }

    @Test
    public void uuidOfOnlineAndOfflinePlayers(){
        // Bob never joined, so his UUID comes from an offline player; both use the same name-based
        // formula as uuid().
        assertEquals(lines("<Alice> " + uuid("Alice") + " " + uuid("Bob")), run("chat Alice [UUID(Alice)] [UUID(Bob)]"));
    }

    @Test
    public void uuidWithoutCloserWarnsAndStripsOpener(){
        // The listener warns Alice during the event, before the server prints the chat line.
        assertEquals(lines("[to Alice] §cInvalid use! Use [UUID(<NAME>)] to specify a name!", "<Alice> Bob x"),
                run("chat Alice [UUID(Bob x"));
    }

    @Test
    public void randomInBoundsEitherOrder(){
        // Reversed bounds still yield 1 to 6; equal bounds give 3.
        String[] words = run("chat Alice [RANDOM(6,1)] [RANDOM(3,3)]").get(0).split(" ");
        int number = Integer.parseInt(words[1]);
        assertTrue(words[1], number >= 1 && number <= 6);
        assertEquals("3", words[2]);
    }

    @Test
    public void randomErrors(){
        String invalid = "[to Alice] §cInvalid number!";
        // Each rejected placeholder is dropped, so the space before it stays; the full int range
        // is expected to be rejected just like a decimal.
        assertEquals(lines("[to Alice] §cInvalid use! Use [RANDOM(<MINNUM>,<MAXNUM>)] to specify a random number!", "<Alice> a 1 b",
                invalid, "<Alice> c ", invalid, "<Alice> d "),
                run("chat Alice a [RANDOM(1)] b", "chat Alice c [RANDOM(1.5,3)]", "chat Alice d [RANDOM(-2147483648,2147483647)]"));
    }

    @Test
    public void formatWords(){
        // dark_red turns into §4, while pink is unknown, so Alice is warned and %color(pink) stays
        // as typed.
        assertEquals(lines("<Alice> §o§l§n§m§k§r§6a§9b", "[to Alice] §cInvalid use or color doesn't exist! Please use %color(dark_red) etc.",
                "<Alice> §4%color(pink)c"),
                run("chat Alice %italic%bold%underlined%strike%obfuscated%reset%color(gold)a%color(blue)b", "chat Alice %color(dark_red)%color(pink)c"));
    }

    @Test
    public void ampersandCodesAndCancelledFormatOnlyMessage(){
        // &L matches case-insensitively; the two messages holding only format codes are cancelled
        // and print nothing, leaving one line.
        assertEquals(lines("<Alice> §cred§l"), run("chat Alice &cred&L", "chat Alice &c&l", "chat Alice %bold"));
    }

    @Test
    public void sudoFromConsoleChatsAsPlayer(){
        assertEquals(lines("<Alice> §l hello " + LocalDate.now().getYear()), run("ctsudo Alice %bold hello [YEAR]"));
    }

    @Test
    public void sudoErrors(){
        // Alice is not op, so the uncoloured line is the usage PluginCommand sends when the
        // executor returns false.
        assertEquals(lines("§cUsage: /ctsudo <Player> <Message>", "§cThat player is not online!", "[to Alice] /ctsudo <Player> <Message>"),
                run("ctsudo Alice", "ctsudo Bob hi", "chat Alice /ctsudo Alice hi"));
    }
}
