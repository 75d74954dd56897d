/*
 * Custom ConstraintLayout that draws a CODE_128 barcode bitmap sized to the view and, on click,
 * fades between the barcode and a text form of the code. Setting viewModel redraws the bitmap and
 * updates logo visibility. onSizeChanged redraws again because the bitmap uses the view's current
 * width and height, so it is rebuilt once real dimensions are known. Settings come from the
 * Koin-injected SettingsRepository and are read at construction to decide the padding.
 */
package at.privatra.sdk.ui.presentation.views.barcode

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.databinding.BcuiViewBarcodeBinding
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.libraries.com.google.zxing.Lib__BarcodeFormat
import at.privatra.sdk.ui.presentation.extensions.dpToPx
import at.privatra.sdk.ui.presentation.extensions.formatPrivatra
import at.privatra.sdk.ui.presentation.extensions.generateBarcodeBitmap
import at.privatra.sdk.ui.presentation.extensions.getCustomString
import at.privatra.sdk.ui.presentation.extensions.isDarkMode
import at.privatra.sdk.ui.presentation.extensions.setBooleanVisibility
import at.privatra.sdk.ui.presentation.extensions.setTextAppearanceCompat
import at.privatra.sdk.ui.presentation.extensions.setVisibleAnimated
import org.koin.core.component.inject

/**
 * Renders a barcode from [viewModel] in a view.
 *
 * Clicking on this view toggles between showing the barcode and showing the formatted code as text.
 */
internal class BarcodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), KoinComponent {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view.
     */
    private val binding: BcuiViewBarcodeBinding =
        BcuiViewBarcodeBinding.inflate(LayoutInflater.from(context), this, true)

    private val settingsRepository: SettingsRepository by inject()

    /**
     * A null model clears the barcode image and shows the logo. Clicks do nothing while the model
     * is null.
     */
    var viewModel: BarcodeViewModel? = null
        set(value) {
            field = value
            updateBarcodeBitmap()
            updateLogoVisibility()
        }

    init {
        setOnClickListener(::onViewClicked)
        binding.showBarcodeText.text = context.getCustomString(R.string.bcui_barcodeview_showBarcode)
        applyDarkModePadding()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBarcodeBitmap()
    }

    private fun onViewClicked(view: View) {
        updateTextLayout()
    }

    private fun updateTextLayout() {
        val viewModel = viewModel ?: return

        // The text layout's visibility holds the toggle state. Anything but VISIBLE means the
        // barcode is showing, so the text is filled in and faded in; otherwise the text is faded
        // out. The logo fades opposite to the text only when the model allows the logo.
        if (binding.textLayout.visibility != View.VISIBLE) {
            binding.barcodeText.setTextAppearanceCompat(viewModel.barcodeLabelStyle)
            // The short code is shown if present, otherwise the long code. barcodeLabelStyle picks
            // the larger text style when the short code is used.
            binding.barcodeText.text = formatPrivatra(viewModel.shortCode ?: viewModel.longCode)

            if (viewModel.showPrivatraLogo) {
                binding.privatraLogo.setVisibleAnimated(false)
            }
            binding.textLayout.setVisibleAnimated(true)
        } else {
            if (viewModel.showPrivatraLogo) {
                binding.privatraLogo.setVisibleAnimated(true)
            }
            binding.textLayout.setVisibleAnimated(false)
        }
    }

    private fun updateBarcodeBitmap() {
        val viewModel = viewModel
        val longBarcode = viewModel?.longCode

        // A null model yields a null bitmap, which clears the image.
        val bitmap = if (viewModel != null && longBarcode != null) {
            // Color.parseColor throws IllegalArgumentException for an unparseable string. A null
            // color uses privatra_blue.
            val barcodeColor = viewModel.barcodeColor?.let { Color.parseColor(it) }
                ?: ContextCompat.getColor(context, R.color.privatra_blue)
            // The bitmap is generated at the view's current pixel size, which is 0 before the
            // first layout. onSizeChanged calls this again with the real size.
            longBarcode.generateBarcodeBitmap(
                Lib__BarcodeFormat.CODE_128,
                width,
                height,
                barcodeColor
            )
        } else {
            null
        }

        binding.barcode.setImageBitmap(bitmap)
    }

    private fun updateLogoVisibility() {
        // Without a model, the logo defaults to visible.
        binding.privatraLogo.setBooleanVisibility(viewModel?.showPrivatraLogo ?: true)
    }

    private fun applyDarkModePadding() {
        // In dark mode, or when the transparent background is enabled, the barcode gets 16 dp of
        // padding on each side inside its wrapper. This is checked only once, at construction.
        if (context.isDarkMode() || settingsRepository.config.enableTransparentBackground) {
            val padding = context.dpToPx(16)
            binding.barcodeWrapper.setContentPadding(padding, padding, padding, padding)
        }
    }
}
