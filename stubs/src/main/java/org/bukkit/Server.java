// Stand-in of the Bukkit server, not the game: it loads the plug-in that plugin.yml names, hands it
// commands and clicks, runs its delayed tasks, and records (never runs) the game's own commands.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    public final ConsoleCommandSender console = new ConsoleCommandSender();
    /** The game's own commands that were asked for, in order, each as "SENDER ran /COMMAND". */
    public final List<String> ran = new ArrayList<>();
    private final Logger logger = Logger.getLogger("Server");
    private final Map<String, Player> players = new HashMap<>();
    private final Set<String> commands = new HashSet<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    private final Map<Long, List<Runnable>> tasks = new HashMap<>();
    private final JavaPlugin plugin;
    private long tick;

    /** Reads plugin.yml from the class path, creates the class that its main names and enables it. */
    public Server() throws ReflectiveOperationException {
        Bukkit.server = this;
        String mainClass = null;
        String section = "";
        Scanner yml = new Scanner(getClass().getResourceAsStream("/plugin.yml"), "UTF-8");
        while (yml.hasNextLine()) {
            String line = yml.nextLine();
            String key = line.trim().split(":")[0];
            if (!line.startsWith(" ")) {
                section = key;
            }
            if (line.startsWith("main:")) {
                mainClass = line.substring(5).trim();
            } else if (section.equals("commands") && line.matches("  \\S.*")) {
                commands.add(key);
            }
        }
        plugin = (JavaPlugin) Class.forName(mainClass).newInstance();
        plugin.onEnable();
    }

    public Logger getLogger() {
        return logger;
    }

    public Server getPluginManager() {
        return this;
    }

    public Server getScheduler() {
        return this;
    }

    /** Each click goes to every @EventHandler method of the listener that takes a click event. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)
                    && method.getParameterTypes()[0] == InventoryClickEvent.class) {
                handlers.put(method, listener);
            }
        }
    }

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.computeIfAbsent(tick + delay, due -> new ArrayList<>()).add(task);
    }

    /** One server tick: runs the tasks that are due. */
    public void tick() {
        List<Runnable> due = tasks.remove(++tick);
        if (due != null) {
            due.forEach(Runnable::run);
        }
    }

    public Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(size, title);
    }

    /** The player of that name, who joins the first time he is named. */
    public Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    /** A command that plugin.yml declares goes to the plug-in; op and the game's commands stay here. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        if (commands.contains(words[0])) {
            if (!plugin.onCommand(sender, new Command(words[0]), words[0],
                    Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage("/" + words[0]);
            }
        } else if (words[0].equals("op") && words.length == 2 && sender.hasPermission("minecraft.command.op")) {
            player(words[1]).op = true;
            System.out.println(words[1] + " is now an operator");
        } else {
            String run = sender.getName() + " ran /" + line;
            ran.add(run);
            System.out.println(run);
        }
        return true;
    }

    /** A click by the player on a slot of the window that he has open. */
    public InventoryClickEvent click(Player player, int slot) throws ReflectiveOperationException {
        if (player.window == null || slot >= player.window.getSize()) {
            throw new IllegalArgumentException("no such slot open");
        }
        InventoryClickEvent event = new InventoryClickEvent(player, player.window, slot);
        for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
            handler.getKey().invoke(handler.getValue(), event);
        }
        System.out.println(player.getName() + " clicked slot " + slot + (event.isCancelled() ? ", cancelled" : ""));
        return event;
    }

    /** Shutdown: lets the waiting tasks run, then disables the plug-in. */
    public void stop() {
        while (!tasks.isEmpty()) {
            tick();
        }
        plugin.onDisable();
    }

    /** A line typed at the console: "/CMD ARGS", "NAME /CMD ARGS" or "NAME click SLOT". */
    void type(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ", 3);
        if (line.startsWith("/")) {
            dispatchCommand(console, line.substring(1));
        } else if (words.length == 3 && words[1].equals("click")) {
            click(player(words[0]), Integer.parseInt(words[2]));
        } else if (words.length > 1 && words[1].startsWith("/")) {
            dispatchCommand(player(words[0]), line.substring(words[0].length() + 2));
        } else {
            throw new IllegalArgumentException("unknown line");
        }
    }

    /** The console: loads the plug-in and ticks 20 times a second while it takes lines from standard input. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%n");
        Server server = new Server();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            Scanner in = new Scanner(System.in, "UTF-8");
            while (in.hasNextLine()) {
                lines.add(in.nextLine());
            }
        });
        reader.start();
        while (reader.isAlive() || !lines.isEmpty()) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                try {
                    server.type(line);
                } catch (Exception e) {
                    System.out.println("Skipped \"" + line + "\": " + e.getMessage());
                }
            }
            server.tick();
            Thread.sleep(50);
        }
        server.stop();
    }
}
