/*
 * Tests ArenaShopViewModel without any fragment or activity. With one user stored, fetchUrlOnce
 * must deliver exactly one URL to the observer: the arenaShopUrl setting plus the embedding query
 * with the user's serverId. A hand-made LifecycleOwner, already RESUMED, lets observeUrl deliver
 * values at once. The test idles the main looper until the first value arrives or ten seconds
 * pass.
 */
package de.zalrinia.amfa.feature.arena.shop

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import de.zalrinia.amfa.data.dao.UserDao
import de.zalrinia.amfa.data.entity.User
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The shop page is opened embedded, with the signed-in user's session.
 */
@RunWith(RobolectricTestRunner::class)
class ArenaShopViewModelTest {

    @Test
    fun shopUrlCarriesTheUsersSession() {
        val user = User().apply { serverId = "session-42"; publicId = "fan-1"; name = "Fan" }
        UserDao.getInstance().storeAll(listOf(user))
        val owner = object : LifecycleOwner {
            // Set to RESUMED at creation, so the observer counts as active before anything is
            // published.
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        val urls = mutableListOf<String?>()
        val viewModel = ArenaShopViewModel()
        // Each published value, null included, is appended, so the list shows how many times the
        // URL was published.
        viewModel.observeUrl(owner) { urls += it }

        // Publishing happens asynchronously; the loop below waits for it.
        viewModel.fetchUrlOnce()
        val deadline = System.currentTimeMillis() + 10_000
        while (urls.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }

        UserDao.getInstance().deleteAllExcept(listOf(user))

        // single() fails unless exactly one value was delivered, and the expected value is built
        // from the live setting rather than a fixed address.
        assertEquals(
            SettingsPreferences.getInstance().arenaShopUrl + "?mode=embedded&sessionReuse=externalSubject&session=session-42",
            urls.single()
        )
    }
}
