/*
 * Queries and revokes LibertyBans mutes through the service registry, blocking the calling thread
 * on each asynchronous result. The LibertyBans instance is looked up once, when the object is
 * first used. If it is absent, every query reports not muted and every revoke returns false.
 */
package stream.fset.dev.letsexpand.expands.liberty

import java.util.UUID
import org.bukkit.OfflinePlayer
import space.arim.libertybans.api.LibertyBans
import space.arim.libertybans.api.PlayerVictim
import space.arim.libertybans.api.PunishmentType
import space.arim.omnibus.Omnibus
import space.arim.omnibus.OmnibusProvider

object LibertyMain {
    private val omnibus: Omnibus = OmnibusProvider.getOmnibus()
    private val libertyBans: LibertyBans? = omnibus.registry.getProvider(LibertyBans::class.java)?.get()

    fun isMute(uuid: UUID): Pair<Boolean, Long> {
        // Returns a pair of the mute flag and the punishment's end seconds; the end stays 0 when
        // no mute is found.
        val select = libertyBans?.selector?.selectionBuilder() ?: return Pair(false, 0L)

        var isMuted = false
        var endSecond = 0L
        // Waits for the future's callback to fill the local variables.
        select.type(PunishmentType.MUTE).victim(PlayerVictim.of(uuid)).build().firstSpecificPunishment.thenAccept {
            isMuted = it.isPresent
            if (it.isPresent) {
                endSecond = it.get().endDateSeconds
            }
        }.join()

        return Pair(isMuted, endSecond)
    }
    fun isMute(player: OfflinePlayer): Pair<Boolean, Long> {
        return isMute(player.uniqueId)
    }

    fun revokeMute(uuid: UUID): Boolean {
        val revoker = libertyBans?.revoker ?: return false
        val undo = revoker.revokeByTypeAndVictim(PunishmentType.MUTE, PlayerVictim.of(uuid)).undoPunishment()
        var ok = false

        // A null undo future leaves the result false; otherwise join waits for the revoke outcome.
        undo?.thenAccept {
            ok = it
        }?.join()

        return ok
    }
}
