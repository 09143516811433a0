/*
 * Tests the plug-in end to end through the stub server. Each test builds a new Server, whose
 * constructor reads plugin.yml, creates the main class and enables it, so every test starts with a
 * new plug-in. Tests send commands with dispatchCommand, move time forward with tick and click
 * slots with click. They then check the messages each sender kept, the window a player has open
 * and the game commands the server recorded in ran.
 */
package me.lanralia.worldmanager;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.Before;
import org.junit.Test;

/** Drives the plug-in as the stand-in server loads it, from plugin.yml, with Steve an operator. */
public class MainTest {
    private static final String PREFIX = "§c[§6WorldManager§c] ";
    private Server server;
    private Player steve;

    @Before
    public void start() throws Exception {
        server = new Server();
        steve = server.player("Steve");
        // The console is an operator, so the server handles op itself and sets Steve's op flag;
        // players who join later, such as Alex, stay without it.
        server.dispatchCommand(server.console, "op Steve");
    }

    /**
     * Delayed tasks come due only as ticks pass; the menu appears on the 50th tick after the
     * command, as the test below checks.
     */
    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    @Test
    public void enableAndDisableAreLogged() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        // The stub server's getLogger gives the logger named Server, so a handler on it catches
        // the plug-in's enable and disable lines.
        Logger logger = Logger.getLogger("Server");
        logger.addHandler(handler);
        // A second Server takes over Bukkit's static server and enables a new plug-in; stop runs
        // any waiting tasks, then disables it.
        new Server().stop();
        logger.removeHandler(handler);
        handler.flush();
        // (?s) lets .* cross line breaks, and the pattern requires Enabled to come before
        // Disabled.
        assertTrue(log.toString().matches("(?s).*\\[WorldManager] Enabled!.*\\[WorldManager] Disabled!.*"));
    }

    @Test
    public void managerOpensTheMenuForOperatorsAfter50Ticks() {
        server.dispatchCommand(server.console, "manager");
        // The console is an operator but not a Player, and it is refused with a message of its
        // own.
        assertEquals(Arrays.asList("You're not a player!"), server.console.messages);
        Player alex = server.player("Alex");
        server.dispatchCommand(alex, "manager");
        ticks(50);
        assertEquals(Arrays.asList("§4No Permissions!"), alex.messages);
        assertNull(alex.window);

        server.dispatchCommand(steve, "manager");
        // After 49 ticks the delayed task is one tick short, so only the two loading messages have
        // arrived and no window is open.
        ticks(49);
        assertEquals(Arrays.asList(PREFIX + "§4Loading GUI...", PREFIX + "§4One moment..."), steve.messages);
        assertNull(steve.window);
        server.tick();
        assertEquals("§6World Manager", steve.window.getName());
        assertEquals(54, steve.window.getSize());
        assertEquals("§6Day Time", steve.window.getItem(19).getItemMeta().getDisplayName());
        assertEquals("§6Storm Weather", steve.window.getItem(43).getItemMeta().getDisplayName());
        assertEquals(PREFIX + "§4GUI succesfully loaded!", steve.messages.get(2));
    }

    /** Clicks each slot on a menu opened anew; each click must make the console run its command. */
    private void assertButtonsRun(String told, int[] slots, String... commands) throws Exception {
        for (int i = 0; i < slots.length; i++) {
            // Each round opens a new menu, because a button click closes the window, as the
            // assertNull below checks.
            server.dispatchCommand(steve, "manager");
            ticks(50);
            assertTrue(server.click(steve, slots[i]).isCancelled());
            assertNull(steve.window);
            assertTrue(steve.messages.get(steve.messages.size() - 1).startsWith(PREFIX + told));
            // Index i pairs with round i only if each click records exactly one command, which the
            // size check after the loop confirms.
            assertEquals("CONSOLE ran /" + commands[i], server.ran.get(i));
        }
        assertEquals(commands.length, server.ran.size());
    }

    @Test
    public void timeButtonsSetTheTime() throws Exception {
        assertButtonsRun("§4Time Succesfully set to ", new int[] {19, 28, 37},
                "time set day", "time set 6000", "time set night");
    }

    @Test
    public void weatherButtonsSetTheWeather() throws Exception {
        assertButtonsRun("§4Weather successfully set to ", new int[] {25, 34, 43},
                "weather clear", "weather rain", "weather thunder");
    }

    @Test
    public void menuKeepsItsItemsAndOtherWindowsAreLeftAlone() throws Exception {
        server.dispatchCommand(steve, "manager");
        ticks(50);
        Inventory menu = steve.window;
        // Clicks on these slots are cancelled, but unlike the buttons they neither close the menu
        // nor run a command.
        for (int slot : new int[] {0, 4, 10, 16, 49}) {
            assertTrue(server.click(steve, slot).isCancelled());
        }
        assertSame(menu, steve.window);
        assertFalse(server.click(steve, 20).isCancelled());

        Inventory chest = server.createInventory(null, 27, "Chest");
        // The chest holds the menu's Day Time item, so its uncancelled click shows the plug-in
        // decides by the window, not by the item.
        chest.setItem(0, menu.getItem(19));
        steve.openInventory(chest);
        assertFalse(server.click(steve, 0).isCancelled());
        assertSame(chest, steve.window);
        assertTrue(server.ran.isEmpty());
    }
}
