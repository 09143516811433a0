// Stand-in of Bukkit's listener type: a class whose @EventHandler methods get events.
package org.bukkit.event;

public interface Listener {
}
