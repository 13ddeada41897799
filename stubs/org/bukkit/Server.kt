// Stand-in for the Bukkit server, the types the plug-in reads, and its start.
package org.bukkit

import java.io.File
import java.util.UUID
import java.util.logging.Logger
import net.coreprotect.CoreProtect
import org.bukkit.inventory.meta.ItemMeta
import org.bukkit.inventory.meta.SpawnEggMeta
import org.bukkit.plugin.Plugin
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml
import space.arim.libertybans.api.LibertyBans
import su.plo.voice.api.server.PlasmoVoiceServer

class Server {
    val logger: Logger = Logger.getLogger("Minecraft")
    val pluginManager = PluginManager()
}

open class OfflinePlayer(val name: String, val uniqueId: UUID)

class Player(name: String, val inventory: PlayerInventory = PlayerInventory()) : OfflinePlayer(name, UUID.randomUUID()) {
    /** Read as a voice server's player instance. */
    val uuid get() = uniqueId
}

class PlayerInventory(var itemInMainHand: ItemStack = ItemStack(), var itemInOffHand: ItemStack = ItemStack())

enum class Material { AIR, STONE, COW_SPAWN_EGG }

/** An empty hand holds AIR with amount 0. */
class ItemStack(val type: Material = Material.AIR, val amount: Int = if (type == Material.AIR) 0 else 1) {
    val itemMeta: ItemMeta get() = if (type.name.endsWith("_SPAWN_EGG")) object : SpawnEggMeta {} else object : ItemMeta {}
}

class World(val name: String)

class Location(val world: World)

class Block(val location: Location)

/** Enables the given plug-ins, then the one plugin.yml names, with data folders under root. */
fun start(plugins: Map<String, Plugin>, root: File = File("plugins")): Server {
    val yml = Yaml().load<Map<String, Any>>(Server::class.java.getResourceAsStream("/plugin.yml"))
    val main = Class.forName(yml["main"] as String).getDeclaredConstructor().newInstance() as Plugin
    val server = Server()

    for ((name, plugin) in plugins + (yml["name"] as String to main)) {
        plugin.server = server
        plugin.dataFolder = File(root, name)
        server.pluginManager.plugins[name] = plugin
        plugin.onEnable()
    }
    return server
}

/** Starts with the stand-ins named in args, then disables all, last first. */
fun main(args: Array<String>) {
    val plugins = args.associateWith {
        when (it) {
            "CoreProtect" -> CoreProtect()
            "PlasmoVoice" -> PlasmoVoiceServer()
            "LibertyBans" -> LibertyBans()
            // HuskHomes is looked up by name only.
            else -> JavaPlugin()
        }
    }
    start(plugins).pluginManager.plugins.values.reversed().forEach { it.onDisable() }
}
