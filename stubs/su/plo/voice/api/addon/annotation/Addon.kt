// Stand-in for Plasmo Voice's addon annotation.
package su.plo.voice.api.addon.annotation

annotation class Addon(val id: String, val name: String, val version: String, val authors: Array<String>)
