/*
 * Declares operations for pushing and popping bottom sheet models, clearing them all, reading the
 * current model, and reacting before dismissal.
 */
package at.privatra.sdk.bluecodesdk.business.bottomsheet;

import at.privatra.sdk.bluecodesdk.business.models.BottomSheetModel;

public interface BottomSheetRepository {
    void onWillDismiss();

    BottomSheetModel getModel();

    void pushBottomSheet(BottomSheetModel bottomSheet);

    void popBottomSheet();

    void clearBottomSheets();
}
