/*
 * Guards the HuskHomes back command per world. The executor must hold a permission node built from
 * the destination world's name, or the event is cancelled and they get a red chat message.
 */
package stream.fset.dev.letsexpand.expands.husk.event

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.format.NamedTextColor
import net.william278.huskhomes.event.TeleportBackEvent
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import stream.fset.dev.letsexpand.Config
import stream.fset.dev.letsexpand.Log

class BackEvent : Listener {
    @EventHandler
    fun on(e: TeleportBackEvent) {
        // A null name skips the check entirely.
        val worldName = e.lastPosition.world.name ?: return
        // For a world named world_nether the node is huskhomes.back.world_nether.
        val node = "huskhomes.back.$worldName"
        val player = e.teleport.executor

        // Reading debug throws if Config.load has not run.
        if (Config.debug) {
            Log.info("Player " + player.username + " is trying to use back in world " + worldName)

        }

        if (!player.hasPermission(node)) {
            player.sendMessage(
                Component.text(
                    "You are using /back in world " + worldName + " without authorization",
                    NamedTextColor.RED
                )
            )

            e.setCancelled(true)
        }
    }
}
