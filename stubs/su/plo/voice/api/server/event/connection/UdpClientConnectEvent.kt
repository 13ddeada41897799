// Stand-in for Plasmo Voice's event of a voice client's connection.
package su.plo.voice.api.server.event.connection

import org.bukkit.Player

class VoiceServerPlayer(val instance: Player, val isMicrophoneMuted: Boolean)

class UdpConnection(val player: VoiceServerPlayer)

class UdpClientConnectEvent(val connection: UdpConnection)
