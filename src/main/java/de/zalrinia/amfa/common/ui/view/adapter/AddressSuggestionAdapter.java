/*
 * Fills a list of address suggestions from an ArrayAdapter backed by the list given to the
 * constructor. getView reuses recycled row views through a holder stored in the view's tag, so the
 * lookups by id happen once per inflated row. Position 0 shows only a header, and its element's
 * fields are never written. Every other position hides the header and shows the street, postal
 * code and city, country code and additional information.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.networking.dto.AddressSuggestionDto;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

import java.util.ArrayList;

/**
 * Adapter to display address suggestions.
 */
public class AddressSuggestionAdapter extends ArrayAdapter<AddressSuggestionDto> {

    /**
     * Caches a row's child views; the static accessors take the holder as an argument instead of
     * acting on an instance.
     */
    private static class AddressViewHolder {

        private TypefaceTextView streetText;
        private TypefaceTextView postalCityText;
        private TypefaceTextView countryText;
        private TypefaceTextView additionalInfoText;
        private TypefaceTextView headerText;

        private LinearLayout detailsLayout;

        static TypefaceTextView getAdditionalInfo(AddressViewHolder holder) {
            return holder.additionalInfoText;
        }

        static TypefaceTextView getPostalCity(AddressViewHolder holder) {
            return holder.postalCityText;
        }

        static TypefaceTextView getCountry(AddressViewHolder holder) {
            return holder.countryText;
        }

        static LinearLayout getDetailsLayout(AddressViewHolder holder) {
            return holder.detailsLayout;
        }

        static TypefaceTextView getStreet(AddressViewHolder holder) {
            return holder.streetText;
        }

        static TypefaceTextView getHeader(AddressViewHolder holder) {
            return holder.headerText;
        }

        static void setAdditionalInfo(AddressViewHolder holder, TypefaceTextView view) {
            holder.additionalInfoText = view;
        }

        static void setPostalCity(AddressViewHolder holder, TypefaceTextView view) {
            holder.postalCityText = view;
        }

        static void setCountry(AddressViewHolder holder, TypefaceTextView view) {
            holder.countryText = view;
        }

        static void setDetailsLayout(AddressViewHolder holder, LinearLayout view) {
            holder.detailsLayout = view;
        }

        static void setStreet(AddressViewHolder holder, TypefaceTextView view) {
            holder.streetText = view;
        }

        static void setHeader(AddressViewHolder holder, TypefaceTextView view) {
            holder.headerText = view;
        }
    }

    public AddressSuggestionAdapter(Context context, ArrayList<AddressSuggestionDto> users) {
        // ArrayAdapter keeps this layout id for any views it builds itself, while getView below
        // inflates the same layout directly.
        super(context, IntegerResourceIds.addressSuggestionItem, users);
    }

    /**
     * Lint is suppressed because the rows show concatenated strings.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder viewHolder;
        // No row to recycle, so a new one is inflated without attaching, since the list adds the
        // row itself. The holder is then stored in the tag so that later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(IntegerResourceIds.addressSuggestionItem, parent, false);
            viewHolder = new AddressViewHolder();

            AddressViewHolder.setPostalCity(viewHolder, convertView.findViewById(ViewIds.suggestionPostalCity));
            AddressViewHolder.setStreet(viewHolder, convertView.findViewById(ViewIds.suggestionStreet));
            AddressViewHolder.setCountry(viewHolder, convertView.findViewById(ViewIds.suggestionCountry));
            AddressViewHolder.setAdditionalInfo(viewHolder, convertView.findViewById(ViewIds.suggestionAdditionalInfo));
            AddressViewHolder.setDetailsLayout(viewHolder, convertView.findViewById(ViewIds.suggestionDetails));
            AddressViewHolder.setHeader(viewHolder, convertView.findViewById(ViewIds.suggestionHeader));

            convertView.setTag(viewHolder);
        } else {
            // Recycled rows return with the holder that was stored when they were inflated.
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        AddressSuggestionDto suggestion = getItem(position);

        // A null element returns the row untouched, so a recycled row keeps showing its previous
        // contents.
        if (suggestion == null) {
            return convertView;
        }

        // Visibility is set in both branches because rows are recycled: a row first used as the
        // header may later show details, and the reverse.
        if (position == 0) {
            AddressViewHolder.getHeader(viewHolder).setVisibility(View.VISIBLE);
            AddressViewHolder.getDetailsLayout(viewHolder).setVisibility(View.GONE);
        } else {
            AddressViewHolder.getHeader(viewHolder).setVisibility(View.GONE);
            AddressViewHolder.getDetailsLayout(viewHolder).setVisibility(View.VISIBLE);

            // Fields are joined with a single space as they are, so a null field shows as the text
            // null; for example, street Main with a null number shows Main null.
            AddressViewHolder.getStreet(viewHolder).setText(suggestion.street + " " + suggestion.streetNumber);

            AddressViewHolder.getPostalCity(viewHolder).setText(suggestion.postalCode + " " + suggestion.city);
            AddressViewHolder.getCountry(viewHolder).setText(suggestion.countryCode);
            // Passed straight to setText, where null gives an empty text.
            AddressViewHolder.getAdditionalInfo(viewHolder).setText(suggestion.additionalInformation);

        }

        return convertView;
    }

}
