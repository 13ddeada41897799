// Stand-in for Bukkit's event of a player's click.
package org.bukkit.event.player

import org.bukkit.Block
import org.bukkit.Player
import org.bukkit.event.Cancellable
import org.bukkit.event.block.Action

class PlayerInteractEvent(val player: Player, val action: Action, val clickedBlock: Block?) : Cancellable()
