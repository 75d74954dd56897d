/*
 * Shows a full-height Material bottom sheet dialog that hosts a stack of child fragments under a
 * toolbar with a title, a back button and a close button. createInstance puts the model into the
 * arguments, and onViewCreated calls bindViewModel, which hands that model to the view model,
 * shows its initial content and subscribes to its title, navigateBack and dismiss streams.
 * showFragment pushes child back-stack entries named after each content class, and popBackStack
 * removes them one at a time until it reaches the root, where it dismisses the dialog. The
 * disposables are created in onCreate and disposed in onDestroy, so they hold the subscriptions
 * added for each view.
 */
package at.privatra.sdk.ui.features.bottomsheet

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.models.BottomSheetModel
import at.privatra.sdk.ui.databinding.BcuiFragmentBottomSheetBinding
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.ui.presentation.extensions.height
import at.privatra.sdk.ui.utils.rx.subscribeMain

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

import de.CompositeDisposable

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class BottomSheetFragmentImpl : BottomSheetFragment(), KoinComponent {

    /**
     * The lazy binding inflates with no parent, but onCreateView replaces it with one inflated
     * against the container, so later reads use that one.
     */
    private var binding: BcuiFragmentBottomSheetBinding by viewLifecycleLazy {
        BcuiFragmentBottomSheetBinding.inflate(layoutInflater, null, false)
    }

    private val viewModel: BottomSheetViewModel by viewModel()

    private lateinit var disposables: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTheme(R.style.BCUi_Theme)
        // setStyle has to run here, before onCreateDialog reads theme to build the
        // BottomSheetDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BCUi_Theme_BottomSheetDialogStyle)
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        // The view model hears about the dismissal before every stream subscription added in
        // bindViewModel is dropped.
        viewModel.onDismissed()
        disposables.dispose()
        super.onDestroy()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BcuiFragmentBottomSheetBinding.inflate(inflater, container, false)
        // Forces the sheet to open fully expanded when the dialog is shown, rather than stopping
        // at its peek height.
        dialog?.setOnShowListener {
            val sheetDialog = dialog as? BottomSheetDialog
            val bottomSheet = sheetDialog?.behavior
            bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // design_bottom_sheet is the Material sheet container; it is stretched to match its
            // parent, and its peek height is set to this fragment's view height once the height
            // helper reports it.
            dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { view ->
                view.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                val behaviour: BottomSheetBehavior<View> = BottomSheetBehavior.from(view)
                this@BottomSheetFragmentImpl.view?.height { height ->
                    behaviour.peekHeight = height
                    // Request layout so that the new peek height is applied
                    this@BottomSheetFragmentImpl.view?.requestLayout()
                }
            }
        }
    }

    override fun isNavigationBarVisible(): Boolean {
        return binding.toolbar.visibility == View.VISIBLE
    }

    override fun setNavigationBarVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden toolbar also gives up its space.
        binding.toolbar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The back key is routed to the view model instead of cancelling the dialog, so closing
        // happens only through its navigateBack or dismiss streams.
        val dialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                // Prevent dropping back by dismiss
                viewModel.onBackPressed()
            }
        }
        // Taps outside the sheet do not dismiss it either.
        dialog.setCanceledOnTouchOutside(false)
        dialog.behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Each time the sheet expands, its background is replaced with one built from the
                // overlay shape style.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    ViewCompat.setBackground(bottomSheet, createBackground(bottomSheet))
                }
            }
        })

        return dialog
    }

    override fun showFragment(title: String?, content: Fragment, clear: Boolean) {
        // Entries are named by class name, so showing a fragment whose class is already on the
        // stack does nothing; for example, the initial content is not added twice when the view is
        // recreated.
        if (findBackStackEntry(content::class.java.name) == null) {
            if (clear) {
                childFragmentManager.popBackStack()
                viewModel.popBackStack()
            }
            viewModel.update(title, content)
            // Only content that already has a view gets its height from the view model; a fresh
            // fragment keeps its own layout height.
            content.view?.let { contentView ->
                contentView.layoutParams?.let { param ->
                    val height = viewModel.getContentHeight()
                    param.height = height
                }
            }
            // commitAllowingStateLoss lets the transaction go through even after state is saved,
            // and the class-name entry is what findBackStackEntry matches on.
            childFragmentManager.beginTransaction()
                .replace(R.id.content, content)
                .addToBackStack(content::class.java.name)
                .commitAllowingStateLoss()
        }
    }

    private fun bindViewModel() {
        // The arguments come from createInstance; initializeModel throws if the model is missing.
        arguments?.let { args ->
            initializeModel(args, viewModel)
        }

        viewModel.title.subscribeMain { binding.title.text = it }
            .let { disposables.add(it) }

        binding.backButton.setOnClickListener { viewModel.onBackPressed() }
        binding.closeButton.setOnClickListener { viewModel.onClosePressed() }

        // The initial content is shown without a title and passes through the same duplicate check
        // as any other content.
        viewModel.content?.let { content ->
            showFragment(null, content)
        }

        viewModel.navigateBack.subscribeMain { popBackStack() }
            .let { disposables.add(it) }

        viewModel.dismiss.subscribeMain { dismissAllowingStateLoss() }
            .let { disposables.add(it) }

        setupContentTouchListener()
    }

    private fun setupContentTouchListener() {
        // Keep the parent from intercepting touches while the content is pressed
        binding.content.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN ->
                    // Disallow the touch request for parent scroll on touch of child view
                    v.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP ->
                    // Allow the touch request for parent scroll on touch of child view
                    v.parent.requestDisallowInterceptTouchEvent(false)
            }
            v.onTouchEvent(event)
            true
        }
    }

    /**
     * Builds the shape from the overlay style and copies the fill, tint, elevation and stroke from
     * the current background, which must be a MaterialShapeDrawable or the cast throws.
     */
    private fun createBackground(view: View): MaterialShapeDrawable {
        val shapeAppearanceModel = ShapeAppearanceModel.builder(
            context,
            0,
            R.style.BCUi_ShapeAppearanceOverlay_BottomSheet,
        ).build()
        val from = view.background as MaterialShapeDrawable
        return MaterialShapeDrawable(shapeAppearanceModel).apply {
            initializeElevationOverlay(context)
            fillColor = from.fillColor
            tintList = from.tintList
            elevation = from.elevation
            strokeWidth = from.strokeWidth
            strokeColor = from.strokeColor
        }
    }

    /**
     * Scans every entry and returns the name if any entry has it, or null if none does or the
     * stack is empty.
     */
    private fun findBackStackEntry(name: String): String? {
        var result: String? = null
        repeat(childFragmentManager.backStackEntryCount) { entry ->
            if (childFragmentManager.getBackStackEntryAt(entry).name == name) {
                result = name
            }
        }
        return result
    }

    override fun popBackStack() {
        // With 2 entries, it pops to 1 at once so that fragments.last() is already the new top for
        // the view model; with 1 or 0 entries, it dismisses the dialog.
        if (childFragmentManager.backStackEntryCount > 1) {
            childFragmentManager.popBackStackImmediate()
            viewModel.popBackStack(childFragmentManager.fragments.last())
        } else {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private fun initializeModel(bundle: Bundle, viewModel: BottomSheetViewModel) {
            viewModel.initialize(
                bundle.getParcelable("EXTRA_MODEL") ?: throw Exception("Bottom sheet model no set!"),
            )
        }

        fun createInstance(model: BottomSheetModel): BottomSheetFragment {
            return BottomSheetFragmentImpl().apply {
                // This key must match the one initializeModel reads.
                arguments = Bundle(1).apply { putParcelable("EXTRA_MODEL", model) }
            }
        }
    }
}
