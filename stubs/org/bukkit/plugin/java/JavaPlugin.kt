// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java

import org.bukkit.plugin.Plugin

open class JavaPlugin : Plugin()
