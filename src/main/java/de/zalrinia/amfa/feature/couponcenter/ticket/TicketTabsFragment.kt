/*
 * Shows tickets in three tabs: a ticket list, a shop web page and an info page. The binding lives
 * from onCreateView until onDestroyView, and onViewCreated builds the pager and links the tab row
 * to it.
 */
package de.zalrinia.amfa.feature.couponcenter.ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.ui.fragment.MessageFragment
import de.zalrinia.amfa.common.ui.view.adapter.FragmentTabAdapter
import de.zalrinia.amfa.databinding.TabPagerBinding
import de.zalrinia.amfa.feature.couponcenter.ticket.list.EmptyTicketsFragment
import de.zalrinia.amfa.feature.couponcenter.ticket.list.TicketListFragment
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarState
import de.zalrinia.amfa.feature.web.WebPage
import de.zalrinia.amfa.feature.web.WebPageFragment

class TicketTabsFragment : MessageFragment(
    StringResourceIds.ticketsTitle,
    ToolbarBackground.BLUE,
    NavigationAction.BACK
), ToolbarState {

    private var binding: TabPagerBinding? = null
    /**
     * This throws if used before onCreateView or after onDestroyView, so it may only be read while
     * the view exists.
     */
    private val requireBinding: TabPagerBinding
        get() = binding!!

    private fun createPagerAdapter(): PagerAdapter {
        // The child fragment manager ties the tab fragments to this fragment rather than to the
        // activity.
        return FragmentTabAdapter(childFragmentManager).apply {
            addFragment(TicketListFragment(), getString(StringResourceIds.ticketsTitle))
            addFragment(createPrivatraTab(), getString(StringResourceIds.SHOP_TAB))
            addFragment(EmptyTicketsFragment(), getString(StringResourceIds.infoTabTitle))
        }
    }

    private fun createPrivatraTab(): WebPageFragment {
        return WebPageFragment.newInstanceWithToolbar(WebPage.TICKETS, toolbarConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabPagerBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps no reference to the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One page is kept alive on each side of the current page, so with the shop tab selected
        // all three tabs stay loaded.
        requireBinding.viewPager.offscreenPageLimit = 1

        requireBinding.viewPager.adapter = createPagerAdapter()
        // This must run after the adapter is set, because the tab titles come from the adapter's
        // page titles.
        requireBinding.tabLayout.setupWithViewPager(requireBinding.viewPager)
    }
}
