// Stand-in for the Plasmo Voice server and plug-in, with its addons loader.
package su.plo.voice.api.server

import org.bukkit.plugin.java.JavaPlugin
import su.plo.voice.api.addon.AddonInitializer
import su.plo.voice.api.addon.InjectPlasmoVoice
import su.plo.voice.api.event.EventBus
import su.plo.voice.api.server.mute.MuteManager

class PlasmoVoiceServer : JavaPlugin() {
    val eventBus = EventBus()
    val muteManager = MuteManager(eventBus)
    private val addons = mutableListOf<AddonInitializer>()

    /** Sets the addon's @InjectPlasmoVoice fields to this server, then initialises it. */
    fun load(addon: AddonInitializer) {
        for (field in addon.javaClass.declaredFields.filter { it.isAnnotationPresent(InjectPlasmoVoice::class.java) }) {
            field.isAccessible = true
            field.set(addon, this)
        }
        addons += addon
        addon.onAddonInitialize()
    }

    override fun onEnable() {
        loader = this
    }

    override fun onDisable() = addons.forEach { it.onAddonShutdown() }

    companion object {
        private lateinit var loader: PlasmoVoiceServer

        fun getAddonsLoader() = loader
    }
}
