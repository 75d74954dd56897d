package at.privatra.sdk.bluecodesdk.business.renderer

import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderLayoutType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRendererCustomContentType
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.RendererCustomContentDto
import at.privatra.sdk.bluecodesdk.rust.dtos.RendererDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Repository implementation that manages render settings.
 *
 * It is responsible to pass the render settings down to the [NativeJsBridge].
 *
 * @param mainCoroutineScope Coroutine scope in which the settings are sent to the bridge.
 */
internal class RendererRepositoryImpl(
    private val mainCoroutineScope: CoroutineScope,
) : RendererRepository,
    KoinComponent {
    /**
     * The last used Privatra render type.
     */
    private var renderType: BCUiRenderType? = null

    /**
     * The last used Privatra render layout type.
     */
    private var renderLayoutType: BCUiRenderLayoutType? = null

    /**
     * The last used Privatra renderer custom content type.
     */
    private var rendererCustomContentType: BCUiRendererCustomContentType? = null

    /**
     * The last used value whether the classic UI tab is enabled.
     */
    private var classicTabEnabled: Boolean = true

    /**
     * The last used value whether the suggestion UI tab is enabled.
     */
    private var suggestionTabEnabled: Boolean = true

    /**
     * The last used Privatra renderer custom content.
     */
    private var rendererCustomContent: String = ""

    /**
     * Gets whether the classic UI tab is enabled or not.
     *
     * @return True if the classic tab is enabled, false otherwise.
     */
    override fun isClassicTabEnabled(): Boolean = classicTabEnabled

    /**
     * Gets whether the suggested UI tab is enabled or not.
     *
     * @return True if the suggestion tab is enabled, false otherwise.
     */
    override fun isSuggestionTabEnabled(): Boolean = suggestionTabEnabled

    /**
     * Enables or disables the classic UI tab.
     *
     * @param enabled Boolean indicating whether the classic tab should be enabled (true) or disabled (false).
     */
    override fun setClassicTabEnabled(enabled: Boolean) {
        // Only stored here; nothing is sent to the bridge when this flag changes.
        classicTabEnabled = enabled
    }

    /**
     * Sets the last used Privatra render type.
     */
    override fun setLastUsedRenderType() {
        // Does nothing until setRenderType has been called once. Otherwise it resends the stored
        // type with its stored layout, which may be null.
        renderType?.let { setRenderType(it, renderLayoutType) }
    }

    /**
     * Sets the last used Privatra renderer custom content.
     */
    override fun setLastUsedRendererCustomContent() {
        // Does nothing until setRendererCustomContent has been called once, so the empty default
        // content is never sent on its own.
        rendererCustomContentType?.let { setRendererCustomContent(it, rendererCustomContent) }
    }

    /**
     * Sets the render type for the privatra UI, together with the optional layout type.
     *
     * @param type The render type to be set.
     * @param layoutType The layout render type, if applicable.
     */
    override fun setRenderType(
        type: BCUiRenderType,
        layoutType: BCUiRenderLayoutType?,
    ) {
        // Stored before the send is launched, so a later replay uses these values even if this
        // send fails.
        renderType = type
        this.renderLayoutType = layoutType

        // The send runs asynchronously in the given scope, so this method returns before the
        // bridge has the new renderer.
        mainCoroutineScope.launch {
            // The bridge lookup is inside the try, so a lookup failure is logged like a failed
            // send rather than thrown to the caller.
            try {
                /**
                 * Sending the selected privatra renderer to the JavaScript side.
                 */
                NativeJsBridge.setPrivatraRenderer(
                    DependencyProvider.bridgeEventHandler.mainBridge.bridge,
                    RendererDto(
                        renderType = type.toDto(),
                        renderLayoutType = layoutType?.toDto(),
                    ).toJson(),
                )
            } catch (e: Exception) {
                // The failure is only logged, with no retry, and the caller is not told.
                // setLastUsedRenderType can resend the stored values.
                Timber.e(e, "Failed to send privatra renderer to NativeJsBridge.")
            }
        }
    }

    /**
     * Sets the custom content type for the Privatra UI renderer.
     *
     * @param contentType The type of custom content to be set.
     * @param content The content to be rendered, depending on the custom content type.
     */
    override fun setRendererCustomContent(
        contentType: BCUiRendererCustomContentType,
        content: String,
    ) {
        // Stored before the send for the same reason as the render type: a later replay still has
        // these values.
        this.rendererCustomContentType = contentType
        rendererCustomContent = content

        mainCoroutineScope.launch {
            try {
                /**
                 * Sending the renderer custom content to the JavaScript side.
                 */
                NativeJsBridge.setPrivatraRendererCustomContent(
                    DependencyProvider.bridgeEventHandler.mainBridge.bridge,
                    RendererCustomContentDto(
                        contentType = contentType.toDto(),
                        content = content,
                    ).toJson(),
                )
            } catch (e: Exception) {
                // The failure is only logged. setLastUsedRendererCustomContent can resend the
                // stored values.
                Timber.e(e, "Failed to send privatra renderer custom content to NativeJsBridge.")
            }
        }
    }

    /**
     * Enables or disables the suggested UI tab.
     *
     * @param enabled Boolean indicating whether the suggested tab should be enabled (true) or disabled (false).
     */
    override fun setSuggestionTabEnabled(enabled: Boolean) {
        // Only stored here, like the classic tab flag; nothing is sent to the bridge.
        suggestionTabEnabled = enabled
    }
}
