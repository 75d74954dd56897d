/*
 * Binds the ticket shop screen: a LinearLayout root with a SwipeRefreshLayout and a custom web
 * view. inflate creates the layout and calls bind, which finds both children in order and throws
 * with the resource name of the first missing one.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.feature.couponcenter.ticket.TicketShopWebView;

/**
 * Bindet die WebView-Oberfläche für den Ticket-Shop.
 */
public final class TicketShopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Uses the shared swipeRefreshLayout id also read by SwipeRecyclerBinding, so both layouts
     * declare their refresh layout under one id.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TicketShopWebView webView;

    private TicketShopBinding(@NonNull LinearLayout rootView,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull TicketShopWebView webView) {
        this.root = rootView;
        this.refreshLayout = refreshLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TicketShopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The refresh layout is checked before the web view, so it is the one named when both
            // are absent.
            id = ViewIds.swipeRefreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.ticketShopWebView;
            TicketShopWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new TicketShopBinding((LinearLayout) rootView, refreshLayout, webView);
        }
        // id carries the failing lookup, for example the web view id when only the refresh layout
        // was found.
        String missingResourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceId));
    }

    @NonNull
    public static TicketShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only on request; the parent is still passed so the root's
        // layout parameters match its type.
        View root = inflater.inflate(IntegerResourceIds.ticketShop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
