// Stand-in for Bukkit's plug-ins and plugin manager.
package org.bukkit.plugin

import java.io.File
import org.bukkit.Server
import org.bukkit.configuration.file.FileConfiguration
import org.bukkit.event.Cancellable
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener

open class Plugin {
    lateinit var server: Server
    lateinit var dataFolder: File
    private var loaded: FileConfiguration? = null

    /** Read from config.yml on first use after a reload. */
    val config: FileConfiguration
        get() = loaded ?: FileConfiguration(File(dataFolder, "config.yml")).also { loaded = it }

    open fun onEnable() {}

    open fun onDisable() {}

    fun saveConfig() = config.save()

    fun reloadConfig() {
        loaded = null
    }
}

class PluginManager {
    val plugins = linkedMapOf<String, Plugin>()
    private val listeners = mutableListOf<Listener>()

    fun getPlugin(name: String) = plugins[name]

    fun registerEvents(listener: Listener, plugin: Plugin) {
        listeners += listener
    }

    /** Calls each handler that takes the event, but ignoreCancelled ones not on a cancelled one. */
    fun callEvent(event: Any) = listeners.forEach { listener ->
        for (method in listener.javaClass.methods) {
            val handler = method.getAnnotation(EventHandler::class.java) ?: continue
            val skip = handler.ignoreCancelled && event is Cancellable && event.isCancelled()
            if (!skip && method.parameterTypes.single().isInstance(event)) method.invoke(listener, event)
        }
    }
}
