/*
 * Binds the ticket_compact layout, whose root is itself a TicketCompactView, so the binding holds
 * the root twice: as rootView and as ticketView. bind does no id lookups; it only rejects null and
 * casts.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zalrinia.amfa.R;
import de.zalrinia.sap.ticketing.order.ticket.view.TicketCompactView;

public final class TicketCompactBinding implements ViewBinding {
  @NonNull
  private final TicketCompactView rootView;

  @NonNull
  public final TicketCompactView ticketView;

  private TicketCompactBinding(@NonNull TicketCompactView rootView,
      @NonNull TicketCompactView ticketView) {
    this.rootView = rootView;
    this.ticketView = ticketView;
  }

  @Override
  @NonNull
  public TicketCompactView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ticket_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketCompactBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any root that is not a TicketCompactView.
    TicketCompactView ticketView = (TicketCompactView) rootView;

    return new TicketCompactBinding((TicketCompactView) rootView, ticketView);
  }
}
