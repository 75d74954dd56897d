/*
 * Binds the scroll_content layout, whose LinearLayout root contains an ObservableScrollView, six
 * pairs of matching first and second views, five further text views and three included
 * sub-layouts. bind looks up each child by id in a fixed order. For each included layout it finds
 * the container view and passes it to the matching binding class's bind, so the nested bindings
 * exist before the outer object is built. inflate only creates the view, attaches it when asked
 * and delegates to bind. The constructor stores every reference, and nothing is looked up again
 * later.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalrinia.amfa.R;
import de.zalrinia.amfa.common.ui.view.ObservableScrollView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public final class ScrollContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A descendant of the LinearLayout root rather than the root itself, looked up first in bind by
   * the id scroll.
   */
  @NonNull
  public final ObservableScrollView scroll;

  /**
   * Each field starting with first has a counterpart starting with second, of the same type, bound
   * from an id with the same suffix, such as first_shots_text and second_shots_text.
   */
  @NonNull
  public final TypefaceTextView firstInfoText;

  @NonNull
  public final TypefaceTextView firstPenaltiesText;

  @NonNull
  public final TypefaceTextView firstShotsText;

  @NonNull
  public final TypefaceTextView firstTeamSubtitle;

  /**
   * One of only two ImageView children; the other views in the first group are TypefaceTextViews.
   */
  @NonNull
  public final ImageView firstTeamLogo;

  @NonNull
  public final TypefaceTextView firstTeamText;

  @NonNull
  public final TypefaceTextView secondInfoText;

  @NonNull
  public final TypefaceTextView secondPenaltiesText;

  @NonNull
  public final TypefaceTextView secondShotsText;

  @NonNull
  public final TypefaceTextView secondTeamSubtitle;

  @NonNull
  public final ImageView secondTeamLogo;

  @NonNull
  public final TypefaceTextView secondTeamText;

  @NonNull
  public final TypefaceTextView gameInfoText;

  /**
   * Built by GoalieLayoutBinding.bind from the view with id left_layout, and that nested call runs
   * before the remaining lookups in bind.
   */
  @NonNull
  public final GoalieLayoutBinding leftLayoutBinding;

  /**
   * This field and statisticsGoalsRightBinding share one binding type but are bound from different
   * ids, statistics_goals_left and statistics_goals_right.
   */
  @NonNull
  public final StatisticsGoalsBinding statisticsGoalsLeftBinding;

  @NonNull
  public final StatisticsGoalsBinding statisticsGoalsRightBinding;

  @NonNull
  public final TypefaceTextView mapText;

  @NonNull
  public final TypefaceTextView roundText;

  @NonNull
  public final TypefaceTextView scoreText;

  @NonNull
  public final TypefaceTextView statusText;

  /**
   * Built from the view with id statistics, which is the last lookup in bind.
   */
  @NonNull
  public final StatisticsBinding statisticsBinding;

  /**
   * Takes the root plus 22 references in the same order as the fields. The constructor is private,
   * so bind is the only way to get an instance.
   */
  private ScrollContentBinding(@NonNull LinearLayout rootView,
      @NonNull ObservableScrollView scroll, @NonNull TypefaceTextView firstInfoText,
      @NonNull TypefaceTextView firstPenaltiesText, @NonNull TypefaceTextView firstShotsText,
      @NonNull TypefaceTextView firstTeamSubtitle, @NonNull ImageView firstTeamLogo,
      @NonNull TypefaceTextView firstTeamText, @NonNull TypefaceTextView secondInfoText,
      @NonNull TypefaceTextView secondPenaltiesText, @NonNull TypefaceTextView secondShotsText,
      @NonNull TypefaceTextView secondTeamSubtitle, @NonNull ImageView secondTeamLogo,
      @NonNull TypefaceTextView secondTeamText, @NonNull TypefaceTextView gameInfoText,
      @NonNull GoalieLayoutBinding leftLayoutBinding,
      @NonNull StatisticsGoalsBinding statisticsGoalsLeftBinding,
      @NonNull StatisticsGoalsBinding statisticsGoalsRightBinding,
      @NonNull TypefaceTextView mapText, @NonNull TypefaceTextView roundText,
      @NonNull TypefaceTextView scoreText, @NonNull TypefaceTextView statusText,
      @NonNull StatisticsBinding statisticsBinding) {
    this.rootView = rootView;
    this.scroll = scroll;
    this.firstInfoText = firstInfoText;
    this.firstPenaltiesText = firstPenaltiesText;
    this.firstShotsText = firstShotsText;
    this.firstTeamSubtitle = firstTeamSubtitle;
    this.firstTeamLogo = firstTeamLogo;
    this.firstTeamText = firstTeamText;
    this.secondInfoText = secondInfoText;
    this.secondPenaltiesText = secondPenaltiesText;
    this.secondShotsText = secondShotsText;
    this.secondTeamSubtitle = secondTeamSubtitle;
    this.secondTeamLogo = secondTeamLogo;
    this.secondTeamText = secondTeamText;
    this.gameInfoText = gameInfoText;
    this.leftLayoutBinding = leftLayoutBinding;
    this.statisticsGoalsLeftBinding = statisticsGoalsLeftBinding;
    this.statisticsGoalsRightBinding = statisticsGoalsRightBinding;
    this.mapText = mapText;
    this.roundText = roundText;
    this.scoreText = scoreText;
    this.statusText = statusText;
    this.statisticsBinding = statisticsBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. If attachToParent is true and parent is null,
    // the addView call throws.
    View root = inflater.inflate(R.layout.scroll_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The lookup order is scroll, the first group, the second group, game_info_text, the three
      // included layouts, and then map, round, score, status and statistics. The first id that is
      // not found is the one the error names.
      id = R.id.scroll;
      ObservableScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }
      id = R.id.first_info_text;
      TypefaceTextView firstInfoText = ViewBindings.findChildViewById(rootView, id);
      if (firstInfoText == null) {
        break missingId;
      }
      id = R.id.first_penalties_text;
      TypefaceTextView firstPenaltiesText = ViewBindings.findChildViewById(rootView, id);
      if (firstPenaltiesText == null) {
        break missingId;
      }
      id = R.id.first_shots_text;
      TypefaceTextView firstShotsText = ViewBindings.findChildViewById(rootView, id);
      if (firstShotsText == null) {
        break missingId;
      }
      id = R.id.first_team_subtitle;
      TypefaceTextView firstTeamSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTeamSubtitle == null) {
        break missingId;
      }
      id = R.id.first_team_logo;
      ImageView firstTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (firstTeamLogo == null) {
        break missingId;
      }
      id = R.id.first_team_text;
      TypefaceTextView firstTeamText = ViewBindings.findChildViewById(rootView, id);
      if (firstTeamText == null) {
        break missingId;
      }
      id = R.id.second_info_text;
      TypefaceTextView secondInfoText = ViewBindings.findChildViewById(rootView, id);
      if (secondInfoText == null) {
        break missingId;
      }
      id = R.id.second_penalties_text;
      TypefaceTextView secondPenaltiesText = ViewBindings.findChildViewById(rootView, id);
      if (secondPenaltiesText == null) {
        break missingId;
      }
      id = R.id.second_shots_text;
      TypefaceTextView secondShotsText = ViewBindings.findChildViewById(rootView, id);
      if (secondShotsText == null) {
        break missingId;
      }
      id = R.id.second_team_subtitle;
      TypefaceTextView secondTeamSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTeamSubtitle == null) {
        break missingId;
      }
      id = R.id.second_team_logo;
      ImageView secondTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (secondTeamLogo == null) {
        break missingId;
      }
      id = R.id.second_team_text;
      TypefaceTextView secondTeamText = ViewBindings.findChildViewById(rootView, id);
      if (secondTeamText == null) {
        break missingId;
      }
      id = R.id.game_info_text;
      TypefaceTextView gameInfoText = ViewBindings.findChildViewById(rootView, id);
      if (gameInfoText == null) {
        break missingId;
      }
      id = R.id.left_layout;
      // Held as a plain View because its field is a binding object rather than a view. If
      // left_layout is absent, the break happens before GoalieLayoutBinding.bind is called.
      View leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }
      // If this nested bind throws, the exception passes straight out of this method; the error
      // built below applies only to ids looked up in this method itself.
      GoalieLayoutBinding leftLayoutBinding = GoalieLayoutBinding.bind(leftLayout);
      id = R.id.statistics_goals_left;
      View statisticsGoalsLeft = ViewBindings.findChildViewById(rootView, id);
      if (statisticsGoalsLeft == null) {
        break missingId;
      }
      StatisticsGoalsBinding statisticsGoalsLeftBinding = StatisticsGoalsBinding.bind(statisticsGoalsLeft);
      id = R.id.statistics_goals_right;
      View statisticsGoalsRight = ViewBindings.findChildViewById(rootView, id);
      if (statisticsGoalsRight == null) {
        break missingId;
      }
      StatisticsGoalsBinding statisticsGoalsRightBinding = StatisticsGoalsBinding.bind(statisticsGoalsRight);
      id = R.id.map_text;
      TypefaceTextView mapText = ViewBindings.findChildViewById(rootView, id);
      if (mapText == null) {
        break missingId;
      }
      id = R.id.round_text;
      TypefaceTextView roundText = ViewBindings.findChildViewById(rootView, id);
      if (roundText == null) {
        break missingId;
      }
      id = R.id.score_text;
      TypefaceTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }
      id = R.id.status_text;
      TypefaceTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.statistics;
      View statistics = ViewBindings.findChildViewById(rootView, id);
      if (statistics == null) {
        break missingId;
      }
      StatisticsBinding statisticsBinding = StatisticsBinding.bind(statistics);

      // The root cast runs only after all lookups and nested binds succeed, so a root that is not
      // a LinearLayout throws ClassCastException rather than the missing-view error.
      return new ScrollContentBinding((LinearLayout) rootView, scroll, firstInfoText,
          firstPenaltiesText, firstShotsText, firstTeamSubtitle, firstTeamLogo, firstTeamText,
          secondInfoText, secondPenaltiesText, secondShotsText, secondTeamSubtitle, secondTeamLogo,
          secondTeamText, gameInfoText, leftLayoutBinding, statisticsGoalsLeftBinding,
          statisticsGoalsRightBinding, mapText, roundText, scoreText, statusText,
          statisticsBinding);
    }
    // The full resource name goes into the message, for example "de.zalrinia.amfa:id/map_text" when
    // map_text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
