package stream.fset.dev.letsexpand

import java.io.File
import java.util.UUID
import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import net.coreprotect.CoreProtect
import net.kyori.adventure.text.TextComponent
import net.kyori.adventure.text.format.NamedTextColor
import net.william278.huskhomes.event.OnlineUser
import net.william278.huskhomes.event.Teleport
import net.william278.huskhomes.event.TeleportBackEvent
import org.bukkit.Block
import org.bukkit.ItemStack
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Player
import org.bukkit.PlayerInventory
import org.bukkit.Server
import org.bukkit.World
import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.plugin.java.JavaPlugin
import stream.fset.dev.letsexpand.expands.liberty.LibertyMain

/** A /back into world_nether by Steve, with the given permissions. */
private fun back(server: Server, vararg permissions: String) =
    TeleportBackEvent(Location(World("world_nether")), Teleport(OnlineUser("Steve", permissions.toSet())))
        .also { server.pluginManager.callEvent(it) }

class HookTest {
    /**
     * Location has no equals, so the expected interactions only match when they carry this very
     * block's location object.
     */
    private val block = Block(Location(World("world")))

    /**
     * Gives a fresh Steve main and off in his hands and fires a click on block; the defaults make
     * it an uncancelled right click.
     */
    private fun click(server: Server, main: Material, off: Material = Material.AIR, action: Action = Action.RIGHT_CLICK_BLOCK, cancelled: Boolean = false) {
        val steve = Player("Steve", PlayerInventory(ItemStack(main), ItemStack(off)))
        server.pluginManager.callEvent(PlayerInteractEvent(steve, action, block).apply { setCancelled(cancelled) })
    }

    @Test
    fun `back into a world needs its permission`() {
        val server = enable("HuskHomes" to JavaPlugin())
        assertContains(logs, "HuskHomes is hooked")
        // Debug goes on before the back, because the attempt line checked below is expected only
        // with it.
        Config.debug = true
        // Without huskhomes.back.world_nether the back is cancelled, and Steve gets exactly one
        // message, red and naming the world.
        val denied = back(server)
        assertTrue(denied.isCancelled())
        assertContains(logs, "Player Steve is trying to use back in world world_nether")
        val message = denied.teleport.executor.messages.single() as TextComponent
        assertEquals(NamedTextColor.RED, message.color())
        assertContains(message.content(), "world_nether")
        // With that world's node, the back stays uncancelled and no message is sent.
        val allowed = back(server, "huskhomes.back.world_nether")
        assertFalse(allowed.isCancelled())
        assertTrue(allowed.teleport.executor.messages.isEmpty())
    }

    @Test
    fun `spawn eggs used on blocks are logged`() {
        val core = CoreProtect()
        val server = enable("CoreProtect" to core)
        assertContains(logs, "CoreProtect is hooked")
        // Five clicks vary the hands, the action and the cancel flag; exactly two of them are
        // expected to record Steve's egg at the block.
        click(server, Material.COW_SPAWN_EGG)
        click(server, Material.AIR, Material.COW_SPAWN_EGG)
        click(server, Material.STONE, Material.COW_SPAWN_EGG)
        click(server, Material.COW_SPAWN_EGG, action = Action.LEFT_CLICK_BLOCK)
        click(server, Material.COW_SPAWN_EGG, cancelled = true)
        // Each entry pairs "#", the player name, "-" and the material with the clicked block's
        // location.
        assertEquals(List(2) { "#Steve-COW_SPAWN_EGG" to block.location }, core.api.interactions)
    }

    @Test
    fun `a disabled or pre-9 CoreProtect is not hooked`() {
        // Both a disabled API and one whose APIVersion is 8 must leave the hook off and record no
        // interaction.
        for (core in listOf(CoreProtect(enabled = false), CoreProtect(version = 8))) {
            click(enable("CoreProtect" to core), Material.COW_SPAWN_EGG)
            assertContains(logs, "CoreProtect not found, not hooked")
            assertTrue(core.api.interactions.isEmpty())
        }
    }
}

/** In a JVM of its own, where Config is not loaded yet. */
class ConfigTest {
    @Test
    fun `alone, config is written and reloaded, nothing is hooked, LibertyBans falls back`() {
        // Reading debug before any enable must throw, so Config holds no value until it is loaded.
        assertFailsWith<IllegalStateException> { Config.debug }
        val server = enable()
        for (name in listOf("HuskHomes", "CoreProtect", "PlasmoVoice")) assertContains(logs, "$name not found, not hooked")
        // With HuskHomes absent, a back without any permission is not cancelled.
        assertFalse(back(server).isCancelled())
        // Without LibertyBans, isMute answers false with end 0 and revokeMute false, for any UUID.
        assertEquals(false to 0L, LibertyMain.isMute(UUID.randomUUID()))
        assertFalse(LibertyMain.revokeMute(UUID.randomUUID()))
        val plugin = server.pluginManager.getPlugin("LetsExpand")!!
        val file = File(plugin.dataFolder, "config.yml")
        // The first enable writes the default config with only debug false.
        assertEquals("debug: false\n", file.readText())
        // The edited file is only seen after Config.reload.
        file.writeText("debug: true\n")
        Config.reload(plugin)
        assertTrue(Config.debug)
    }
}
