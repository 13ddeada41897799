// Stand-in for Plasmo Voice's event bus and its subscribe annotation.
package su.plo.voice.api.event

/**
 * Plasmo Voice's takes a priority; here, registration order.
 */
annotation class EventSubscribe

class EventBus {
    private val listeners = mutableListOf<Any>()

    fun register(addon: Any, listener: Any) {
        listeners += listener
    }

    fun fire(event: Any) = listeners.forEach { listener ->
        listener.javaClass.methods
            .filter { it.isAnnotationPresent(EventSubscribe::class.java) && it.parameterTypes.single().isInstance(event) }
            .forEach { it.invoke(listener, event) }
    }
}
