// Stand-in for Plasmo Voice's addon API.
package su.plo.voice.api.addon

interface AddonInitializer {
    fun onAddonInitialize()

    fun onAddonShutdown()
}

/** Marks the field that the addons loader sets to the voice server. */
@Target(AnnotationTarget.FIELD)
annotation class InjectPlasmoVoice
