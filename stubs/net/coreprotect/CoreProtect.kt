// Stand-in for CoreProtect and its API, logging to memory.
package net.coreprotect

import org.bukkit.Location
import org.bukkit.plugin.java.JavaPlugin

class CoreProtect(enabled: Boolean = true, version: Int = 10) : JavaPlugin() {
    val api = CoreProtectAPI(enabled, version)
}

class CoreProtectAPI(val isEnabled: Boolean, private val version: Int) {
    val interactions = mutableListOf<Pair<String, Location>>()

    fun APIVersion() = version

    /**
     * Kept in interactions, not written to CoreProtect's database.
     */
    fun logInteraction(user: String, location: Location) = interactions.add(user to location)
}
