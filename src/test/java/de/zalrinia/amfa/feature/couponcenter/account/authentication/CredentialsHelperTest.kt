package de.zalrinia.amfa.feature.couponcenter.account.authentication

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Smart Lock through the Credentials API: on a host without Google Play services both the request
 * and the save end in the failure code (1), with no credential and no resolution screen.
 */
@RunWith(RobolectricTestRunner::class)
class CredentialsHelperTest {

    @Test
    fun withoutPlayServicesRequestAndSaveReportFailure() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val client = CredentialsHelper.createClient(activity)
        val requested = mutableListOf<Any?>()
        val saved = mutableListOf<Int>()

        CredentialsHelper.requestCredentials(client, activity) { code, credential -> requested.addAll(listOf(code, credential)) }
        CredentialsHelper.saveCredentials(client, activity, "fan@club.example", "Falcons2026!") { code -> saved.add(code) }
        val deadline = System.currentTimeMillis() + 20_000
        while ((requested.isEmpty() || saved.isEmpty()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(listOf<Any?>(1, null), requested)
        assertEquals(listOf(1), saved)
    }
}
