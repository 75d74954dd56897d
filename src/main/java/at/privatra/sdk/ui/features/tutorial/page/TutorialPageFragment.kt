/*
 * A fragment that shows a single tutorial page. createInstance stores the page in the arguments.
 * onViewCreated copies it into the fragment's own TutorialPageViewModel and then binds the image,
 * texts, colors and up to two buttons from it. Pressing a button passes its page button to the
 * parent fragment's BCUiTutorialViewModel, which decides what happens.
 */
package at.privatra.sdk.ui.features.tutorial.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import at.privatra.sdk.token.BCTutorialPage
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BCUiDialogModel
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.databinding.BcuiFragmentTutorialPageBinding
import at.privatra.sdk.ui.features.base.BCUiBaseFragment
import at.privatra.sdk.ui.features.tutorial.BCUiTutorialViewModel
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.ui.presentation.extensions.loadInto
import at.privatra.sdk.ui.presentation.extensions.setBackgroundColorRes
import at.privatra.sdk.ui.presentation.views.button.Button
import com.bumptech.glide.Glide
import de.a_2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TutorialPageFragment : BCUiBaseFragment(), KoinComponent {

    companion object {
        /**
         * The page goes into the arguments bundle under "EXTRA_TUTORIAL_PAGE", so it is restored
         * along with the fragment when the fragment is recreated.
         */
        fun createInstance(tutorialPage: BCTutorialPage): TutorialPageFragment {
            return TutorialPageFragment().apply {
                arguments = Bundle(1).apply {
                    putParcelable("EXTRA_TUTORIAL_PAGE", tutorialPage)
                }
            }
        }

        /**
         * Throws if the bundle lacks the page, so a fragment built without createInstance but
         * given some other arguments fails here instead of showing an empty page.
         */
        private fun initModel(arguments: Bundle, model: TutorialPageViewModel) {
            val page = arguments.getParcelable<BCTutorialPage>("EXTRA_TUTORIAL_PAGE")
                ?: throw Exception("Tutorial page not set!")
            model.init(page)
        }
    }

    /**
     * Resolved in the parent fragment's scope, so all page fragments share one
     * BCUiTutorialViewModel. It is lazy so the lookup happens only once the fragment is attached,
     * and requireParentFragment throws if the fragment is not nested in another fragment.
     */
    private val parentViewModel by lazy { requireParentFragment().getViewModel<BCUiTutorialViewModel>() }
    private val pageViewModel by viewModel<TutorialPageViewModel>()
    private val settings: SettingsRepository by inject()

    /**
     * onCreateView replaces this value with a binding inflated against the real container.
     */
    private var binding: BcuiFragmentTutorialPageBinding by viewLifecycleLazy {
        BcuiFragmentTutorialPageBinding.inflate(layoutInflater, null, false)
    }
    /**
     * Created in onCreate and disposed in onDestroy, so it spans the fragment's whole life rather
     * than the life of its view.
     */
    private lateinit var disposables: a_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTheme(R.style.BCUi_Theme)
        disposables = a_2()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BcuiFragmentTutorialPageBinding.inflate(inflater, container, false)
        // A transparent background lets the host's own background show through when the config
        // enables it; otherwise the page is white.
        val backgroundColor =
            if (settings.config.enableTransparentBackground) android.R.color.transparent else R.color.privatra_white
        binding.tutorialPageRootContainer.setBackgroundColorRes(backgroundColor)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: applyArguments fills the page view model that bindContent reads. Swapped,
        // every field is still null and the page shows no content.
        applyArguments()
        bindContent()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    private fun applyArguments() {
        // With no arguments at all, initModel is not called and the page renders empty instead of
        // throwing.
        arguments?.let { initModel(it, pageViewModel) }
    }

    private fun bindContent() {
        // Without an image URL, the image view is left as the layout defines it.
        pageViewModel.imageUrl?.also {
            Glide.get(requireContext()).loadInto(
                url = it,
                into = binding.image,
            )
        }

        // A null title or message shows as empty text.
        binding.title.setText(pageViewModel.title)
        binding.message.setText(pageViewModel.message)
        // The title starts in blue and is recolored below only if the page has a titleColor; the
        // message keeps its layout color when textColor is null.
        binding.title.setTextColor(ContextCompat.getColor(requireContext(), R.color.privatra_blue))

        pageViewModel.titleColor?.toInt()?.apply {
            binding.title.setTextColor(this)
        }

        pageViewModel.textColor?.toInt()?.apply {
            binding.message.setTextColor(this)
        }

        // Cleared first, so binding again does not stack duplicate buttons.
        binding.buttonContainer.removeAllViews()

        // The secondary button is added before the primary one, so it comes first in the
        // container's order.
        pageViewModel.secondaryButton?.also {
            val buttonView = Button.createInstance(
                requireContext(),
                BCUiDialogModel.ActionModel(
                    title = it.title,
                    type = BCUiDialogModel.ActionModel.Type.CANCEL,
                ).apply {
                    // Passes the page button to the parent's buttonPressed, where
                    // BCUiTutorialViewModel acts on the button's action.
                    action = { parentViewModel.buttonPressed.accept(it) }
                },
                it.fontColor,
            )
            binding.buttonContainer.addView(buttonView)
        }

        pageViewModel.primaryButton?.also {
            // Unlike the secondary button, the primary button also takes the page button's
            // background color.
            val buttonView = Button.createInstance(
                requireContext(),
                BCUiDialogModel.ActionModel(
                    title = it.title,
                    type = BCUiDialogModel.ActionModel.Type.PRIMARY,
                ).apply {
                    action = { parentViewModel.buttonPressed.accept(it) }
                },
                textColor = it.fontColor,
                backgroundColor = it.backgroundColor,
            )

            binding.buttonContainer.addView(buttonView)
        }
    }
}
