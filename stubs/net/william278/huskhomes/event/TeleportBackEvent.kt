// Stand-in for HuskHomes' back-teleport event.
package net.william278.huskhomes.event

import net.kyori.adventure.text.Component
import org.bukkit.Location
import org.bukkit.event.Cancellable

class OnlineUser(val username: String, private val permissions: Set<String>) {
    val messages = mutableListOf<Component>()

    /**
     * Checks the given set only, not server permissions.
     */
    fun hasPermission(node: String) = node in permissions

    fun sendMessage(message: Component) = messages.add(message)
}

class Teleport(val executor: OnlineUser)

class TeleportBackEvent(val lastPosition: Location, val teleport: Teleport) : Cancellable()
