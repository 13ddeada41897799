// Stand-in for Plasmo Voice's mute events.
package su.plo.voice.api.server.event.mute

import su.plo.voice.api.server.mute.ServerMuteInfo

class PlayerVoiceMutedEvent(val muteInfo: ServerMuteInfo)

class PlayerVoiceUnmutedEvent(val muteInfo: ServerMuteInfo)
