/*
 * Shares the CoreProtect API handle; null means CoreProtect was not hooked.
 */
package stream.fset.dev.letsexpand.expands.core

import net.coreprotect.CoreProtectAPI

object CoreProtectMain {
    var api: CoreProtectAPI? = null
}
