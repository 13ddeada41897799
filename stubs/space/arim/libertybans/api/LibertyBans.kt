// Stand-in for LibertyBans: punishments in memory, answered on another thread as by a database.
package space.arim.libertybans.api

import java.util.Optional
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import org.bukkit.plugin.java.JavaPlugin
import space.arim.omnibus.OmnibusProvider

enum class PunishmentType { MUTE }

data class PlayerVictim(val uuid: UUID) {
    companion object {
        fun of(uuid: UUID) = PlayerVictim(uuid)
    }
}

class Punishment(val type: PunishmentType, val victim: PlayerVictim, val endDateSeconds: Long)

class LibertyBans : JavaPlugin() {
    val punishments = CopyOnWriteArrayList<Punishment>()
    val selector = this
    val revoker = this

    fun selectionBuilder() = Order(punishments)

    fun revokeByTypeAndVictim(type: PunishmentType, victim: PlayerVictim) = Order(punishments).type(type).victim(victim)

    override fun onEnable() = OmnibusProvider.getOmnibus().registry.register(LibertyBans::class.java, this)
}

/** Selects or revokes the punishment of one type and victim. */
class Order(private val punishments: MutableList<Punishment>) {
    private var type: PunishmentType? = null
    private var victim: PlayerVictim? = null

    fun type(type: PunishmentType) = apply { this.type = type }

    fun victim(victim: PlayerVictim) = apply { this.victim = victim }

    fun build() = this

    /**
     * Ignores endDateSeconds, so an ended punishment still matches; LibertyBans selects only
     * active punishments by default.
     */
    private fun first() = punishments.firstOrNull { it.type == type && it.victim == victim }

    val firstSpecificPunishment get() = CompletableFuture.supplyAsync { Optional.ofNullable(first()) }

    fun undoPunishment() = CompletableFuture.supplyAsync { punishments.remove(first()) }
}
