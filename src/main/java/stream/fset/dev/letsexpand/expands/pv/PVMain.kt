/*
 * Keeps Plasmo Voice mute state in step with the mute records that LibertyMain reports. Once the
 * voice server has been injected, initialization registers one EventListener that holds the
 * server's MuteManager. A voice unmute revokes the matching LibertyMain mute, and a voice mute
 * only logs a warning. When a voice client connects, LibertyMain's state is treated as the
 * reference: a missing voice mute is added, and a voice mute that LibertyMain does not back is
 * removed.
 */
package stream.fset.dev.letsexpand.expands.pv

import org.bukkit.OfflinePlayer
import stream.fset.dev.letsexpand.Log
import stream.fset.dev.letsexpand.expands.liberty.LibertyMain
import su.plo.voice.api.addon.AddonInitializer
import su.plo.voice.api.addon.InjectPlasmoVoice
import su.plo.voice.api.addon.annotation.Addon
import su.plo.voice.api.event.EventSubscribe
import su.plo.voice.api.server.PlasmoVoiceServer
import su.plo.voice.api.server.event.connection.UdpClientConnectEvent
import su.plo.voice.api.server.event.mute.PlayerVoiceMutedEvent
import su.plo.voice.api.server.event.mute.PlayerVoiceUnmutedEvent
import su.plo.voice.api.server.mute.MuteDurationUnit
import su.plo.voice.api.server.mute.MuteManager

@Addon(
    id = "pv-addon-letsExpand",
    name = "LetsExpand",
    version = "1.0.0",
    authors = ["SampleAuthor"]
)

class PVMain : AddonInitializer {

    @InjectPlasmoVoice
    private var voiceServer: PlasmoVoiceServer? = null
    override fun onAddonInitialize() {
        // If either the injected server or its event bus is null, no listener is registered and
        // only the error is logged.
        voiceServer?.takeIf { it.eventBus != null }?.let {
            it.eventBus.register(this, EventListener(it.muteManager))
            Log.info("pv-addon-letsExpand is initialize")
        } ?: Log.error("pv-addon-letsExpand was not initialized")
    }

    override fun onAddonShutdown() {
        Log.info("pv-addon-letsExpand shut down")
    }

    class EventListener(private val muteManager : MuteManager) {

        @EventSubscribe
        fun onUnmute(event : PlayerVoiceUnmutedEvent){
            // Only players whose LibertyMain state reports muted are revoked, so unmuting a player
            // LibertyMain never muted changes nothing there.
            if (LibertyMain
                    .isMute(event.muteInfo.playerUUID)
                    .first){
                if (LibertyMain.revokeMute(event.muteInfo.playerUUID)){
                    Log.info("Sync ${event.muteInfo.playerUUID}'s mute status")
                } else Log.warn("There was a mute sync failure.")
            }
        }

        @EventSubscribe
        fun onMute(event : PlayerVoiceMutedEvent){
            // Nothing is synced in this direction, so a voice mute set here leaves LibertyMain
            // unchanged.
            Log.warn("You should not use pls' mute, but instead use the mute/unmute commands provided by LibertyBans")
        }

        @EventSubscribe
        fun onClientConnected(event : UdpClientConnectEvent){
            // Reconciliation is skipped entirely while the connecting player's isMicrophoneMuted
            // is true.
            event.connection
                .takeIf { !it.player.isMicrophoneMuted }?.let {
                    val player = it.player.instance
                    val muteStatus = muteManager.getMute(player.uuid)
                    // Only instances that are OfflinePlayer reach the LibertyMain lookup.
                    if (player is OfflinePlayer){
                        val (status,expire) = LibertyMain.isMute(player)
                        if (muteStatus.isEmpty){
                            // If the mute expires 90 seconds from now, the voice mute lasts 90
                            // seconds. If it has already passed, maxOf still gives 1 second, so
                            // the value never reaches the permanent 0.
                            if (status){
                                // The end in epoch seconds (0 if permanent) as the seconds left.
                                muteManager.mute(
                                    player.uuid,
                                    null,
                                    if (expire > 0) maxOf(1, expire - System.currentTimeMillis() / 1000) else 0,
                                    MuteDurationUnit.SECOND,
                                    "none",
                                    true
                                )
                                Log.info("Sync ${player.name}'s mute status")
                            }
                        }else {
                            if (!status){
                                muteManager.unmute(player.uuid,true)
                                Log.info("Sync ${player.name}'s mute status")
                            }
                        }
                    }
                }
        }
    }

}
