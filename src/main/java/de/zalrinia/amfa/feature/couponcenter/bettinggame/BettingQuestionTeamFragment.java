/*
 * Shows a betting question whose answer is a team, as a carousel of club logos that the user
 * swipes or taps through, with the chosen club's title in a disabled text field. onCreateView
 * injects the views, loads the club standings into scores and builds the pager. The pager adapter
 * creates one logo ImageView per score and records it in imageViews by position. Scroll and
 * selection callbacks fade neighbouring logos, track currentPosition and bring the centred logo to
 * the front. Each selection stores selectedScore, which getSelectedTeamId returns as the team id.
 * Back and next hand paging to the enclosing BettingFragment.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import dd.StandingsRepository;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore;

import java.util.List;

import sa.EventBusHelper;
import sa.SnackbarUtils;

import wg.IntegerStringUtils;

import x9.ImageUploadEvent;

import y9.TeamLogoLoader;

import yd.Logger2;

import zd.StringUtils;

public class BettingQuestionTeamFragment extends BaseBettingFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = BettingQuestionTeamFragment.class.getSimpleName();


    @InjectView(R.id.betting_question_champion_view_pager)
    protected ViewPager imageViewPager;
    @InjectView(R.id.betting_question_champion_edit_text)
    protected EditText betTitleEditText;
    @InjectView(R.id.betting_question_champion_back_button)
    protected CardViewButton backButton;
    @InjectView(R.id.betting_question_champion_next_button)
    protected CardViewButton nextButton;
    @InjectView(R.id.betting_question_champion_season_bet_n_text_view)
    protected TextView questionNumberTextView;
    @InjectView(R.id.betting_question_champion_question_text)
    TypefaceTextView bettingQuestionChampionQuestionText;
    @InjectView(R.id.betting_question_champion_description_note_view)
    TypefaceTextView bettingQuestionChampionDescriptionNoteView;
    /**
     * Club standings that back the pager. Index i in this list is page i, and the adapter's count
     * is the list's size.
     */
    List<StandingsScore> scores;
    @InjectView(R.id.betting_question_champion_edit_frame_layout)
    protected FrameLayout editFrameLayout;
    /**
     * The club the user has currently chosen. It stays null until setupViewPager or a page
     * selection sets it, and while it is null getSelectedTeamId returns null.
     */
    public StandingsScore selectedScore;

    /**
     * The page treated as centred. It is -1 until the first scroll or selection, so no adapter
     * page matches it before then.
     */
    private int currentPosition = -1;
    /**
     * Set on each view creation, so that only the first bringToFront waits for the next draw.
     */
    private boolean awaitingFirstDraw;
    /**
     * Logo views keyed by page position. instantiateItem adds entries and destroyItem removes
     * them, so only pages the pager keeps alive have an entry.
     */
    private SparseArray<ImageView> imageViews;


    /**
     * Works only when the activity's current fragment is a BettingFragment; otherwise the tap does
     * nothing.
     */
    @OnClick(R.id.betting_question_champion_back_button)
    protected void onBackButton() {
        if (((MainActivity) requireActivity()).getCurrentFragment() instanceof BettingFragment) {
            ((BettingFragment) ((MainActivity) requireActivity()).getCurrentFragment()).goToPreviousPage();
        }
    }

    @OnClick(R.id.betting_question_champion_next_button)
    protected void onNextButton() {
        if (((MainActivity) requireActivity()).getCurrentFragment() instanceof BettingFragment) {
            ((BettingFragment) ((MainActivity) requireActivity()).getCurrentFragment()).goToNextPage();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutId. Views must be injected before
        // setupViewPager uses them, and scores must be loaded first because the adapter's count
        // reads them.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.inject(this, view);

        awaitingFirstDraw = true;

        loadScores();
        setupViewPager();

        return view;
    }

    public void onEvent(ImageUploadEvent event) {
        Logger2.info(TAG, "ImageUpload successful");
    }

    /**
     * Rounds the scroll offset to pick the nearer page and restacks only when that page changes.
     * For example, position 2 with offset 0.6 gives page 3.
     */
    private void updateCurrentPosition(int position, float positionOffset) {

        try {
            if (currentPosition != position + Math.round(positionOffset)) {
                currentPosition = position + Math.round(positionOffset);
                bringToFront(imageViews.get(currentPosition));
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    private void bringToFront(ImageView imageView) {

        if (imageView != null) {

            // On the first call the logo may not be laid out yet, so the restack waits for the
            // pre-draw pass. The listener removes itself so it runs once, and returning false
            // cancels that frame so the view is redrawn in the new order.
            if (awaitingFirstDraw) {
                awaitingFirstDraw = false;

                imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        imageView.getViewTreeObserver().removeOnPreDrawListener(this);

                        imageView.bringToFront();

                        return false;
                    }
                });

            } else {

                imageView.bringToFront();

            }
        }
    }

    private void loadScores() {
        scores = StandingsRepository.getInstance().getStandings("clubTitle", true);
    }

    private StandingsScore getCurrentScore() {
        return scores.get(currentPosition);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViewPager() {
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.fontPath_BentonSans_Bold));
        betTitleEditText.setTypeface(typeface);

        betTitleEditText.setEnabled(false);

        imageViews = new SparseArray<>();

        final BettingQuestionPagerAdapter pagerAdapter = new BettingQuestionPagerAdapter();
        imageViewPager.setAdapter(pagerAdapter);
        // A negative margin of 65% of the display width pulls neighbouring pages under the current
        // one, so several logos show at once and their z-order has to be managed. The offscreen
        // limit keeps up to six pages on each side alive.
        imageViewPager.setPageMargin(-(int) (SnackbarUtils.getDisplaySize().x * 0.65f));
        imageViewPager.setOffscreenPageLimit(6);
        imageViewPager.addOnPageChangeListener(this);

        // A tap (not a swipe) on the right or left half steps one page forward or back, wrapping around.
        imageViewPager.setOnTouchListener(new View.OnTouchListener() {
            float downX = 0;
            float upX = 0;
            final float threshold = 10;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        downX = event.getX();


                        // Returning false leaves the down event to the pager, so swiping still
                        // works.
                        return false;

                    case MotionEvent.ACTION_UP:


                        upX = event.getX();

                        float distance = Math.abs((downX - upX));

                        // A lift within 10 pixels of the press counts as a tap. Right of the
                        // display's midpoint goes forward, otherwise back, and returning true
                        // keeps the pager from treating it as a drag.
                        if (distance < threshold) {

                            if (event.getX() - SnackbarUtils.getDisplaySize().x / 2 > 0) {

                                if (imageViewPager.getCurrentItem() != pagerAdapter.getCount() - 1) {

                                    imageViewPager.setCurrentItem(imageViewPager.getCurrentItem() + 1);

                                } else {

                                    imageViewPager.setCurrentItem(0);

                                }
                            } else {
                                if (imageViewPager.getCurrentItem() != 0) {

                                    imageViewPager.setCurrentItem(imageViewPager.getCurrentItem() - 1);

                                } else {

                                    imageViewPager.setCurrentItem(pagerAdapter.getCount() - 1);

                                }
                            }

                            return true;
                        }

                        downX = 0;
                        upX = 0;

                        return false;

                }

                return false;
            }
        });

        // Tapping the title area also moves one page forward, wrapping from the last page to the
        // first.
        editFrameLayout.setOnClickListener((view) -> advancePage(pagerAdapter, view));
        // SEASON shows only the question number, and MATCH_DAY prefixes the betting game's
        // description. Other types leave the label as laid out.
        switch (bettingType) {
            case SEASON:
                questionNumberTextView.setText(String.format(getString(R.string.season_bet_n), questionNumber));

                break;

            case MATCH_DAY:
                questionNumberTextView.setText(String.format(getString(R.string.n_matchday_bet_m), question.getBettingGame().getDescription(), questionNumber));


                break;
            default: {

                break;
            }
        }


        // Empty question or note text keeps the layout's default text instead of blanking it.
        if (!StringUtils.isEmpty(question.getQuestion())) {

            bettingQuestionChampionQuestionText.setText(question.getQuestion());

        }
        if (!StringUtils.isEmpty(question.getNote())) {

            bettingQuestionChampionDescriptionNoteView.setText(question.getNote());

        }

        // A numeric saved answer is matched against each score's server id, and the pager moves to
        // that club. setCurrentItem then fires onPageSelected, which replaces the page-0
        // preselection. If nothing matches, page 0 stays selected.
        if (IntegerStringUtils.isInteger(question.getOwnAnswer())) {
            int ownAnswer = Integer.parseInt(question.getOwnAnswer());
            // Page 0 fires no selection event, so it is preselected here.
            if (scores.size() > 0) {
                selectScore(scores.get(0));
            }
            for (StandingsScore score : scores) {
                if (score.getServerId() == ownAnswer) {
                    imageViewPager.setCurrentItem(scores.indexOf(score));
                }
            }

        } else if (scores.size() > 0) {
            // With no numeric answer, page 0 is shown as selected by setting the field and the
            // title directly.
            selectedScore = scores.get(0);
            betTitleEditText.setText(selectedScore.getClubTitle());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Called repeatedly while dragging or settling, with the left visible page and the fraction
     * moved toward the next page.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        fadePages(position, positionOffset);
        updateCurrentPosition(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // currentPosition must be set before getCurrentScore, which indexes scores with it.
        currentPosition = position;

        selectScore(getCurrentScore());

        try {
            bringToFront(imageViews.get(currentPosition));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    private void advancePage(BettingQuestionPagerAdapter pagerAdapter, View view) {
        if (imageViewPager.getCurrentItem() != pagerAdapter.getCount() - 1) {

            imageViewPager.setCurrentItem(imageViewPager.getCurrentItem() + 1);

        } else {

            imageViewPager.setCurrentItem(0);
        }

    }

    /**
     * Cross-fades the two visible pages between alpha 0.3 and 1.0. At offset 0.25 the left page
     * gets 0.3 + 0.75*0.7 = 0.825 and the right page 0.3 + 0.25*0.7 = 0.475. On the last position
     * the right page is skipped. A page with no ImageView throws NullPointerException, which is
     * logged and ends the fade for that frame.
     */
    private void fadePages(int position, float positionOffset) {
        try {
            imageViews.get(position).setAlpha(0.3f + Math.abs(1 - positionOffset) * 0.7f);

            if (position < scores.size() - 1) {
                imageViews.get(position + 1).setAlpha(0.3f + positionOffset * 0.7f);
            }

        } catch (IndexOutOfBoundsException | NullPointerException e) {
            Log.e(TAG, e.toString());
        }
    }

    private void selectScore(StandingsScore score) {
        selectedScore = score;
        betTitleEditText.setText(score.getClubTitle());
    }

    @Override
    public String getSelectedTeamId() {
        // Returns the selected club's server id as a string, or null when no club is selected.
        return (selectedScore != null ? String.valueOf(selectedScore.getServerId()).trim() : null);
    }

    @Override
    public void setButtonLabel(String label) {
        nextButton.setLabel(label);
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Registration lasts only from onResume to onPause, where it is undone.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBusHelper.unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_betting_question_champion;
    }


    /**
     * Creates one logo page per score. Each page object is the ImageView itself, so
     * isViewFromObject is a plain identity check.
     */
    public class BettingQuestionPagerAdapter extends PagerAdapter {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = (ImageView) getMainActivity().getLayoutInflater().inflate(R.layout.view_viewpager_image, container, false);


            try {
                StandingsScore score = scores.get(position);

                new TeamLogoLoader(score, imageView).load();

            } catch (IndexOutOfBoundsException e) {
                Log.e(BettingQuestionTeamFragment.TAG, e.getMessage());
            }

            // New pages start dimmed at 0.3 until fadePages brightens them during scrolling.
            imageView.setAlpha(0.3f);
            imageViews.put(position, imageView);
            container.addView(imageView);

            // A page created at the current position is raised right away, because no scroll event
            // may arrive for it.
            if (getPosition(BettingQuestionTeamFragment.this) == position) {
                bringImageToFront(BettingQuestionTeamFragment.this, imageView);
            }


            return imageView;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes the full pager width; the overlap comes from the negative page
            // margin.
            return 1f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // Dropping the entry keeps imageViews in step with the pages the pager holds.
            getImageViews(BettingQuestionTeamFragment.this).remove(position);

        }

        @Override
        public int getCount() {
            return scores.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }


    /**
     * The adapter reads the fragment's current position, image map and restack logic through these
     * accessors on an explicit instance.
     */
    static int getPosition(BettingQuestionTeamFragment bettingChampionsFragment) {
        return bettingChampionsFragment.currentPosition;
    }

    static SparseArray getImageViews(BettingQuestionTeamFragment bettingChampionsFragment) {
        return bettingChampionsFragment.imageViews;
    }

    static void bringImageToFront(BettingQuestionTeamFragment bettingChampionsFragment, ImageView imageView) {

        bettingChampionsFragment.bringToFront(imageView);

    }

    static String getLogTag() {
        return TAG;
    }


}
