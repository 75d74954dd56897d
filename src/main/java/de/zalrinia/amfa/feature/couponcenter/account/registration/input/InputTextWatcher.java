/*
 * A TextWatcher whose two before- and during-change callbacks default to no-ops, so implementers
 * only supply afterTextChanged.
 */
package de.zalrinia.amfa.feature.couponcenter.account.registration.input;

import android.text.TextWatcher;

public interface InputTextWatcher extends TextWatcher {

  @Override
  default void beforeTextChanged(CharSequence text, int start, int count,
      int after) {
    // no-op
  }

  @Override
  default void onTextChanged(CharSequence text, int start, int before, int count) {
    // no-op
  }

}
