/*
 * Attaches the two child views of LabeledImageButton to its fields by resource id and clears them
 * again. ButterKnife calls inject when the button runs ButterKnife.inject(this) during setup, and
 * reset sets both references back to null.
 */
package de.zalrinia.amfa.common.ui.view.button;

import android.view.View;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class LabeledImageButton$$ViewInjector<T extends LabeledImageButton> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.labelTextView = finder.castView(finder.<View>findRequiredView(source, R.id.LabeledImageButtonTextView, "field 'labelTextView'"), R.id.LabeledImageButtonTextView, "field 'labelTextView'");
    target.imageView = finder.castView(finder.<View>findRequiredView(source, R.id.LabeledImageButtonImageView, "field 'imageView'"), R.id.LabeledImageButtonImageView, "field 'imageView'");
  }

  @Override
  public void reset(T target) {
    target.labelTextView = null;
    target.imageView = null;
  }
}
