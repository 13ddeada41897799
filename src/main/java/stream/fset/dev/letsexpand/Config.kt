/*
 * Loads plugin settings into a process-wide singleton. load writes defaults to disk, reads the
 * values and marks the object ready. reload rereads the file. The debug getter throws until load
 * has run.
 */
package stream.fset.dev.letsexpand

import org.bukkit.configuration.file.FileConfiguration
import org.bukkit.plugin.Plugin

object Config {
    @Synchronized
    fun assertInitialized() {
        if (!this.initialized) {
            throw IllegalStateException("Config access prior to initialization!")
        }
    }

    var debug: Boolean = false
        get() {
            assertInitialized()

            return field
        }

    private var initialized: Boolean = false

    @Synchronized
    fun load(plugin: Plugin) {
        val config = plugin.config
        config.addDefault("debug", false)

        // Copying defaults makes saveConfig write the debug key into the file when it is absent.
        config.options().copyDefaults(true)

        plugin.saveConfig()

        loadConfig(config)
        initialized = true
    }

    @Synchronized
    fun reload(plugin: Plugin) {
        plugin.reloadConfig()

        val config = plugin.config

        loadConfig(config)
    }

    @Synchronized
    private fun loadConfig(config: FileConfiguration) {
        debug = config.getBoolean("debug")
    }
}
