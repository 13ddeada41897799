// Stand-in for Bukkit's YAML configuration file.
package org.bukkit.configuration.file

import java.io.File
import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.Yaml

class FileConfiguration(private val file: File) {
    private val values: Map<String, Any?> = if (file.exists()) file.reader().use { Yaml().load(it) } ?: mapOf() else mapOf()
    private val defaults = mutableMapOf<String, Any?>()
    private var copyDefaults = false

    fun addDefault(path: String, value: Any?) {
        defaults[path] = value
    }

    fun options() = this

    fun copyDefaults(value: Boolean) = apply { copyDefaults = value }

    /**
     * Only top-level keys are found here; Bukkit also resolves dotted paths into nested sections.
     */
    fun getBoolean(path: String) = (values[path] ?: defaults[path]) as? Boolean ?: false

    fun save() {
        file.parentFile.mkdirs()
        val options = DumperOptions().apply { defaultFlowStyle = DumperOptions.FlowStyle.BLOCK }
        file.writeText(Yaml(options).dump(if (copyDefaults) defaults + values else values))
    }
}
