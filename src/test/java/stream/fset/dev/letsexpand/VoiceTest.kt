package stream.fset.dev.letsexpand

import java.util.UUID
import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.bukkit.Player
import space.arim.libertybans.api.LibertyBans
import space.arim.libertybans.api.PlayerVictim
import space.arim.libertybans.api.Punishment
import space.arim.libertybans.api.PunishmentType
import stream.fset.dev.letsexpand.expands.liberty.LibertyMain
import stream.fset.dev.letsexpand.expands.pv.PVMain
import su.plo.voice.api.server.PlasmoVoiceServer
import su.plo.voice.api.server.event.connection.UdpClientConnectEvent
import su.plo.voice.api.server.event.connection.UdpConnection
import su.plo.voice.api.server.event.connection.VoiceServerPlayer
import su.plo.voice.api.server.mute.MuteDurationUnit

/**
 * A mute end in epoch seconds, above Int's 2,147,483,647, so it must stay a Long.
 */
private const val END = 4_000_000_000L
private val bans = LibertyBans()
private val voice = PlasmoVoiceServer()

// LibertyMain looks LibertyBans up once: one start for the class.
private val started = enable("LibertyBans" to bans, "PlasmoVoice" to voice).let { logs.toList() }

class VoiceTest {
    /**
     * Adds a LibertyBans mute ending at END and returns the same player, so a test can mute while
     * it creates.
     */
    private fun muted(player: Player) = player.also { bans.punishments += Punishment(PunishmentType.MUTE, PlayerVictim.of(it.uniqueId), END) }

    /**
     * A 60-second mute issued straight through the voice mute manager, bypassing LibertyBans.
     */
    private fun voiceMute(player: Player) = voice.muteManager.mute(player.uuid, null, 60, MuteDurationUnit.SECOND, null, false)

    @Test
    fun `mutes are looked up and revoked in LibertyBans`() {
        val alex = muted(Player("Alex"))
        // The UUID and Player lookups must agree, and a second revoke finds nothing and returns
        // false.
        assertEquals(true to END, LibertyMain.isMute(alex.uniqueId))
        assertEquals(true to END, LibertyMain.isMute(alex))
        assertTrue(LibertyMain.revokeMute(alex.uniqueId))
        assertEquals(false to 0L, LibertyMain.isMute(alex))
        assertFalse(LibertyMain.revokeMute(alex.uniqueId))
    }

    @Test
    fun `the addon starts and stops with the voice server`() {
        assertContains(started, "pv-addon-letsExpand is initialize")
        // A fresh addon initialised again, outside the voice server's loader, is expected to log
        // that it was not initialized.
        PVMain().onAddonInitialize()
        assertContains(logs, "pv-addon-letsExpand was not initialized")
        voice.onDisable()
        assertContains(logs, "pv-addon-letsExpand shut down")
    }

    @Test
    fun `a voice mute warns, and its unmute revokes the LibertyBans mute`() {
        val alex = muted(Player("Alex"))
        // Cleared so the warning can only come from this voice mute.
        logs.clear()
        voiceMute(alex)
        assertContains(logs, "You should not use pls' mute, but instead use the mute/unmute commands provided by LibertyBans")
        voice.muteManager.unmute(alex.uuid, false)
        assertFalse(LibertyMain.isMute(alex).first)
    }

    @Test
    fun `a voice connection syncs the voice mute`() {
        val banned = muted(Player("Alex"))
        val voiceOnly = Player("Sam").also { voiceMute(it) }
        val micMuted = muted(Player("Kim"))
        // Alex has a LibertyBans mute and a live mic, so he should get a voice mute ending at END.
        // Sam's voice-only mute should be cleared. Kim's mic is already muted, so no voice mute is
        // set.
        for ((player, mic) in listOf(banned to false, voiceOnly to false, micMuted to true)) {
            voice.eventBus.fire(UdpClientConnectEvent(UdpConnection(VoiceServerPlayer(player, mic))))
        }
        // mutedToTime is in ms: divided by 1000, less END, it must give 0 or 1, a one-second
        // slack.
        assertContains(0..1L, voice.muteManager.getMute(banned.uuid).get().mutedToTime / 1000 - END)
        assertTrue(voice.muteManager.getMute(voiceOnly.uuid).isEmpty)
        assertTrue(voice.muteManager.getMute(micMuted.uuid).isEmpty)
    }
}
