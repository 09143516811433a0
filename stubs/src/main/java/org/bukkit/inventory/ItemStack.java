// Stand-in of a Bukkit item stack: a material and, once set, its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    @Override
    public String toString() {
        return type + " " + getItemMeta();
    }
}
