/*
 * Fills a receipt row whose five text views are looked up by id once, in the constructor. bind
 * stores the receipt and, only when its type is set, fills type and detail by type, then the
 * points, the euro value for plain receipts, and the date. A receipt without a type leaves the row
 * as it was last bound.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.Receipt;

import java.util.IllegalFormatConversionException;
import java.util.Locale;

public class ReceiptViewHolder extends RecyclerView.ViewHolder {
	private final Context context;
	private final TypefaceTextView typeView;
	private final TypefaceTextView detailView;
	private final TypefaceTextView dateView;
	private final TypefaceTextView pointsView;
	private final TypefaceTextView valueView;

	private Receipt receipt;

	public ReceiptViewHolder(View itemView) {
		super(itemView);

		this.context = itemView.getContext();
		this.typeView = itemView.findViewById(ViewIds.typeText);
		this.detailView = itemView.findViewById(ViewIds.detailText);
		this.dateView = itemView.findViewById(ViewIds.dateText);
		this.pointsView = itemView.findViewById(ViewIds.pointsText);
		this.valueView = itemView.findViewById(ViewIds.valueText);
	}

	private void bindDate() {
		// A missing date shows "-".
		this.dateView.setText((this.receipt.getDate() != null) ? org.joda.time.format.DateTimeFormat.shortDate().print(this.receipt.getDate()) : "-");
	}

	private void setDetail(String detail) {
		this.detailView.setText(detail);
	}

	private void bindPoints() {
		// Zero points clears the field. Non-zero values print sign, magnitude and unit: -15
		// becomes "- 15 <unit>" in the accent colour, and 20 becomes "+ 20 <unit>" in the positive
		// colour.
		if (this.receipt.getPointValue() != 0) {
			boolean positivePoints = this.receipt.getPointValue() >= 0;
			String prefix = (positivePoints) ? "+" : "-";
			// If the format fails, the stack trace is printed and the previous points text stays.
			try {
				this.pointsView.setText(String.format(Locale.ENGLISH, "%s %d %s", prefix, Math.abs(this.receipt.getPointValue().intValue()), this.context.getString(StringResourceIds.pointsUnit)));
			} catch (IllegalFormatConversionException e) {
				e.printStackTrace();
			}

			int colorRes = (positivePoints) ? ColorIds.positive : ColorIds.accent;
			this.pointsView.setTextColor(ContextCompat.getColor(this.context, colorRes));
		} else {
			this.pointsView.setText("");
		}
	}

	/**
	 * Points entries are labelled gained at zero or above and lost below zero. Account entries use
	 * the title as type and the description as detail. Coupons show the action's toString as type.
	 * A type not listed here leaves type and detail untouched.
	 */
	private void bindType(Receipt receipt) {
		switch (receipt.getType()) {
			case POINTS:
				if (receipt.getPointValue() >= 0) {
					this.setType(this.context.getString(StringResourceIds.pointsGainedType));
				} else {
					this.setType(this.context.getString(StringResourceIds.pointsLostType));
				}

				this.setDetail(receipt.getTitle());

				break;
			case VLA_ACCOUNT:
				this.setType(receipt.getTitle());
				this.setDetail(receipt.getDescription());
				break;
			case RECEIPT:
				this.setType(this.context.getString(StringResourceIds.receiptType));
				this.setDetail(receipt.getTitle());
				break;
			case COUPON:
				this.setType(receipt.getAction().toString());
				this.setDetail(receipt.getTitle());
				break;
			case LOYALTY_ITEM:
				this.setType(this.context.getString(StringResourceIds.loyaltyItemType));
				this.setDetail(receipt.getDescription());
				break;
		}
	}

	private void setType(String type) {
		this.typeView.setText(type);
	}

	private void bindValue() {
		// Only RECEIPT types show a value, printed as the value's string form followed by " €".
		// Every other type clears the field by passing null.
		this.valueView.setText((this.receipt.getType() == Receipt.Type.RECEIPT) ? String.format("%s €", this.receipt.getValue()) : null);
	}

	public void bind(Receipt receipt) {
		this.receipt = receipt;

		if (receipt.getType() != null) {
			this.bindType(receipt);
			this.bindPoints();
			this.bindValue();
			this.bindDate();
		}
	}
}
