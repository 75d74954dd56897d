/*
 * Shows a camera preview that decodes codes continuously into the view model's scan callback, with
 * a flash toggle and a cancel button whose labels come from the provider repository through the
 * extractors. The fragment lifecycle and the view model's onPause and onResume flows drive the
 * same pause and resume steps, and each runs only while the view model reports permissions as
 * granted. Cancel is emitted on the view model's cancelPressed flow.
 */
package at.privatra.sdk.bluecodesdk.features.scan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.provider.getString
import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentScanBinding
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionService
import com.google.android.material.button.MaterialButtonToggleGroup
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class BCUiScanFragmentImpl(codeScannedCallback: ((String) -> Unit)? = null) : BCUiScanFragment(codeScannedCallback),
    KoinComponent {

    /**
     * The initializer inflates without a parent; onCreateView replaces it with a binding inflated
     * against the real container.
     */
    private var binding by viewLifecycleLazy { BcuiFragmentScanBinding.inflate(layoutInflater, null, false) }
    private val viewModel: BCUiScanViewModel by viewModel()
    /**
     * The permission service is built with this fragment as its parameter.
     */
    private val permissionService: PermissionService by inject { parametersOf(this) }
    private val providerRepository: ProviderRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme goes on the hosting activity before the view is inflated; with no activity
        // attached it is skipped.
        activity?.setTheme(R.style.BCUi_Theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BcuiFragmentScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindData()
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.permissionsGranted.value) {
            binding.preview.resume()
            binding.preview.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        if (viewModel.permissionsGranted.value) {
            // Clearing the toggle first keeps the button state matching the torch, which is then
            // switched off explicitly.
            binding.flashButtonGroup.clearChecked()
            binding.preview.setTorchOff()
            binding.preview.pause()
            binding.preview.visibility = View.INVISIBLE
        }
    }

    private fun bindData() {
        // The service is bound to this fragment instance, so it is handed over each time the view
        // is created.
        viewModel.permissionService = permissionService
        // A fragment the fragment manager re-created has no callback and keeps the view model's.
        codeScannedCallback?.let { viewModel.codeScannedCallback = it }

        binding.title.text = providerRepository.getString(ScanTitleExtractor.instance)
        binding.flashButtonGroup.addOnButtonCheckedListener(this::onFlashToggled)

        binding.cancelButton.text = providerRepository.getString(CancelButtonTextExtractor.instance)
        binding.cancelButton.setOnClickListener(this::onCancelClicked)

        val preview = binding.preview
        // The intent is never started; it only carries settings for initializeFromIntent.
        val intent = Intent()
        intent.putExtra("PROMPT_MESSAGE", "")
        intent.putExtra("SCAN_TYPE", 2)
        preview.initializeFromIntent(intent)
        preview.viewFinder.visibility = View.INVISIBLE

        // Decoding starts only if permission is already granted when the view is created; it is
        // not started here later.
        if (viewModel.permissionsGranted.value) {
            binding.preview.decodeContinuous(viewModel.scanCallback)
        }

        // Collectors run in the view lifecycle scope, so they stop when the view is destroyed and
        // never touch a stale binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onPause.collect {
                if (viewModel.permissionsGranted.value) {
                    binding.flashButtonGroup.clearChecked()
                    binding.preview.setTorchOff()
                    binding.preview.pause()
                    binding.preview.visibility = View.INVISIBLE
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onResume.collect {
                if (viewModel.permissionsGranted.value) {
                    binding.preview.resume()
                    binding.preview.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun onCancelClicked(view: View) {
        // Launched in the view model's scope, so the emit is not cancelled with the fragment's
        // view.
        viewModel.viewModelScope.launch {
            viewModel.cancelPressed.emit(Unit)
        }
    }

    private fun onFlashToggled(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        // Events from any other button in the group are ignored.
        if (checkedId == binding.flashButton.id) {
            if (isChecked) {
                binding.preview.setTorchOn()
            } else {
                binding.preview.setTorchOff()
            }
        }
    }

    companion object {
        fun createInstance(codeScannedCallback: (String) -> Unit): BCUiScanFragment =
            BCUiScanFragmentImpl(codeScannedCallback)
    }

}
