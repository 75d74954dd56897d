/*
 * Shows the arena map PDF on a screen with a blue toolbar. The view model copies the PDF in the
 * background and publishes the file. The fragment observes it through the view lifecycle and
 * either renders the file or shows an error toast when the file is null. fetchPdf runs on every
 * view creation, so each return to this screen copies the asset again.
 */
package de.zalrinia.amfa.feature.arena.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.ui.fragment.ToolbarFragment
import de.zalrinia.amfa.common.util.ViewUtils
import de.zalrinia.amfa.databinding.PdfRendererBinding
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig
import java.io.File

class ArenaMapFragment : ToolbarFragment(
    StringResourceIds.arenaMapTitle,
    ToolbarConfig(ToolbarBackground.BLUE)
) {

    private var _binding: PdfRendererBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView. The observer is tied to
     * viewLifecycleOwner, so displayPdf does not run after the binding is cleared.
     */
    private val binding
        get() = _binding!!
    private val viewModel: ArenaMapViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PdfRendererBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null file shows the error toast instead of rendering.
        viewModel.observePdf(viewLifecycleOwner) { file ->
            if (file != null) {
                displayPdf(file)
            } else {
                showPdfError()
            }
        }
        viewModel.fetchPdf(requireContext())
    }

    private fun showPdfError() = ViewUtils.showToastRes(context, StringResourceIds.pdfLoadError)

    private fun displayPdf(file: File) = binding.pdfRendererView.initWithFile(file)
}
