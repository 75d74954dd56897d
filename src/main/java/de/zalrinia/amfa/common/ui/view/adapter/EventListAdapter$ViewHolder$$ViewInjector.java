/*
 * Copies the event row's seven child views, looked up by resource id, into the public fields of
 * EventListAdapter.ViewHolder, and sets them back to null on reset. ButterKnife.inject(this, view)
 * in the holder's constructor reaches this class through its $$ViewInjector name, so the fields
 * are filled before that constructor attaches the click listener to addLayout.
 */
package de.zalrinia.amfa.common.ui.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public class EventListAdapter$ViewHolder$$ViewInjector<T extends EventListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
   @Override
   public void inject(ButterKnife.Finder finder, T target, Object source) {
     // Each line finds a required view in source and casts it to the field's type; the quoted
     // field name labels the failure when the id is absent or the view has another type.
     target.title = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.event_title, "field 'title'"), R.id.event_title, "field 'title'");
     target.checkedImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.event_checked_image_view, "field 'checkedImageView'"), R.id.event_checked_image_view, "field 'checkedImageView'");
     target.description = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.event_description, "field 'description'"), R.id.event_description, "field 'description'");
     target.timeLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.event_time_layout, "field 'timeLayout'"), R.id.event_time_layout, "field 'timeLayout'");
     target.addLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.event_add_layout, "field 'addLayout'"), R.id.event_add_layout, "field 'addLayout'");
     target.reminderText = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.event_reminder_text, "field 'reminderText'"), R.id.event_reminder_text, "field 'reminderText'");
     target.time = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.event_time_text, "field 'time'"), R.id.event_time_text, "field 'time'");
   }

  @Override
  public void reset(T target) {
    target.title = null;
    target.checkedImageView = null;
    target.description = null;
    target.timeLayout = null;
    target.addLayout = null;
    target.reminderText = null;
    target.time = null;
  }
}
