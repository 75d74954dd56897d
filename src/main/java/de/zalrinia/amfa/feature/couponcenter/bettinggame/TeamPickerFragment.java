/*
 * Lets the player answer a betting question by picking a team from a horizontal carousel of team
 * logos. Teams come from StandingsScoreDao sorted by clubTitle, and TeamPagerAdapter inflates one
 * logo per team. A negative page margin makes neighbouring logos overlap. Page scrolling fades the
 * logos by offset and brings the nearest one to the front, and selecting a page stores that team
 * in selectedTeam and shows its title. getAnswer returns the selected team's server id, and the ok
 * and cancel buttons move the host BettingGameAnswersFragment forward or back.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.networking.events.ImageUploadEvent;
import de.zalrinia.amfa.common.networking.image.TeamLogoRequest;
import de.zalrinia.amfa.common.ui.view.BettingInput;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.databinding.BettingScrollBinding;
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore;
import de.zalrinia.amfa.feature.team.season.standings.dao.StandingsScoreDao;
import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.xrandroid.logger.Logger;
import de.zalrinia.xrandroid.util.StringUtils;

import org.apache.commons.lang3.math.NumberUtils;

import java.util.List;

public class TeamPickerFragment extends BettingGameFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = TeamPickerFragment.class.getSimpleName();

    /**
     * Set by selectTeam, or directly in setupViews. It stays null when there are no teams, and
     * getAnswer then returns null.
     */
    public StandingsScore selectedTeam;

    /**
     * Loaded in onCreateView before setupViews; the adapter's page count and the initial selection
     * both read it.
     */
    List<StandingsScore> teams;
    /**
     * -1 until the first scroll or selection, so instantiateItem brings no logo to the front
     * before then.
     */
    private int currentPosition = -1;
    /**
     * Maps each instantiated page position to its logo view; entries are added in instantiateItem
     * and removed in destroyItem, so positions that are not instantiated have no entry.
     */
    private SparseArray<ImageView> teamImages;
    /**
     * True after each onCreateView; only the first bringImageToFront call is deferred until the
     * view tree is about to draw.
     */
    private boolean firstLayout;

    private BettingScrollBinding binding;

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updatePageAlpha(position, positionOffset);
        updateCurrentPosition(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        selectTeam(getCurrentTeam());
        try {
            bringImageToFront(teamImages.get(currentPosition));
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Couldn't bring team image to front.", e);
        }
    }

    /**
     * Rounds the offset so the top logo switches once the scroll passes halfway. At position 2, an
     * offset of 0.4 gives 2 and an offset of 0.6 gives 3; nothing is done while the rounded value
     * is unchanged.
     */
    private void updateCurrentPosition(int position, float positionOffset) {
        if (currentPosition != Math.round(positionOffset) + position) {
            try {
                currentPosition = position + Math.round(positionOffset);
                ImageView currentImage = teamImages.get(currentPosition);
                bringImageToFront(currentImage);
            } catch (IndexOutOfBoundsException e) {
                Log.e(TAG, "Couldn't bring team image to front.", e);
            }
        }
    }

    /**
     * A null image, meaning its page is not instantiated, is ignored.
     */
    private void bringImageToFront(final ImageView image) {
        if (image != null) {
            if (firstLayout) {
                firstLayout = false;
                // The one-shot listener removes itself, reorders the view, and returns false to
                // cancel that draw pass so the frame is drawn again with the new order.
                image.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        image.getViewTreeObserver().removeOnPreDrawListener(this);
                        image.bringToFront();
                        return false;
                    }
                });
            } else {
                image.bringToFront();
            }
        }
    }

    /**
     * Sorted by clubTitle, so page index equals alphabetical position.
     */
    private void loadTeams() {
        teams = StandingsScoreDao.getInstance().findAllOrdered("clubTitle", true);
    }

    /**
     * Only valid once currentPosition holds a page index.
     */
    private StandingsScore getCurrentTeam() {
        return teams.get(currentPosition);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        Typeface headlineFont = Typeface.createFromAsset(requireActivity().getAssets(), getString(StringResourceIds.headline_font_path));

        BettingInput bettingInput = this.binding.newInput;
        bettingInput.setTypeface(headlineFont);
        // The input only displays the selected team's title; the player cannot type into it.
        bettingInput.setEnabled(false);
        teamImages = new SparseArray<>();
        TeamPagerAdapter adapter = new TeamPagerAdapter();

        final ViewPager viewPager = this.binding.rateViewPage;
        viewPager.setAdapter(adapter);
        // The negative margin is 65% of the screen width, for example -702 px on a 1080 px wide
        // screen, so neighbouring logos overlap the centre page.
        viewPager.setPageMargin(-(int) (ViewUtils.getScreenSize().x * 0.65f));
        // Keeps up to six pages on each side instantiated, so their logos stay in teamImages for
        // fading and reordering.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(this);
        // A short tap on the right or left half of the screen steps one page forward or back, wrapping around.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            float downX = 0f;
            float upX = 0f;
            final float clickThreshold = 10f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        // A tap means the finger moved less than 10 px horizontally between down
                        // and up, for example down at 500 and up at 505. A tap is consumed by
                        // returning true. Anything else returns false so the pager handles it as a
                        // swipe.
                        if (Math.abs(downX - upX) < clickThreshold) {
                            if ((event.getX() - ViewUtils.getScreenSize().x / 2.0f) > 0) {
                                if (viewPager.getCurrentItem() != adapter.getCount() - 1) {
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                                } else {
                                    viewPager.setCurrentItem(0);
                                }
                            } else {
                                if (viewPager.getCurrentItem() != 0) {
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                                } else {
                                    viewPager.setCurrentItem(adapter.getCount() - 1);
                                }
                            }
                            return true;
                        } else {
                            downX = 0f;
                            upX = 0f;
                        }
                        break;
                }
                return false;
            }
        });
        // A click on the frame steps forward only, wrapping from the last team to the first.
        this.binding.frameLayout.setOnClickListener(v -> advanceToNextPage(viewPager, adapter, v));
        // Other modes, such as CHANGE_NICKNAME, leave catalogueText as the layout sets it.
        switch (this.questionType) {
            case SEASON:
                this.binding.catalogueText.setText(String.format(getString(StringResourceIds.season_question_title), this.questionNumber));
                break;
            case MATCH_DAY:
                this.binding.catalogueText.setText(String.format(getString(StringResourceIds.match_day_question_title), this.question.getBettingGame().getDescription(), this.questionNumber));
                break;
        }
        if (!StringUtils.isNullOrEmpty(this.question.getQuestion())) {
            this.binding.oldText.setText(this.question.getQuestion());
        }
        if (!StringUtils.isNullOrEmpty(this.question.getNote())) {
            this.binding.rateCashText.setText(this.question.getNote());
        }
        // A previous answer is matched by server id. If no team matches, the pager stays on page 0
        // with its team selected.
        if (NumberUtils.isDigits(this.question.getOwnAnswer())) {
            int id = Integer.parseInt(this.question.getOwnAnswer());
            if (!teams.isEmpty()) {
                selectTeam(teams.get(0));
            }
            // The loop does not stop at the first match, so if several teams share the id, the
            // last one is selected and shown.
            for (StandingsScore team : teams) {
                if (team.getServerId() == id) {
                    selectTeam(team);
                    viewPager.setCurrentItem(teams.indexOf(team));
                }
            }
        } else if (!teams.isEmpty()) {
            this.selectedTeam = teams.get(0);
            bettingInput.setText(this.selectedTeam.getClubTitle());
        }
        this.binding.okButton.setOnClickListener(this::onSubmitClicked);
        this.binding.cancelButton.setOnClickListener(this::onCancelClicked);
    }

    /**
     * Moves one page forward, wrapping from the last page to page 0; for example, with 5 teams,
     * page 4 goes to 0.
     */
    private static void advanceToNextPage(ViewPager viewPager, TeamPagerAdapter adapter, View v) {
        if (viewPager.getCurrentItem() != adapter.getCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    private void onSubmitClicked(View view) {
        submitSelection();
    }

    private void onCancelClicked(View view) {
        cancelSelection();
    }

    /**
     * Only a BettingGameAnswersFragment host is told to turn the page; any other host, or none,
     * means nothing happens.
     */
    private void submitSelection() {
        Fragment fragment = getHostFragment();
        if (fragment instanceof BettingGameAnswersFragment) {
            BettingGameAnswersFragment answersFragment = (BettingGameAnswersFragment) fragment;
            answersFragment.nextPage();
        }
    }

    private void cancelSelection() {
        Fragment fragment = getHostFragment();
        if (fragment instanceof BettingGameAnswersFragment) {
            BettingGameAnswersFragment answersFragment = (BettingGameAnswersFragment) fragment;
            answersFragment.previousPage();
        }
    }

    /**
     * The current logo fades from full opacity down to 0.3 as the offset grows, and the next logo
     * rises from 0.3. At an offset of 0.5 both are at 0.3 + 0.5 × 0.7 = 0.65. The last page has no
     * next logo to fade.
     */
    private void updatePageAlpha(int position, float positionOffset) {
        try {
            ImageView currentImage = teamImages.get(position);
            currentImage.setAlpha(0.3f + (Math.abs(1.0f - positionOffset) * 0.7f));

            if (position < teams.size() - 1) {
                ImageView nextImage = teamImages.get(position + 1);
                nextImage.setAlpha(0.3f + (positionOffset * 0.7f));
            }
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Keeps selectedTeam and the displayed club title in step; the team must not be null.
     */
    private void selectTeam(StandingsScore team) {
        this.selectedTeam = team;
        this.binding.newInput.setText(team.getClubTitle());
    }

    @Override
    public String getAnswer() {
        // Returns the server id as a string, for example "17", or null when nothing is selected.
        return this.selectedTeam != null ? String.valueOf(this.selectedTeam.getServerId()).trim() : null;
    }

    @Override
    public void setAnswer(String answer) {
        // Puts the given text on the cancel button's label.
        this.binding.cancelButton.setLabel(answer);
    }

    /**
     * Assumes the host activity is a MainActivity; the adapter uses it for its layout inflater.
     */
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

	@Nullable
    @Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = BettingScrollBinding.inflate(inflater, container, false);
        // Reset for each new view so the first reorder waits for the pre-draw pass again.
        this.firstLayout = true;
        // Teams must be loaded before setupViews, because the adapter and the initial selection
        // read them.
        loadTeams();
        setupViews();
        return this.binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        this.binding = null;
	}

	public void onEvent(ImageUploadEvent event) {
        Logger.info(TAG, "ImageUpload successful");
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }

    /**
     * Each page is a single logo ImageView, and that view is also the page's key object.
     */
    public class TeamPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return teams.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Full-width pages; the overlap comes only from the negative page margin.
         */
        @Override
        public float getPageWidth(int position) {
            return 1.0f;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A missing team at this position only skips the logo request; the view is still
            // added, dimmed and tracked.
            ImageView coListImageView = (ImageView) getMainActivity().getLayoutInflater().inflate(IntegerResourceIds.team_logo_item, container, false);
            try {
                StandingsScore team = teams.get(position);
                TeamLogoRequest request = new TeamLogoRequest(team, coListImageView);
                request.submit();
            } catch (IndexOutOfBoundsException e) {
                Log.e(TAG, "Couldn't load team logo.", e);
            }
            // Starts dimmed at 0.3; updatePageAlpha brightens it once scrolling reaches it.
            coListImageView.setAlpha(0.3f);
            teamImages.put(position, coListImageView);
            container.addView(coListImageView);

            // A page created for the current position, for example after scrolling far away and
            // back, is put on top immediately.
            if (currentPosition == position) {
                bringImageToFront(coListImageView);
            }

            return coListImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            teamImages.remove(position);
        }
    }
}
