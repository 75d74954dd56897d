/*
 * Bottom sheet that offers two choices: the first row opens FanIdFragment and the second opens
 * PrivaTraFragment created with false. A click dismisses the sheet first and then asks the hosting
 * MainActivity to show the target, replacing its back stack. Each time the sheet resumes, it
 * reports itself to ScreenTracker.
 */
package de.zalrinia.amfa.common.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.R
import de.zalrinia.amfa.common.util.ScreenTracker
import de.zalrinia.amfa.databinding.LinearPairBinding
import de.zalrinia.amfa.feature.privatra.PrivaTraFragment
import de.zalrinia.amfa.feature.couponcenter.fanid.FanIdFragment

class ChooseSdkBottomSheet : BottomSheetDialogFragment() {

    private var _binding: LinearPairBinding? = null

    /**
     * This is valid only between onCreateView and onDestroyView; reading it at any other time
     * throws on the null.
     */
    private val binding: LinearPairBinding get() = _binding!!

    private fun navigateTo(targetFragment: BaseFragment) {
        // If the context is not a MainActivity, nothing is shown, even though the sheet has
        // already been dismissed.
        val ctx = context
        if (ctx is MainActivity) {
            ctx.showFragmentReplacingStack(targetFragment)
        }
    }

    private fun onCouponCenterClicked(view : View) {
        dismiss()
        navigateTo(FanIdFragment())
    }

    private fun onPrivatraClicked(view : View) {
        dismiss()
        navigateTo(PrivaTraFragment.newInstance(false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for BottomSheetTheme to apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = LinearPairBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment does not hold on to the destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen(ChooseSdkBottomSheet::class.java, requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.firstLayout.setOnClickListener { onCouponCenterClicked(it) }
        binding.secondLayout.setOnClickListener { onPrivatraClicked(it) }
    }
}
