/*
 * Shows the camera preview for scanning codes and wires its buttons and lifecycle to
 * BCUiScanViewModel. In setupView the fragment first hands its permission service to the view
 * model, which records whether the camera permission is granted. Only when it is granted does the
 * preview start single decoding, and only then do pause and resume act on the preview. Pause and
 * resume requests come from two places: the fragment lifecycle and the view model's onPause and
 * onResume relays. Button taps are forwarded to view model relays, and the view model posts the
 * resulting events.
 */
package at.privatra.sdk.ui.features.scan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.databinding.BcuiFragmentScanBinding
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.ui.presentation.viewservices.permission.PermissionService
import at.privatra.sdk.ui.utils.rx.subscribeMain

import com.google.android.material.button.MaterialButtonToggleGroup

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class BCUiScanFragmentImpl : BCUiScanFragment(), KoinComponent {

    // Binding
    private var binding: BcuiFragmentScanBinding by viewLifecycleLazy { BcuiFragmentScanBinding.inflate(layoutInflater, null, false) }

    // ViewModel
    private val viewModel: BCUiScanViewModel by viewModel()

    // Permission service
    private val permissionService: PermissionService by inject { parametersOf(this) }

    // Disposables
    private lateinit var disposables: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTheme(R.style.BCUi_Theme)
        // This is created once per fragment and disposed in onDestroy; the view's subscriptions
        // are cleared in onDestroyView.
        disposables = CompositeDisposable()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = BcuiFragmentScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * clear() drops this view's relay subscriptions but keeps the composite usable, so a recreated
     * view can add new ones; dispose() is left for onDestroy.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Pauses the camera and switches the torch off whenever the fragment leaves the foreground;
     * this does nothing if the permission was not granted.
     */
    override fun onPause() {
        super.onPause()
        hidePreview()
    }

    override fun onResume() {
        super.onResume()
        showPreview()
    }

    /**
     * setupView needs the inflated binding, so it runs here rather than in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        onViewSetupDone()
    }

    private fun onViewSetupDone() = Unit

    private fun setupView() {
        // The setter on this property reads the camera permission, so it must run before the
        // permissionsGranted checks below and in hidePreview and showPreview.
        viewModel.permissionService = permissionService

        // Setup toggle group
        binding.flashButtonGroup.addOnButtonCheckedListener { group, checkedId, isChecked ->
            onFlashToggled(group, checkedId, isChecked)
        }

        // Setup Bluetooth button
        binding.bluetoothButton.visibility = if (viewModel.showBlueBuy) View.VISIBLE else View.GONE
        // Tapping Bluetooth emits on a relay; the view model then posts its event and asks this
        // fragment to pause the preview.
        binding.bluetoothButton.setOnClickListener(this::onBluetoothClicked)

        // Setup cancel button
        binding.cancelButton.setOnClickListener(this::onCancelClicked)

        // Setup preview
        val preview = binding.preview
        // The preview is configured from the extras of an Intent that is built here rather than
        // received.
        preview.initializeFromIntent(Intent().apply {
            putExtra("PROMPT_MESSAGE", "")
            putExtra("SCAN_TYPE", 2)
        })
        preview.viewFinder.visibility = View.INVISIBLE

        // Without permission no decoding is started, and the preview stays idle for the life of
        // the view.
        if (viewModel.permissionsGranted) {
            binding.preview.decodeSingle(viewModel.scanCallback)
        }

        // These subscriptions let the view model pause the preview after a scan or a Bluetooth
        // tap, and resume it after a dialog or bottom sheet closes.
        disposables.add(viewModel.onPause.subscribeMain { hidePreview() })
        disposables.add(viewModel.onResume.subscribeMain { showPreview() })

    }

    /**
     * The listener fires for every button in the group; only the flash button's checked state
     * drives the torch.
     */
    private fun onFlashToggled(
            group: MaterialButtonToggleGroup,
            checkedId: Int,
            isChecked: Boolean
    ) {
        if (checkedId != binding.flashButton.id) {
            return
        }
        if (isChecked) {
            binding.preview.setTorchOn()
        } else {
            binding.preview.setTorchOff()
        }
    }

    private fun onBluetoothClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.bluetoothPressed.accept(Unit)
    }

    private fun onCancelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.cancelPressed.accept(Unit)
    }

    /**
     * Unchecks the flash toggle as well as turning the torch off, so the button never shows "on"
     * after the preview resumes.
     */
    private fun hidePreview() {
        if (viewModel.permissionsGranted) {
            binding.flashButtonGroup.clearChecked()
            binding.preview.setTorchOff()
            binding.preview.pause()
            binding.preview.visibility = View.INVISIBLE
        }
    }

    /**
     * Resuming does not restore the torch; the user has to toggle flash again.
     */
    private fun showPreview() {
        if (viewModel.permissionsGranted) {
            binding.preview.resume()
            binding.preview.visibility = View.VISIBLE
        }
    }

    /**
     * The public factory on BCUiScanFragment delegates here, so callers only ever see the abstract
     * type.
     */
    companion object {
        fun createInstance(): BCUiScanFragment {
            return BCUiScanFragmentImpl()
        }
    }
}
