/*
 * Base for the betting-quiz pages. It holds the question, its number and its mode (SEASON by
 * default), declares how a subclass reads and writes its answer, and lets a page move its host
 * forward or back. The host is MainActivity's current fragment when that fragment is a
 * BettingGameAnswersFragment. Otherwise the navigation calls do nothing.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.data.entity.BettingQuestion;

public abstract class BettingGameFragment extends BaseFragment {

  public int questionNumber;
  public BettingQuestion question;
  public BettingGameMode questionType = BettingGameMode.SEASON;

  abstract public String getAnswer();

  abstract public void setAnswer(String answer);

  @Nullable
  protected BettingGameAnswersFragment findBettingHost() {
    // Returns null when the activity is not a MainActivity or when its current fragment has
    // another type.
    if (getActivity() instanceof MainActivity) {
      MainActivity activity = (MainActivity) getActivity();
      if (activity.getCurrentFragment() instanceof BettingGameAnswersFragment) {
        return (BettingGameAnswersFragment) activity.getCurrentFragment();
      }
    }
    return null;
  }

  protected void notifyHostPrevious() {
    BettingGameAnswersFragment fragment = findBettingHost();
    if (fragment != null) {
      fragment.previousPage();
    }
  }

  protected void notifyHostNext() {
    BettingGameAnswersFragment fragment = findBettingHost();
    if (fragment != null) {
      fragment.nextPage();
    }
  }

  protected Fragment getHostFragment() {
    // Unlike findBettingHost, this casts without checking. requireActivity throws if the fragment
    // is detached, and the cast throws if the activity is not a MainActivity.
    return ((MainActivity) requireActivity()).getCurrentFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    analyticsEnabled = false;
  }

}
