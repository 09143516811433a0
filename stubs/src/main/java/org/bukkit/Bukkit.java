// Stand-in of Bukkit's static entry point: gives the running stand-in server and its console.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.console;
    }
}
