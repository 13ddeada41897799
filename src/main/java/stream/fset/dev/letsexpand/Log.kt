/*
 * Forwards messages at three levels to one swappable logger, an anonymous one until set installs
 * the server's.
 */
package stream.fset.dev.letsexpand

import java.util.logging.Logger

object Log {
    @Volatile
    private var logger: Logger = Logger.getAnonymousLogger()

    fun info(msg: String) {
        this.logger.info(msg)
    }

    fun warn(msg: String) {
        this.logger.warning(msg)
    }

    fun error(msg: String) {
        this.logger.severe(msg)
    }

    fun set(logger: Logger) {
        this.logger = logger
    }
}
