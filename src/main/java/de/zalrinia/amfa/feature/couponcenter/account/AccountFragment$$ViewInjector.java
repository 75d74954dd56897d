/*
 * Binds five display views of the account screen onto an AccountFragment target and wires three
 * clickable views to its upload, change and delete handlers. Every lookup is required, so the
 * source must contain all eight ids; reset then nulls only the five view fields.
 */
package de.zalrinia.amfa.feature.couponcenter.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AccountFragment$$ViewInjector<T extends de.zalrinia.amfa.feature.couponcenter.account.AccountFragment>
  implements ButterKnife.Injector<T>
{
  @SuppressWarnings("unchecked")
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.userImage = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.Account_userImage, "field 'userImage'"), de.saparena.adlerfanapp.R.id.Account_userImage, "field 'userImage'");
    target.name = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.account_name, "field 'name'"), de.saparena.adlerfanapp.R.id.account_name, "field 'name'");
    target.firstname = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.account_firstname, "field 'firstname'"), de.saparena.adlerfanapp.R.id.account_firstname, "field 'firstname'");
    target.email = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.account_email, "field 'email'"), de.saparena.adlerfanapp.R.id.account_email, "field 'email'");
    target.birthday = finder.castView(finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.account_birthday, "field 'birthday'"), de.saparena.adlerfanapp.R.id.account_birthday, "field 'birthday'");
    // One local is reused for the three click targets because none of them is kept on the target;
    // each is needed only long enough to attach its listener.
    View view;
    view = finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.Account_uploadPhotoLayout, "method 'onUploadImageClick'");
    // DebouncingOnClickListener ignores a click that arrives before its shared enable flag is
    // restored on the main thread, so a quick double tap calls onUploadImageClick once, and a tap
    // on another button in that instant is dropped too.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onUploadImageClick();
        }
      });
    view = finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.account_change_data, "method 'onChangeDataClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onChangeDataClick();
        }
      });
    // Same pattern for deletion; the quoted method text is what a failed lookup reports.
    view = finder.findRequiredView(source, de.saparena.adlerfanapp.R.id.account_delete_data, "method 'onDeleteDataClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onDeleteDataClick();
        }
      });
  }

  /**
   * Only the five field references are cleared; the click listeners stay on their views and still
   * point at target.
   */
  @Override public void reset(T target) {
    target.userImage = null;
    target.name = null;
    target.firstname = null;
    target.email = null;
    target.birthday = null;
  }
}
