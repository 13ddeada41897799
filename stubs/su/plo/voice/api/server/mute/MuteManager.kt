// Stand-in for Plasmo Voice's mute manager, with mutes in memory.
package su.plo.voice.api.server.mute

import java.util.Optional
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import su.plo.voice.api.event.EventBus
import su.plo.voice.api.server.event.mute.PlayerVoiceMutedEvent
import su.plo.voice.api.server.event.mute.PlayerVoiceUnmutedEvent

enum class MuteDurationUnit { SECOND }

/** [mutedToTime]: the end in epoch ms, 0 if permanent. */
class ServerMuteInfo(val playerUUID: UUID, val mutedToTime: Long)

class MuteManager(private val eventBus: EventBus) {
    private val mutes = ConcurrentHashMap<UUID, ServerMuteInfo>()

    fun getMute(uuid: UUID) = Optional.ofNullable(mutes[uuid])

    /**
     * Takes duration as seconds whatever the unit, and keeps no mutedBy or reason, unlike Plasmo
     * Voice.
     */
    fun mute(uuid: UUID, mutedBy: UUID?, duration: Long, unit: MuteDurationUnit, reason: String?, silent: Boolean) {
        val info = ServerMuteInfo(uuid, if (duration > 0) System.currentTimeMillis() + duration * 1000 else 0)
        mutes[uuid] = info
        eventBus.fire(PlayerVoiceMutedEvent(info))
    }

    fun unmute(uuid: UUID, silent: Boolean) = mutes.remove(uuid)?.also { eventBus.fire(PlayerVoiceUnmutedEvent(it)) }
}
