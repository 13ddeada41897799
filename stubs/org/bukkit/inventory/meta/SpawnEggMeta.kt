// Stand-in for Bukkit's item meta types.
package org.bukkit.inventory.meta

interface ItemMeta

interface SpawnEggMeta : ItemMeta
