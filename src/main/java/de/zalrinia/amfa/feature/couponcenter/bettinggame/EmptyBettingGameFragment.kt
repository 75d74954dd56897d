/*
 * Fragment that only inflates a fixed layout and holds its view binding for the lifetime of its
 * view.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.zalrinia.amfa.common.ui.fragment.BaseFragment
import de.zalrinia.amfa.databinding.ConstraintTextBinding

class EmptyBettingGameFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: ConstraintTextBinding? = null

    /**
     * Throws IllegalStateException when read outside that window.
     */
    val bindingOrThrow: ConstraintTextBinding get() = checkNotNull(binding)

    companion object {

        /**
         * Use this factory method to create a new instance of [EmptyBettingGameFragment].
         *
         * @return A instance of [EmptyBettingGameFragment].
         */
        fun newInstance(): EmptyBettingGameFragment = EmptyBettingGameFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConstraintTextBinding.inflate(inflater, container, false)

        return bindingOrThrow.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing drops the reference to the destroyed view hierarchy.
        binding = null
    }
}
