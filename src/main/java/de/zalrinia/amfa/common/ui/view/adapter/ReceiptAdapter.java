/*
 * Adapter that lists receipts, inflating the receipt row layout without a binding and letting each
 * ReceiptViewHolder bind the receipt at its position in the base list.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.common.ui.view.viewholder.ReceiptViewHolder;
import de.zalrinia.amfa.data.entity.Receipt;

public class ReceiptAdapter extends EntityListAdapter<Receipt, ReceiptViewHolder> {

	public ReceiptAdapter(Context context) {
		super(context);
	}

	@Override
	public void onBindViewHolder(ReceiptViewHolder viewHolder, int position) {
		viewHolder.bind(getItems().get(position));
	}

	@NonNull
	@Override
	public ReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Unlike the binding-based adapters, this one passes the raw inflated view, so
		// ReceiptViewHolder does its own view lookup.
		final View view = LayoutInflater.from(parent.getContext()).inflate(IntegerResourceIds.receiptItem, parent, false);
		return new ReceiptViewHolder(view);
	}
}
