/*
 * Shows a tutorial dialog whose single button dismisses it. The view comes from
 * ConstraintButtonBinding, and the screen is reported to ScreenTracker each time the dialog
 * resumes.
 */
package de.zalrinia.amfa.feature.navigation.drawer.favorite.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import de.zalrinia.amfa.AnimatorResourceIds
import de.zalrinia.amfa.common.util.ScreenTracker
import de.zalrinia.amfa.databinding.ConstraintButtonBinding

class TutorialDialogFragment : DialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared there so the fragment
     * does not keep the destroyed view.
     */
    private var binding: ConstraintButtonBinding? = null

    private fun dismissDialog() {
        dismiss()
    }

    /**
     * Throws NullPointerException if called outside that window, for example after onDestroyView.
     */
    private fun getBinding() = binding!!

    private fun onButtonClick(view: View) {
        dismissDialog()
    }

    override fun getTheme() = AnimatorResourceIds.tutorialDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConstraintButtonBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the dialog records the screen again.
        ScreenTracker.trackScreen(TutorialDialogFragment::class.java, requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().button.setOnClickListener {
            onButtonClick(it)
        }
    }
}
