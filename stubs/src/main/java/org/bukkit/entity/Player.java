// Stand-in of a Bukkit player: a command sender who can have one window open.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
    /** The window this player has open, or null. */
    public Inventory window;

    public Player(String name) {
        super(name);
    }

    /** Opens the window and prints what the player sees: its title, size and each filled slot. */
    public void openInventory(Inventory inventory) {
        window = inventory;
        System.out.println(getName() + " sees " + inventory.getName() + " (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                System.out.println("  slot " + slot + ": " + inventory.getItem(slot));
            }
        }
    }

    public void closeInventory() {
        window = null;
        System.out.println(getName() + "'s window is closed");
    }
}
