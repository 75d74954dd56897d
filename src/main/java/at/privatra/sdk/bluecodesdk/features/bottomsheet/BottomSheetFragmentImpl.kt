/*
 * Shows a full-height bottom sheet dialog that hosts a stack of child fragments supplied by its
 * view model, under a toolbar with back and close buttons. The view model's model chooses the
 * fragment to show, the title, the background tint and the toolbar visibility. showFragment puts
 * each fragment into the content container and records it on the child back stack. Back and close
 * presses, from the dialog or the toolbar, go to the view model, which answers through the
 * navigateBack and dismiss flows collected in bindData.
 */
package at.privatra.sdk.bluecodesdk.features.bottomsheet

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentBottomSheetBinding
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewFragment
import at.privatra.sdk.bluecodesdk.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.bluecodesdk.presentation.extensions.height
import at.privatra.sdk.bluecodesdk.presentation.extensions.setBackgroundTint
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.ViewLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.secure.setScreenProtection
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import at.privatra.sdk.bluecodesdk.injection.KoinComponent

internal class BottomSheetFragmentImpl : BottomSheetFragment(), KoinComponent {

    /**
     * onCreateView assigns a binding inflated against the real container, so later reads of
     * binding use that one.
     */
    private var binding by viewLifecycleLazy { BcuiFragmentBottomSheetBinding.inflate(layoutInflater, null, false) }

    private val viewModel: BottomSheetViewModel by viewModel()
    private val lifecycleObserver: ViewLifecycleObserver by inject()
    private val viewStateRepository: ViewStateRepository by inject()

