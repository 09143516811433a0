// Stand-in of Bukkit's item types: the ones the plug-in names.
package org.bukkit;

public enum Material {
    DEAD_BUSH, DOUBLE_PLANT, GLASS, HOPPER, RED_ROSE, WATER_BUCKET, YELLOW_FLOWER
}
