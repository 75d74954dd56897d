/*
 * Renders the legal screen. onCreateView inflates the layout and picks a transparent or white root
 * background from the settings config. onViewCreated then binds the view model's title,
 * link-enabled text, button label and optional page colors. The legal LiveData controls
 * visibility, so the scroll container and the button show only while it holds a non-null value. A
 * button tap calls the view model's toPinView, and onCreate subscribes the navigation service to
 * the view model's navigationRequest.
 */
package at.privatra.sdk.ui.features.legal

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.databinding.BcuiFragmentLegalBinding
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.binding.booleanVisibility
import at.privatra.sdk.ui.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.ui.presentation.extensions.setBackgroundColorRes
import at.privatra.sdk.ui.presentation.viewservices.navigation.NavigationService

import de.a_2

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Concrete implementation of [BCUiLegalFragment].
 *
 * All relevant code should be placed here but the implementing programmer should not create an
 * instance of this class directly but only create an instance by using BCUiLegalFragment.createInstance().
 */
class BCUiLegalFragmentImpl : BCUiLegalFragment(), KoinComponent {
    /**
     * Tied to the view lifecycle; onCreateView replaces it with a binding inflated against the
     * real container, and bindViewModel reads views from that binding.
     */
    private var binding by viewLifecycleLazy { BcuiFragmentLegalBinding.inflate(layoutInflater, null, false) }

    private val viewModel: BCUiLegalViewModel by viewModel()

    /**
     * Koin resolves the service with this fragment as its parameter.
     */
    private val navigationService: NavigationService by inject { parametersOf(this) }

    private val settingsRepository: SettingsRepository by inject()

    /**
     * Created in onCreate and disposed in onDestroy, so it spans the fragment's lifetime rather
     * than the view's.
     */
    private lateinit var disposables: a_2

    private fun bindViewModel() {
        // Observed with viewLifecycleOwner so updates stop when the view is destroyed; a null
        // value hides both the content and the button.
        viewModel.legal.observe(viewLifecycleOwner) {
            fun updateVisibility() {
                binding.scrollViewContainer.booleanVisibility(it != null)
                binding.button.booleanVisibility(it != null)
            }

            updateVisibility()
        }

        binding.title.text = viewModel.title
        // LinkMovementMethod makes link spans clickable, and setting the text as SPANNABLE keeps
        // those spans.
        binding.text.movementMethod = LinkMovementMethod.getInstance()
        binding.text.setText(viewModel.text, TextView.BufferType.SPANNABLE)
        binding.button.text = viewModel.button

        // A null color leaves the layout's default styling; the primary color tints the title and
        // button background, and the secondary color sets the button text.
        viewModel.pagePrimaryColor?.let {
            val fillColor = it

            GradientDrawable().apply {
                setColor(fillColor)
                cornerRadius = getDpToPx(12).toFloat()
            }

            binding.title.setTextColor(it)
            binding.button.backgroundTintList = ColorStateList.valueOf(it)
        }

        viewModel.pageSecondaryColor?.let {
            binding.button.setTextColor(it)
        }

        binding.button.setOnClickListener {
            viewModel.toPinView()
        }
    }

    /**
     * Converts the given dp value to px value.
     *
     * @param dp The dp value to convert.
     * @return The converted px value.
     */
    fun getDpToPx(dp: Int): Int {
        val dm = Resources.getSystem().displayMetrics
        // Uses the system display metrics; for example, 12 dp at density 2.75 gives 33 px, and
        // toInt drops any fraction.
        return (dp * dm.density).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Applies the SDK theme to the host activity before any views are inflated.
        this.activity?.setTheme(R.style.BCUi_Theme)

        disposables = a_2()

        navigationService.subscribeViewRequest(viewModel.navigationRequest)
        disposables.b(navigationService)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BcuiFragmentLegalBinding.inflate(inflater, container, false)

        // When enableTransparentBackground is set, the host's background shows through; otherwise
        // the root is painted white.
        val color = if (settingsRepository.config.enableTransparentBackground) {
            android.R.color.transparent
        } else {
            R.color.privatra_white
        }

        binding.legalRootContainer.setBackgroundColorRes(color)

        return binding.root
    }

    override fun onDestroy() {
        // Disposed before calling super, matching the creation in onCreate.
        disposables.dispose()

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView has set up the binding, so the views and viewLifecycleOwner are
        // available.
        bindViewModel()
    }

    companion object {
        /**
         * Creates and returns a new instance of [BCUiLegalFragmentImpl].
         */
        fun createInstance(): BCUiLegalFragment {
            // Returned as the abstract type, so callers depend only on BCUiLegalFragment.
            return BCUiLegalFragmentImpl()
        }
    }
}
