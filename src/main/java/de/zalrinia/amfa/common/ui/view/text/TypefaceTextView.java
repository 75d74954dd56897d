/*
 * A TextView that takes a font file path from the typeface styleable attribute, or from
 * setTypeface(String), and applies the Typeface loaded through the shared TypefaceCache. Only the
 * two-argument constructor reads the attribute. In the layout editor preview the asset load is
 * skipped and the default font stays.
 */
package de.zalrinia.amfa.common.ui.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import de.zalrinia.amfa.MiscIds;
import de.zalrinia.amfa.StyleableAttrIds;

public class TypefaceTextView extends AppCompatTextView {
	protected Typeface typeface;

	public TypefaceTextView(Context context) {
		super(context);
	}

	public TypefaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs, MiscIds.typefaceTextViewStyle);
		applyAttributes(context, attrs, MiscIds.typefaceTextViewStyle);
	}

	/**
	 * defStyle is passed as the default style attribute, so a theme value for
	 * typefaceTextViewStyle can supply the font when the layout gives none.
	 */
	private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
		TypedArray tArray = context.obtainStyledAttributes(attrs, StyleableAttrIds.typefaceStyleable, defStyle, 0);
		if (!this.isInEditMode()) {
			String fontName = tArray.getString(StyleableAttrIds.typefaceIndex);
			this.setTypeface(fontName);
		}
		tArray.recycle();
	}

	/**
	 * A null path leaves the current font unchanged. A path that fails to load also leaves the
	 * view's font as it was, though the typeface field is then null.
	 */
	public void setTypeface(String typefaceFile) {
		if (typefaceFile == null) {
			return;
		}
		this.typeface = TypefaceCache.getInstance().getTypeface(this.getContext().getAssets(), typefaceFile);
		if (this.typeface != null) {
			setTypeface(this.typeface);
		}
	}
}
