package at.privatra.sdk.bluecodesdk.business.uistate;

import kotlin.c0;

import kotlinx.coroutines.flow.x;
import kotlinx.coroutines.flow.y;

/**
 * UI state shared between views. Each getter returns a holder that callers observe or update.
 */
public interface UiStateRepository {
    x<Boolean> getSetVasFullscreen();
    x<UiAction> getUiAction();
    x<String> getVasMerchantTrigger();

    x<String> getVasUpdateContractInfoTrigger();

    x<String> getVasUpdateVasHostConfigTrigger();

    y<Boolean> getFooterViewIsVisible();
    y<Boolean> getHeaderViewIsVisible();
    y<Boolean> getVasMounted();
    y<Boolean> getVasIsVisible();
    y<Boolean> isVasFullscreen();
    y<Boolean> isVasFullscreenEnabled();
    y<Integer> getCardViewHeight();
    y<Integer> getVasDragHandlerHeight();
    y<Integer> getHeaderViewHeight();

    /**
     * These setters swap the holder object itself, not the value inside it. Anyone who already
     * took the old holder from a getter keeps observing the old one.
     */
    void setSetVasFullscreen(x<Boolean> setVasFullscreen);
    void setVasFullscreen(y<Boolean> vasFullscreen);
    void setVasFullscreenEnabled(y<Boolean> vasFullscreenEnabled);
    void setUiAction(x<UiAction> uiAction);
    void setVasMounted(y<Boolean> vasMounted);
    void setVasDragHandlerHeight(y<Integer> vasDragHandlerHeight);
    void dispose();

    x<Boolean> getCanPayVas();

    x<String> getVasDeepLinkTrigger();
    x<c0> getVasSDKLockedTrigger();
}
