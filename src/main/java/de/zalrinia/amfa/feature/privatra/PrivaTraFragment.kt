/*
 * Hosts the Privatra SDK's payment screen as a child fragment and reacts to its payment results.
 * The child is created in onViewCreated and placed in the content frame. While the screen is
 * resumed, a local broadcast receiver listens for SDK tracking events. A successful or failed
 * payment marks the screen finished; if the fragment was created with navigateBackAfterPayment, it
 * then leaves after a delay and also closes a ticket shop screen beneath it. Back presses show the
 * default navigation only until a payment has finished.
 */
package de.zalrinia.amfa.feature.privatra

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnPaymentFailed
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnPaymentSuccessful
import at.privatra.sdk.bluecodesdk.public_.models.toBCUiEvent
import at.privatra.sdk.bluecodesdk.public_.views.privatra.BCUiPrivatraFragment
import com.zalrinia.android.ui.putArguments
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.ViewIds
import de.zalrinia.amfa.databinding.FrameContainerBinding
import de.zalrinia.amfa.feature.couponcenter.ticket.TicketShopFragment
import de.zalrinia.amfa.feature.navigation.BackPressHandler
import de.zalrinia.amfa.feature.navigation.NavigationActions
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PrivaTraFragment : BrightnessAwareFragment(StringResourceIds.privaTra, ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK)), BackPressHandler {
    companion object {
        private const val ARGUMENT_NAVIGATE_BACK_AFTER_PAYMENT = "ARGUMENT_NAVIGATE_BACK_AFTER_PAYMENT"

        @JvmStatic
        fun newInstance(navigateBackAfterPayment: Boolean): PrivaTraFragment =
            PrivaTraFragment().apply {
                // The flag travels in the arguments bundle, so it is still there when the fragment
                // is recreated from saved state.
                putArguments(
                    ARGUMENT_NAVIGATE_BACK_AFTER_PAYMENT to navigateBackAfterPayment
                )
            }
    }

    private var binding: FrameContainerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws on
     * the null binding.
     */
    private val viewBinding get() = binding!!

    private var privaTraFragment: BCUiPrivatraFragment? = null
    private val paymentResultReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Other tracking events are converted too but ignored; success and failure take the
            // same path.
            val privaTraEvent = intent?.toBCUiEvent()
            if (privaTraEvent is BCUiTrackingEventOnPaymentSuccessful) {
                onPaymentFinished()
            } else if (privaTraEvent is BCUiTrackingEventOnPaymentFailed) {
                onPaymentFinished()
            }
        }
    }

    /**
     * Never reset in this class, so once set it stays true for this instance.
     */
    private var paymentFinished = false

    private val navigateBackAfterPayment: Boolean
        get() = arguments?.getBoolean(ARGUMENT_NAVIGATE_BACK_AFTER_PAYMENT) ?: false

    private fun addPrivaTraFragment() {
        privaTraFragment = BCUiPrivatraFragment.createInstance()
        childFragmentManager.beginTransaction()
            .replace(ViewIds.contentFrame, privaTraFragment!!)
            .commitAllowingStateLoss()
    }

    private fun onPaymentFinished() {
        paymentFinished = true
        if (navigateBackAfterPayment) {
            privaTraFragment?.onDestroy()
            privaTraFragment = null

            lifecycleScope.launch(Dispatchers.Main) {
                // Navigation waits 1000 ms on the main dispatcher; because lifecycleScope is used,
                // the wait is cancelled if the fragment is destroyed first.
                delay(1000)
                // Looks at the entry one below the top of the parent back stack. With a stack of
                // Home, TicketShopFragment and PrivaTraFragment, the count is 3, so index 1 names
                // TicketShopFragment, goBack runs twice and both screens close.
                val shouldHandleTicketShopBack = parentFragmentManager.getBackStackEntryAt(parentFragmentManager.backStackEntryCount - 2).name == TicketShopFragment::class.java.simpleName

                goBack()

                if (shouldHandleTicketShopBack) {
                    goBack()
                }
            }
        }
    }


    override fun onBackPressed(): Boolean {
        // Once the payment is finished, the default navigation is not shown again
        if (!paymentFinished) {
            (activity as? NavigationActions)?.showDefault()
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrameContainerBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(paymentResultReceiver)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Registered in onResume and removed in onPause, so results broadcast while the screen is
        // paused are not received.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            paymentResultReceiver, IntentFilter(BCUiTrackingEvent.actionName)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addPrivaTraFragment()
    }
}
