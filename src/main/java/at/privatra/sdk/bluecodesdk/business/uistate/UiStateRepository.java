/*
 * Shares UI state between screens as Kotlin flows that any holder can both collect and emit into.
 * MutableSharedFlow members carry events such as actions and triggers. MutableStateFlow members
 * always hold a latest value for visibility flags and Integer heights, replay it to new
 * collectors, and skip an emission equal to the current one.
 */
package at.privatra.sdk.bluecodesdk.business.uistate;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public interface UiStateRepository {
    MutableSharedFlow<Boolean> getSetVasFullscreen();
    MutableSharedFlow<UiAction> getUiAction();
    MutableSharedFlow<String> getVasMerchantTrigger();

    MutableSharedFlow<String> getVasUpdateContractInfoTrigger();

    MutableSharedFlow<String> getVasUpdateVasHostConfigTrigger();

    MutableStateFlow<Boolean> getFooterViewIsVisible();
    MutableStateFlow<Boolean> getHeaderViewIsVisible();
    MutableStateFlow<Boolean> getVasMounted();
    MutableStateFlow<Boolean> getVasIsVisible();
    MutableStateFlow<Boolean> isVasFullscreen();
    MutableStateFlow<Boolean> isVasFullscreenEnabled();
    MutableStateFlow<Integer> getCardViewHeight();
    MutableStateFlow<Integer> getVasDragHandlerHeight();
    MutableStateFlow<Integer> getHeaderViewHeight();

    /**
     * These setters replace the flow object itself, not its value, so a collector already attached
     * to the old instance hears nothing emitted into the new one.
     */
    void setSetVasFullscreen(MutableSharedFlow<Boolean> setVasFullscreen);
    void setVasFullscreen(MutableStateFlow<Boolean> vasFullscreen);
    void setVasFullscreenEnabled(MutableStateFlow<Boolean> vasFullscreenEnabled);
    void setUiAction(MutableSharedFlow<UiAction> uiAction);
    void setVasMounted(MutableStateFlow<Boolean> vasMounted);
    void setVasDragHandlerHeight(MutableStateFlow<Integer> vasDragHandlerHeight);
    void dispose();

    MutableSharedFlow<Boolean> getCanPayVas();

    MutableSharedFlow<String> getVasDeepLinkTrigger();
    MutableSharedFlow<Unit> getVasSDKLockedTrigger();
}