    /**
     * Expands the BottomSheet dialog once it is shown.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onBackButtonClicked(view: View) {
        // lastOrNull hands the view model the most recently added child fragment, or null when
        // none is added.
        val fragments = childFragmentManager.fragments
        viewModel.onBackPressed(fragments.lastOrNull())
    }

    // Keeps the parent from intercepting touches while the content is being touched
    @SuppressLint("ClickableViewAccessibility")
    private fun interceptTouch(view: View, event: MotionEvent): Boolean {
        // ACTION_DOWN stops the parent from intercepting the rest of the gesture, and ACTION_UP
        // allows interception again.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
            else -> Unit
        }

        // The event still reaches the view's own handler, and returning true marks it as consumed
        // by this listener.
        view.onTouchEvent(event)

        return true
    }

    private fun onCloseButtonClicked(view: View) {
        viewModel.onClosePressed()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        binding.content.setOnTouchListener { view, event -> interceptTouch(view, event) }
    }

    private fun bindData() {
        // The tint is applied only when the model and its background color are both non-null, and
        // the color goes through toInt first.
        viewModel.model?.backgroundColor?.let { backgroundColor ->
            binding.root.setBackgroundTint(backgroundColor.toInt())
            binding.contentRoot.setBackgroundTint(backgroundColor.toInt())
        }

        binding.apply {
            backButton.setOnClickListener { view -> onBackButtonClicked(view) }
            closeButton.setOnClickListener { view -> onCloseButtonClicked(view) }
        }

        // isBack is false, so nothing is popped before the model's fragment is added.
        showFragment(false)

        // Each flow gets its own coroutine because collect suspends until its flow completes, and
        // both run in the fragment's lifecycleScope.
        lifecycleScope.launch {
            viewModel.navigateBack.collect {
                popBackStack()
            }
        }

        lifecycleScope.launch {
            viewModel.dismiss.collect {
                dismissAllowingStateLoss()
            }
        }

        setupTouchListener()
    }

    // region - LifeCycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity theme is set before setStyle so the dialog is built with the BCUi bottom
        // sheet style.
        activity?.setTheme(R.style.BCUi_Theme)
        setStyle(STYLE_NORMAL, R.style.BCUi_Theme_BottomSheetDialogStyle)

        // The observer is registered here, and its init(view) call follows later in onViewCreated.
        lifecycle.addObserver(lifecycleObserver)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        // Overriding onBackPressed sends system back to the view model instead of cancelling the
        // dialog, and setCanceledOnTouchOutside(false) stops taps outside the sheet from closing
        // it.
        val bottomSheetDialog = object : BottomSheetDialog(context, theme) {
            override fun onBackPressed() {
                val fragments = childFragmentManager.fragments
                viewModel.onBackPressed(fragments.lastOrNull())
            }
        }.also { it.setCanceledOnTouchOutside(false) }

        bottomSheetDialog.behavior?.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(view: View, slideOffset: Float) {
                }

                override fun onStateChanged(view: View, newState: Int) {

                    // On each expansion the sheet background is replaced with a drawable built
                    // from the overlay shape. Fill, tint, elevation and stroke are copied from the
                    // current drawable, so only the outline changes.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        try {
                            val model = ShapeAppearanceModel.builder(
                                requireContext(), 0, R.style.BCUi_ShapeAppearanceOverlay_BottomSheet
                            ).build()

                            val materialShapeDrawable =
                                view.background as MaterialShapeDrawable
                            val newDrawable = MaterialShapeDrawable(model).apply {
                                initializeElevationOverlay(this@BottomSheetFragmentImpl.context)
                                fillColor = materialShapeDrawable.fillColor
                                tintList = materialShapeDrawable.tintList
                                elevation = materialShapeDrawable.elevation
                                strokeWidth = materialShapeDrawable.strokeWidth
                                strokeColor = materialShapeDrawable.strokeColor
                            }
                            ViewCompat.setBackground(view, newDrawable)
                        } catch (e: IllegalStateException) {
                            // ignored when the fragment is no longer attached
                        }
                    }
                }
            }
        )
        // Screen protection is applied to the dialog before the framework shows it.
        bottomSheetDialog.setScreenProtection()
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BcuiFragmentBottomSheetBinding.inflate(inflater, container, false)
        // The dialog already exists here because onCreateDialog runs before onCreateView, so the
        // listener can expand the sheet as soon as it appears.
        dialog?.setOnShowListener { dialogInterface -> expandBottomSheet(dialogInterface) }

        return binding.root
    }

    override fun onDestroy() {
        // The view model is told about the dismissal before the fragment finishes its own
        // teardown.
        viewModel.onDismissed()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        val bottomSheetDialog = dialog ?: return

        // design_bottom_sheet is the Material dialog's container for the content. Without it, the
        // height setup is skipped.
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
        bottomSheet.layoutParams?.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }

        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        // The height passed to the callback becomes the peek height, so a collapsed sheet keeps
        // that much content in view.
        view?.height { contentHeight ->
            bottomSheetBehavior.peekHeight = contentHeight
            view?.requestLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleObserver.init(view)

        bindData()
    }
    // endregion

    override fun popBackStack() {
        // With more than one entry, the top child is popped immediately and the view model drops
        // its matching entry. With one or zero entries, the call is treated like the close button,
        // for example when back is pressed on the first screen.
        if (childFragmentManager.backStackEntryCount > 1) {
            childFragmentManager.popBackStackImmediate()
            viewModel.popBackStack()
        } else {
            viewModel.onClosePressed()
        }
    }

    override fun showFragment(isBack: Boolean) {
        // popBackStack is asynchronous, so the pop runs with the pending transactions that follow
        // it.
        if (isBack) {
            childFragmentManager.popBackStack()
            viewModel.popBackStack()
        }

        val fragment = viewModel.model?.createFragment()

        // When the model yields no fragment, the current content, title and toolbar stay as they
        // are.
        if (fragment == null) {
            return
        }

        // Toolbar visibility is set only for the first fragment. If that fragment is a
        // VasWebViewFragment, its flow keeps the toolbar in sync from then on.
        if (childFragmentManager.backStackEntryCount == 0) {
            viewModel.model?.isNavigationBarVisible?.let { isNavigationBarVisible ->
                binding.toolbar.isVisible = isNavigationBarVisible
            }

            lifecycleScope.launch {
                (fragment as? VasWebViewFragment)?.isNavigationBarVisible?.collect { isNavigationBarVisible ->
                    binding.toolbar.isVisible = isNavigationBarVisible
                }
            }
        }

        viewModel.model?.title?.let { title ->
            binding.title.text = title
        }

        // This takes effect only when the fragment already has a view with layout params, and it
        // sets the height to the view model's content height.
        fragment.view?.layoutParams?.apply { height = viewModel.getContentHeight() }

        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        transaction.replace(R.id.content, fragment)
        // The entry is named after the fragment's class. commitAllowingStateLoss lets the
        // transaction run even after state is saved, but it is then not restored.
        transaction.addToBackStack(fragment::class.java.name)
        transaction.commitAllowingStateLoss()
    }
}
