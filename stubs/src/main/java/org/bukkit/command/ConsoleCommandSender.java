// Stand-in of the Bukkit server console: a sender that is an operator.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
    public ConsoleCommandSender() {
        super("CONSOLE");
        op = true;
    }
}
