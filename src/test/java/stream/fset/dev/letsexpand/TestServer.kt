package stream.fset.dev.letsexpand

import java.util.logging.LogRecord
import java.util.logging.Logger
import java.util.logging.StreamHandler
import kotlin.io.path.createTempDirectory
import org.bukkit.Server
import org.bukkit.plugin.Plugin
import org.bukkit.start
import stream.fset.dev.letsexpand.expands.core.CoreProtectMain

/** The log since the last enable. */
val logs = mutableListOf<String>().also { logs ->
    Logger.getLogger("").addHandler(object : StreamHandler() {
        override fun publish(record: LogRecord) {
            logs += record.message
        }
    })
}

/** Starts the stand-ins and LetsExpand as the host does, in a temporary folder. */
fun enable(vararg plugins: Pair<String, Plugin>): Server {
    logs.clear()
    // A real start gets fresh classes, and so this singleton anew.
    CoreProtectMain.api = null
    return start(mapOf(*plugins), createTempDirectory().toFile())
}
