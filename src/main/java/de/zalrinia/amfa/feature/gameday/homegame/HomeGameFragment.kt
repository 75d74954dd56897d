/*
 * Shows the next home game in a header, a parking view of lot states and a two-tab pager with an
 * info page and a web page. The view binding exists only from onCreateView to onDestroyView.
 * onViewCreated builds the pager and binds cached data, onResume asks the game and parking
 * managers to reload, and the two onEvent handlers reread the services and rebind. The header and
 * parking view are filled from ServiceProvider, never from the event payloads.
 */
package de.zalrinia.amfa.feature.gameday.homegame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalrinia.android.ui.viewpager.addPageSelectedListener
import de.zalrinia.amfa.DrawableIds
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.networking.events.CurrentHomeGameLoadedEvent
import de.zalrinia.amfa.common.networking.events.ParkingLotEvent
import de.zalrinia.amfa.common.networking.image.TeamLogoRequest
import de.zalrinia.amfa.common.networking.manager.adler.game.GameManager
import de.zalrinia.amfa.common.networking.manager.parking.ParkingLotStateManager
import de.zalrinia.amfa.common.ui.fragment.MessageFragment
import de.zalrinia.amfa.common.ui.view.adapter.FragmentTabAdapter
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.data.entity.Game
import de.zalrinia.amfa.databinding.ParkingTabsBinding
import de.zalrinia.amfa.feature.arena.logic.showSheet
import de.zalrinia.amfa.feature.gameday.homegame.info.HomeGameInfoFragment
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig
import de.zalrinia.amfa.feature.web.WebPage
import de.zalrinia.amfa.feature.web.WebPageFragment
import java.util.Locale

class HomeGameFragment :
  MessageFragment(StringResourceIds.myHomeGameTitle, ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK)) {

  private val parkingManager = ParkingLotStateManager()

  private var binding: ParkingTabsBinding? = null
  /**
   * Throws IllegalStateException when no view exists, so every method that touches B must run
   * between onCreateView and onDestroyView.
   */
  private inline val B get() = checkNotNull(binding)

  private var game: Game? = null

  private fun bindGameData() {
    // When findNextGame returns null, bindGame shows the empty header instead.
    bindGame(ServiceProvider.getGameService().findNextGame())

    B.parkingView.parkingLotStates = ServiceProvider.getParkingLotStateService().all
  }

  private fun setupPager() {
    val infoAdapter = FragmentTabAdapter(childFragmentManager)
    infoAdapter.addFragment(HomeGameInfoFragment(), getString(StringResourceIds.homeGameInfoTabTitle))
    // The web tab receives this fragment's own toolbarConfig.
    infoAdapter.addFragment(
      WebPageFragment.newInstanceWithToolbar(WebPage.MY_HOME_GAME, toolbarConfig),
      getString(StringResourceIds.homeGameWebTabTitle)
    )

    B.apply {
      viewPager.adapter = infoAdapter
      // Collapse the parking view whenever another page is selected
      viewPager.addPageSelectedListener {
        parkingView.expanded = false
      }
      tabLayout.setupWithViewPager(viewPager)
      // Clicks are dropped when the fragment has no context; otherwise the item opens in a sheet.
      parkingView.onItemClicked = { item ->
        context?.showSheet(item)
      }
    }
  }

  /**
   * Runs on every onResume, so returning to the screen refetches both the current home game and
   * the parking lot states.
   */
  private fun requestDataSync() {
    GameManager.loadCurrentHomeGame()
    parkingManager.fetchParkingLotStates()
  }

  private fun bindGame(game: Game?) {
    this.game = game
    if (game != null) {
      bindHeader(game)
    } else {
      showEmptyHeader()
    }
  }

  private fun bindHeader(game: Game) {
    val ctx = context ?: return
    B.apply {
      infoLayout.let {
        // Both logo requests use the first image view's current width; the boolean is true for the
        // first view and false for the second.
        val widthPx = infoLayout.imageFirst.width
        TeamLogoRequest(game, true, it.imageFirst, widthPx).submit()
        TeamLogoRequest(game, false, it.imageSecond, widthPx).submit()

        it.textSecond.text = game.getMatchDayInfo(ctx)
        // Date and time of matchStart in short style, joined as "date - time".
        it.textFirst.text = String.format(
          Locale.getDefault(),
          "%s - %s",
          org.joda.time.format.DateTimeFormat.shortDate().print(game.matchStart),
          org.joda.time.format.DateTimeFormat.shortTime().print(game.matchStart)
        )
        it.textFirst.visibility = View.VISIBLE
      }
    }
  }

  /**
   * Puts the placeholder logo on the first image, clears the second to transparent, and hides the
   * date line with GONE so it takes no space; bindHeader makes it VISIBLE again.
   */
  private fun showEmptyHeader() {
    B.apply {
      infoLayout.let {
        it.imageFirst.setImageResource(DrawableIds.noHomeGameLogo)
        it.imageSecond.setImageResource(android.R.color.transparent)

        it.textSecond.text = getString(StringResourceIds.noHomeGameText)
        it.textFirst.text = null
        it.textFirst.visibility = View.GONE
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ParkingTabsBinding.inflate(inflater, container, false).also { binding = it }.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * Ignores the event contents and reads the next game from the game service again.
   */
  @Suppress("unused_parameter")
  fun onEvent(event: CurrentHomeGameLoadedEvent) {
    bindGame(ServiceProvider.getGameService().findNextGame())
  }

  override fun onResume() {
    super.onResume()
    requestDataSync()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupPager()
    bindGameData()
  }

  /**
   * Replaces the parking view's states with everything the parking lot state service currently
   * holds.
   */
  @Suppress("unused_parameter")
  fun onEvent(event: ParkingLotEvent) {
    B.parkingView.parkingLotStates = ServiceProvider.getParkingLotStateService().all
  }

}
