// Stand-in for the Bukkit API: a player's 36 inventory slots.
package org.bukkit.inventory;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];

    /** The first slot that holds nothing, or -1 when all are taken. */
    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /** Stores a copy of each item in the first empty slot; what finds none is dropped. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = firstEmpty();
            if (slot != -1) {
                slots[slot] = item.clone();
            }
        }
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }
}
