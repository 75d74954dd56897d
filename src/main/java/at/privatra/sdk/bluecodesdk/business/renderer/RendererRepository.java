/*
 * Declares how the renderer is configured: a render type set together with a layout type, custom
 * content set for a content type, no-argument variants of both setters, and on/off flags for the
 * suggestion and classic tabs.
 */
package at.privatra.sdk.bluecodesdk.business.renderer;

import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderLayoutType;
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderType;
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRendererCustomContentType;

public interface RendererRepository {

    void setRenderType(BCUiRenderType renderType, BCUiRenderLayoutType layoutType);

    void setRendererCustomContent(BCUiRendererCustomContentType type, String content);

    /**
     * Takes no arguments, unlike setRenderType, so any render type it applies has to come from
     * state held by the implementation.
     */
    void setLastUsedRenderType();

    void setLastUsedRendererCustomContent();

    boolean isSuggestionTabEnabled();
    void setSuggestionTabEnabled(boolean state);

    boolean isClassicTabEnabled();
    void setClassicTabEnabled(boolean state);
}
