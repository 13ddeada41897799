// Stand-in for Omnibus, the registry where LibertyBans is found.
package space.arim.omnibus

import java.util.Optional

object Omnibus {
    val registry = this

    private val providers = mutableMapOf<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, provider: T) {
        providers[type] = provider
    }

    /** Null when no provider of the type is registered. */
    fun <T : Any> getProvider(type: Class<T>): Optional<T>? = providers[type]?.let { Optional.of(type.cast(it)) }
}

object OmnibusProvider {
    fun getOmnibus() = Omnibus
}
