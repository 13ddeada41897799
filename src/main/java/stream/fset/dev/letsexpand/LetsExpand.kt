/*
 * Starts the plugin by routing logging to the server logger, loading settings, then registering
 * each integration only when its host plugin is present. Settings load before any listener
 * registers because the back-command listener reads the debug flag. The CoreProtect listener
 * registers only after setCoreProtect has stored an accepted API.
 */
package stream.fset.dev.letsexpand

import net.coreprotect.CoreProtect
import stream.fset.dev.letsexpand.expands.core.CoreProtectMain
import stream.fset.dev.letsexpand.expands.core.event.SpawnEggEvent
import stream.fset.dev.letsexpand.expands.husk.event.BackEvent
import stream.fset.dev.letsexpand.expands.pv.PVMain
import su.plo.voice.api.server.PlasmoVoiceServer
import org.bukkit.plugin.java.JavaPlugin

class LetsExpand : JavaPlugin() {
    override fun onDisable() {}

    override fun onEnable() {
        Log.set(this.server.logger)
        Config.load(this)

        if (this.server.pluginManager.getPlugin("HuskHomes") != null) {
            Log.info("HuskHomes is hooked")
            this.server.pluginManager.registerEvents(BackEvent(), this)
        } else {
            Log.warn("HuskHomes not found, not hooked")
        }

        setCoreProtect()

        if (CoreProtectMain.api != null) {
            Log.info("CoreProtect is hooked")

            this.server.pluginManager.registerEvents(SpawnEggEvent(), this)
        } else {
            Log.warn("CoreProtect not found, not hooked")
        }

        // PVMain logs its own start once Plasmo Voice injects its server.
        if (this.server.pluginManager.getPlugin("PlasmoVoice") != null) {
            PlasmoVoiceServer.getAddonsLoader().load(PVMain())
        } else {
            Log.warn("PlasmoVoice not found, not hooked")
        }
    }

    /**
     * Stores the CoreProtect API only if the plugin is a CoreProtect instance, its API is enabled
     * and its API version is at least 9. On any other outcome the shared handle is left unset, so
     * the spawn-egg listener is not registered.
     */
    private fun setCoreProtect() {
        val plugin = this.server.pluginManager.getPlugin("CoreProtect")

        if (plugin != null && plugin is CoreProtect) {
            val api = plugin.api

            if (!api.isEnabled) {
                return
            }

            if (api.APIVersion() < 9) {
                return
            }

            CoreProtectMain.api = api

            // success, CoreProtect hooked
        }
    }
}
