/*
 * Shows the cards from CardContainerViewModel in a ViewPager2, with a numbered tab strip and back,
 * forward and cancel buttons, and sends swipes, page changes and clicks back to the view model.
 * onCreate creates the disposable container, then onViewCreated runs setupObservers, which shows
 * progress, builds the pager and then wires navigation. The first card list that arrives while the
 * adapter is empty jumps to the current card, reveals the view and hides progress. Subscriptions
 * are cleared when the view is destroyed and disposed when the fragment is destroyed.
 */
package at.privatra.sdk.ui.features.card.cardcontainer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.databinding.BcuiFragmentCardContainerBinding
import at.privatra.sdk.ui.features.base.BCUiBaseFragment
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.ui.presentation.extensions.setBooleanVisibility
import at.privatra.sdk.ui.presentation.views.viewpager.ZoomOutPageTransformer
import at.privatra.sdk.ui.presentation.viewservices.progress.ProgressService
import at.privatra.sdk.ui.utils.rx.subscribeMain
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class CardContainerFragment : BCUiBaseFragment(), KoinComponent {

    private val viewModel: CardContainerViewModel by viewModel()
    private val progressService: ProgressService by inject { parametersOf(this) }

    /**
     * The first lambda undoes what setupViewPager and bindNavigation set up: it detaches the tab
     * mediator and drops the pager adapter, which holds this fragment.
     */
    private var binding by viewLifecycleLazy({
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding.viewPager.adapter = null
        cardsAdapter = null
    }) {
        BcuiFragmentCardContainerBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Created in onCreate, so it exists before onViewCreated adds subscriptions.
     */
    private lateinit var disposables: CompositeDisposable
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var cardsAdapter: CardsAdapter? = null

    private fun setupObservers() {
        progressService.progressVisible.accept(true)
        // Must run before bindNavigation, because TabLayoutMediator.attach throws if the
        // ViewPager2 has no adapter yet.
        setupViewPager()
        bindNavigation()

        disposables.add(viewModel.disableActions.subscribeMain { disable ->
            binding.viewPager.isUserInputEnabled = !disable
            // Blocks tab clicks as well as swipes while actions are disabled, so the tab strip
            // cannot change the page either.
            binding.tabLayout.touchables?.forEach {
                it.isClickable = !disable
            }
        })
    }

    private fun bindCancelButton() {
        disposables.add(viewModel.showCancel.subscribeMain { visible ->
            binding.cancelButton.setBooleanVisibility(visible)
        })
        binding.cancelButton.setOnClickListener {
            viewModel.onCancelClicked()
        }
    }

    private fun bindNavigation() {
        tabLayoutMediator =
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
                tab.text = (position + 1).toString()
            }.also {
                it.attach()
            }

        disposables.add(viewModel.backButtonEnabled.subscribeMain { visible ->
            binding.backButton.isEnabled = visible
        })
        binding.backButton.setOnClickListener {
            viewModel.onBackButtonClicked()
        }

        disposables.add(viewModel.forwardButtonEnabled.subscribeMain { visible ->
            binding.forwardButton.isEnabled = visible
        })
        binding.forwardButton.setOnClickListener {
            viewModel.onForwardButtonClicked()
        }

        binding.viewPager
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Only an active drag counts as scrolling; settling and idle both report
                    // false.
                    viewModel.isScrolling.accept(state == ViewPager2.SCROLL_STATE_DRAGGING)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Also fires for selections made by setCurrentItem in the currentCardIndex
                    // subscription, so programmatic jumps are reported back too.
                    viewModel.onPageSelected(position, true)
                }
            })

        disposables.add(viewModel.tabLayoutVisibility.subscribeMain {
            binding.tabLayoutContainer.setBooleanVisibility(it)
            binding.backButton.setBooleanVisibility(it)
            binding.forwardButton.setBooleanVisibility(it)
            // The spacer is shown exactly when the indicator row is hidden.
            binding.indicatorInvisibleSpacer.setBooleanVisibility(!it)
        })
    }

    private fun setupViewPager() {
        cardsAdapter = CardsAdapter(this@CardContainerFragment)
        binding.viewPager.adapter = cardsAdapter
        binding.viewPager.setPageTransformer(ZoomOutPageTransformer())

        // distinctUntilChanged skips an equal list, avoiding a needless full rebind through
        // notifyDataSetChanged.
        disposables.add(viewModel.cardIds.distinctUntilChanged().subscribeMain { items ->
            cardsAdapter?.let { adapter ->
                val isFirstTime = adapter.itemCount == 0
                adapter.setItems(items)
                adapter.notifyDataSetChanged()
                // On the first load jump to the current card and reveal the content
                if (isFirstTime) {
                    // Reads the latest index directly instead of waiting for the currentCardIndex
                    // subscription below.
                    val index = viewModel.currentCardIndex.value
                    // Without animation, so the first card shown is already the current one.
                    binding.viewPager.setCurrentItem(index, false)
                    // Delayed until after layout: resets the tab strip scroll, then selects the
                    // tab matching the pager index.
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.tabLayout.scrollX = 0
                        binding.tabLayout.getTabAt(index)?.select()
                    }, 500)

                    this@CardContainerFragment.view?.visibility = View.VISIBLE
                    progressService.progressVisible.accept(false)
                }
            }
        })

        disposables.add(viewModel.currentCardIndex.subscribeMain {
            binding.viewPager.setCurrentItem(it, true)
            // Reapplies the ZoomOutPageTransformer to the pages shortly after the smooth scroll
            // starts.
            binding.viewPager.postDelayed({
                binding.viewPager.requestTransform()
            }, 50)
        })

        // Once laid out, caps the pager height at the maximum card height
        binding.viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removes itself first, so the height cap and cancel binding happen only on the
                // first layout.
                view.removeOnLayoutChangeListener(this)
                // Without an activity the cap is Int.MAX_VALUE, so the pager is never shrunk.
                val maxHeight = activity?.resources?.getDimension(R.dimen.bcui_card_height_max)?.toInt() ?: Int.MAX_VALUE
                // Example: with a measured height of 900 px and a cap of 700 px, the height
                // becomes 700 px.
                if (binding.viewPager.height > maxHeight) {
                    binding.viewPager.layoutParams.height = maxHeight
                }
                // The cancel button is bound only after the pager has been laid out and capped.
                bindCancelButton()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTheme(R.style.BCUi_Theme)
        // Created before onViewCreated uses it, cleared in onDestroyView and disposed in onDestroy.
        disposables = CompositeDisposable()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates against the real container, so the root gets layout params from its parent.
        binding = BcuiFragmentCardContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the same container accepts new subscriptions if the view
        // is created again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Final disposal; the container rejects later additions after this.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    companion object {
        /**
         * Creates a fragment with no arguments; all of its state comes from the view model.
         */
        fun createInstance() = CardContainerFragment()
    }
}
