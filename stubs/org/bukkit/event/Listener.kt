// Stand-in for Bukkit's event API.
package org.bukkit.event

interface Listener

annotation class EventHandler(val ignoreCancelled: Boolean = false)

/**
 * Bukkit's Cancellable is an interface.
 */
abstract class Cancellable {
    private var cancelled = false

    fun isCancelled() = cancelled

    fun setCancelled(cancel: Boolean) {
        cancelled = cancel
    }
}
