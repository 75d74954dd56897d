/*
 * Shows a vending machine's products in a three-column grid and forwards a tapped product to
 * ChooseProductViewModel. createInstance stores the machine in the fragment arguments. When the
 * view is created, bindViews reads it back and hands it to the view model. Only after that does it
 * read products and currency, so initialization must come before setupProductList. The adapter is
 * attached only once the RecyclerView width is known, because the cell height is derived from that
 * width.
 */
package at.privatra.sdk.ui.features.bluebuy.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.privatra.sdk.bluetooth.BCVendingMachineProduct
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.bluebuy.VendingMachine
import at.privatra.sdk.ui.databinding.BcuiFragmentChooseProductBinding
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.ui.presentation.extensions.dpToPx
import at.privatra.sdk.ui.presentation.extensions.setItemDecoration
import at.privatra.sdk.ui.presentation.extensions.width
import de.a_2
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A simple [Fragment] subclass.
 * Use the [ChooseProductFragmentImpl.createInstance] fun to create
 * an instance of the Product Menu.
 */
internal class ChooseProductFragmentImpl : ChooseProductFragment(), KoinComponent {

    /**
     * This lazy binding is replaced in onCreateView by one inflated with the real container, so
     * the lazy inflation mainly serves access before that point.
     */
    private var binding by viewLifecycleLazy { BcuiFragmentChooseProductBinding.inflate(layoutInflater, null, false) }
    private val viewModel: ChooseProductViewModel by viewModel()
    /**
     * The field is created in onCreate and disposed in onDestroy; it is lateinit, so touching it
     * before onCreate throws.
     */
    private lateinit var disposables: a_2

    companion object {
        private const val EXTRA_MACHINE = "EXTRA_MACHINE"

        /**
         * The machine travels as a Parcelable in the arguments Bundle, so the framework can
         * restore it when it recreates the fragment.
         */
        fun createInstance(machine: VendingMachine): ChooseProductFragment {
            val instance = ChooseProductFragmentImpl()
            val args = Bundle(1)
            args.putParcelable(EXTRA_MACHINE, machine)
            instance.arguments = args
            return instance
        }

        private fun initializeViewModel(
            arguments: Bundle,
            viewModel: ChooseProductViewModel
        ) {
            // A missing machine throws here. The view model's products getter is read right after
            // this call, so the machine must be set by then.
            val extra = arguments.getParcelable<VendingMachine>(EXTRA_MACHINE)
                ?: throw Exception("Vending machine menu not set!")
            viewModel.initialize(extra)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set the desired theme on anything hosted by this activity, e.g. dialogs
        activity?.setTheme(R.style.BCUi_Theme)
        disposables = a_2()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BcuiFragmentChooseProductBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    /**
     * Bind widgets.
     */
    private fun bindViews() {
        // Arguments are null only for an instance not built through createInstance; in that case
        // the view model is not initialized here.
        arguments?.let {
            // Retrieve the vending machine data and inject it into the view model.
            initializeViewModel(it, viewModel)
        }
        binding.title.text = requireContext().getString(R.string.bcui_blueBuy_productchooserview_title)
        setupProductList(binding.recyclerView, viewModel.products)
    }

    /**
     * Binds the product list.
     *
     */
    private fun setupProductList(recyclerView: RecyclerView, products: List<BCVendingMachineProduct>?) {
        // The span count 3 must match the 3 passed to setItemDecoration and the division by 3f
        // below, or cells will not fit the columns.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        //Make sure grid items are equal in size
        recyclerView.apply {
            setItemDecoration(3, context.dpToPx(8), singleSection = false)
            // Worked example: a width of 1080 px and a margin of 48 px give (1080 − 48) / 3 × 1.3
            // = 447.2, which truncates to 447 px per cell.
            width { totalWidth ->
                val itemHeight =
                    ((totalWidth - resources.getDimension(R.dimen.bcui_text_margin)) / 3f * 1.3f).toInt()
                products?.let {
                    // Inside the click lambda, "it" is the tapped product, not the list captured
                    // by the enclosing let.
                    adapter = ProductsAdapter(it, viewModel.currency, itemHeight) {
                        viewModel.onSelected(it)
                    }
                }
            }
        }
    }
}
