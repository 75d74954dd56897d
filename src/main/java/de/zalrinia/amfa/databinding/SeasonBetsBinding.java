/*
 * Gives typed access to the views of the season_bets layout. Its root is an ObservableScrollView
 * holding two RecyclerViews, a SeasonBetsView, a TableLayout, a header text, three further texts
 * and a user image. inflate builds the tree and hands its root to bind, which resolves each of the
 * nine children by id and builds the wrapper only when all are present. The root is exposed twice,
 * through getRoot and as contentScroll.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.ObservableScrollView;
import de.zalrinia.amfa.common.ui.view.SeasonBetsView;
import de.zalrinia.amfa.common.ui.view.UserImageView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class SeasonBetsBinding implements ViewBinding {
  @NonNull
  private final ObservableScrollView rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Refers to the same object as rootView; it is set by casting the root, not by an id lookup, so
   * it can never be reported as missing.
   */
  @NonNull
  public final ObservableScrollView contentScroll;

  @NonNull
  public final SeasonBetsView seasonBets;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final TypefaceTextView headerText;

  @NonNull
  public final TableLayout table;

  @NonNull
  public final TypefaceTextView textOne;

  @NonNull
  public final TypefaceTextView textTwo;

  @NonNull
  public final TypefaceTextView textThree;

  @NonNull
  public final UserImageView userImage;

  private SeasonBetsBinding(@NonNull ObservableScrollView rootView, @NonNull RecyclerView list,
      @NonNull ObservableScrollView contentScroll, @NonNull SeasonBetsView seasonBets,
      @NonNull RecyclerView secondList, @NonNull TypefaceTextView headerText,
      @NonNull TableLayout table, @NonNull TypefaceTextView textOne,
      @NonNull TypefaceTextView textTwo, @NonNull TypefaceTextView textThree,
      @NonNull UserImageView userImage) {
    this.rootView = rootView;
    this.list = list;
    this.contentScroll = contentScroll;
    this.seasonBets = seasonBets;
    this.secondList = secondList;
    this.headerText = headerText;
    this.table = table;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public ObservableScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeasonBetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false still applies the parent's layout parameters but returns the scroll
    // view itself, which bind requires; the root is added by hand afterwards when requested.
    View root = inflater.inflate(R.layout.season_bets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonBetsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The scroll view is the root itself, so it is cast rather than searched for; the cast
      // throws ClassCastException if the root is another type.
      ObservableScrollView contentScroll = (ObservableScrollView) rootView;

      id = R.id.seasonBets;
      SeasonBetsView seasonBets = ViewBindings.findChildViewById(rootView, id);
      if (seasonBets == null) {
        break missingId;
      }

      id = R.id.secondList;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      // The ids for the header and the three texts carry a bets prefix (betsHeaderText,
      // betsTextOne and so on) that the field names drop; use the ids when searching the layout.
      id = R.id.betsHeaderText;
      TypefaceTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.table;
      TableLayout table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      id = R.id.betsTextOne;
      TypefaceTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.betsTextTwo;
      TypefaceTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.betsTextThree;
      TypefaceTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.userImage;
      UserImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // rootView and contentScroll both receive the same root object, so either field can be used
      // to reach the scroll view.
      return new SeasonBetsBinding((ObservableScrollView) rootView, list, contentScroll, seasonBets,
          secondList, headerText, table, textOne, textTwo, textThree, userImage);
    }
    // If userImage alone is missing, all eight earlier lookups pass and the message ends with
    // id/userImage; with several views absent, only the earliest in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
