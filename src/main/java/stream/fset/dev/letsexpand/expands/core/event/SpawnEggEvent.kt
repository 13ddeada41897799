/*
 * Records a CoreProtect interaction at the clicked block's location whenever a player right-clicks
 * a block while holding a spawn egg in either hand.
 */
package stream.fset.dev.letsexpand.expands.core.event

import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.inventory.meta.SpawnEggMeta
import stream.fset.dev.letsexpand.expands.core.CoreProtectMain

class SpawnEggEvent : Listener {
    @EventHandler(ignoreCancelled = true)
    fun onSpawnInteract(e: PlayerInteractEvent) {
        val p = e.player
        val block = e.clickedBlock

        if (e.action != Action.RIGHT_CLICK_BLOCK) {
            return
        }

        if (block != null) {
            var item = p.inventory.itemInMainHand

            // An empty main hand reports amount 0, so the off hand is checked next; with both
            // hands empty nothing is logged.
            if (item.amount == 0) {
                item = p.inventory.itemInOffHand

                if (item.amount == 0) {
                    return
                }
            }

            if (item.itemMeta is SpawnEggMeta) {
                // The user string is "#", the player name, "-" and the item type, e.g.
                // #<player>-COW_SPAWN_EGG.
                CoreProtectMain.api?.logInteraction(
                    "#" + e.player.name + "-" + item.type.name,
                    block.location
                )
            }
        }
    }
}
