/*
 * Lets the user answer a betting question with a player, or with "no player", by scrolling a
 * ViewPager of player photos. Pager position 0 is the no-player choice, and position i shows
 * players[i - 1]. A negative page margin makes the pages overlap. While the user scrolls, the
 * pages are faded by alpha and the page nearest the centre is raised in z-order. Selecting a page
 * updates selectedPlayer and the input label, and getAnswerValue turns that selection into the
 * player's server id, or "0". The fragment is registered on the event bus only between onResume
 * and onPause.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.ui.view.BettingInput;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.BaseServerIntegerEntity;
import de.zalrinia.amfa.data.entity.Player;

import java.util.List;

import utils.EventBusHelper;
import utils.SnackbarUtils;

import repository.PlayerRepository;

import events.ImageUploadEvent;

import logging.Logger2;

import imaging.ImageLoader;

import media.ImageUrls;

import text.StringUtils;

import numbers.IntegerStringUtils;

public class BettingQuestionPlayerFragment extends BaseBettingFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = "BettingQuestionPlayerFragment";

    @InjectView(R.id.betting_question_champion_view_pager)
    protected ViewPager imageViewPager;
    @InjectView(R.id.betting_question_champion_edit_frame_layout)
    protected FrameLayout editFrameLayout;
    @InjectView(R.id.betting_question_champion_edit_text)
    protected BettingInput betTitleEditText;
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
     * Filled by loadPlayers; the element at index i is shown on pager page i + 1.
     */
    private List<Player> players;
    private PlayerPagerAdapter pagerAdapter;
    /**
     * Pages keyed by pager position; instantiateItem adds them and destroyItem removes them, so a
     * lookup for a page that is not instantiated returns null.
     */
    private SparseArray<ConstraintLayout> pageLayouts;
    /**
     * Set in onCreateView so the first bringToFront after view creation waits for a pre-draw pass.
     */
    private boolean firstLayoutPending;

    /**
     * -1 until a scroll or selection reports a position, so at first it matches no page.
     */
    private int currentPosition = -1;

    public Player selectedPlayer;

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    private void updateCurrentPosition(int position, float positionOffset) {
        try
        {
            // Rounding the offset picks the page that is more than half in view: position 2 with
            // offset 0.6 gives 3, and with offset 0.4 it gives 2.
            if (currentPosition != position + Math.round(positionOffset)) {
                currentPosition = position + Math.round(positionOffset);
                // Raises the page only when the rounded position changes, not on every scroll
                // frame.
                bringToFront(pageLayouts.get(currentPosition));
            }
        }catch (IndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * A null layout (page not instantiated yet) is ignored; only the first call after view
     * creation waits for the pre-draw pass.
     */
    private void bringToFront(ConstraintLayout layout) {
        if (layout != null) {
            if (firstLayoutPending) {
                firstLayoutPending = false;
                // On that first call the raise waits until the view tree is about to draw;
                // returning false cancels that pass, so the frame is redrawn with the new z-order.
                layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself so it runs only once.
                        layout.getViewTreeObserver().removeOnPreDrawListener(this);
                        layout.bringToFront();
                        return false;
                    }
                });
            } else {
                layout.bringToFront();
            }
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before loadPlayers and setUpViewPager, which touch the injected
        // fields.
        ButterKnife.inject(this, view);

        firstLayoutPending = true;

        // Players must be loaded before the pager is set up, because the adapter count and the
        // own-answer lookup both read the list.
        loadPlayers();
        setUpViewPager();
        return view;
    }

    private void loadPlayers() {
        players = PlayerRepository.getInstance().getPlayers(1);
    }

    private Player getSelectedPlayer() {
        // Position 0 means no player; otherwise the index shifts by one, so position 3 gives
        // players[2].
        return (currentPosition == 0) ? null : players.get(currentPosition - 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setUpViewPager() {
        pageLayouts = new SparseArray<>();
        pagerAdapter = new PlayerPagerAdapter();

        imageViewPager.setAdapter(pagerAdapter);
        // A negative margin of 62% of the display width makes neighbouring pages overlap the
        // centre page; for a width of 1080 this is -(int) 669.6 = -669.
        imageViewPager.setPageMargin(-(int) (SnackbarUtils.getDisplaySize().x * 0.62F));
        // Keeps up to six pages on each side instantiated, so their layouts stay in pageLayouts
        // for fading and raising.
        imageViewPager.setOffscreenPageLimit(6);
        imageViewPager.addOnPageChangeListener(this);
        // A down/up pair that moves less than 10 px horizontally counts as a tap and steps one
        // page toward the tapped half of the display, wrapping at the ends; larger moves are left
        // to the pager.
        imageViewPager.setOnTouchListener(new View.OnTouchListener() {

            float downX = 0;
            float upX = 0;
            final float touchSlop = 10;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        // Not consuming the down event lets the ViewPager still see the start of a
                        // drag.
                        return false;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        if (Math.abs(downX - upX) < touchSlop) {
                            // A tap right of half the display width moves forward; otherwise it
                            // moves back.
                            if ((event.getX()-(SnackbarUtils.getDisplaySize().x/2)) > 0.0f) {
                                if (imageViewPager.getCurrentItem() != pagerAdapter.getCount() - 1) {
                                    imageViewPager.setCurrentItem(imageViewPager.getCurrentItem() + 1);
                                } else {
                                    // Forward from the last page wraps to page 0; backward from
                                    // page 0 wraps to the last page.
                                    imageViewPager.setCurrentItem(0);
                                }
                            } else {
                                if (imageViewPager.getCurrentItem() != 0) {
                                    imageViewPager.setCurrentItem(imageViewPager.getCurrentItem() - 1);
                                } else {
                                    imageViewPager.setCurrentItem(pagerAdapter.getCount() - 1);
                                }
                            }
                            // Consuming the tap stops the pager from treating it as the end of a
                            // drag.
                            return true;
                        } else {
                            downX = 0;
                            upX = 0;
                            return false;
                        }
                    default:
                        return false;
                }
            }
        });

        // Tapping the input advances one page and wraps to 0 after the last, like a right-side
        // tap.
        betTitleEditText.setOnClickListener(this::onBettingInputClick);

        // The header depends on the question type; any other type leaves the text unchanged.
        switch (questionType) {
            case SEASON:
                questionNumberTextView.setText(String.format(getString(R.string.season_bet_n), questionNumber));
                break;
            case MATCH_DAY:
                String matchDayString = String.format(
                        getString(R.string.n_matchday_bet_m),
                        bettingQuestion.getBettingGame().getDescription(),
                        questionNumber
                );
                questionNumberTextView.setText(matchDayString);
                break;
            default:
                break;
        }

        if (!StringUtils.isNullOrEmpty(bettingQuestion.getQuestion())) {
            bettingQuestionChampionQuestionText.setText(bettingQuestion.getQuestion());
        }

        if (!StringUtils.isNullOrEmpty(bettingQuestion.getNote())) {
            bettingQuestionChampionDescriptionNoteView.setText(bettingQuestion.getNote());
        }

        // A stored answer is a player's server id as a string; the matching player's page is its
        // list index plus one.
        if (IntegerStringUtils.isInteger(bettingQuestion.getOwnAnswer())) {
            int ownAnswerId = Integer.parseInt(bettingQuestion.getOwnAnswer());

            for (Player player : players) {
                if (player.getServerId() == ownAnswerId) {
                    imageViewPager.setCurrentItem(players.indexOf(player) + 1);
                    break;
                }
            }

            // No player matched, so the pager is still on page 0 and the no-player label is shown.
            if (imageViewPager.getCurrentItem() == 0) {
                betTitleEditText.setInputText(getString(R.string.non_player), true);
            }
        } else {
            // A missing or non-numeric answer starts with no selection and the no-player label.
            selectedPlayer = null;
            betTitleEditText.setText(getString(R.string.non_player));
        }
    }

    private void onBettingInputClick(View view) {
        if (imageViewPager.getCurrentItem() != pagerAdapter.getCount() - 1) {
            imageViewPager.setCurrentItem(imageViewPager.getCurrentItem() + 1);
        } else {
            imageViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fades first, then raises the page that is now nearest the centre.
        updatePageAlpha(position, positionOffset);
        updateCurrentPosition(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the position before reading the selected player, because getSelectedPlayer reads
        // currentPosition.
        currentPosition = position;
        setSelectedPlayer(getSelectedPlayer());
        try{
            bringToFront(pageLayouts.get(currentPosition));
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Nothing to do, but required method
    }

    /**
     * The page at position goes from alpha 1.0 at offset 0 down to 0.3 at offset 1, and the next
     * page does the reverse; with offset 0.25 they get 0.825 and 0.475.
     */
    private void updatePageAlpha(int position, float positionOffset) {
        try {
            pageLayouts.get(position).setAlpha(0.3f + (Math.abs(1f - positionOffset) * 0.7f));
            // The last page has no right-hand neighbour to fade.
            if (position < pagerAdapter.getCount() - 1) {
                pageLayouts.get(position + 1).setAlpha(0.3f + (positionOffset * 0.7f));
            }
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            // A page that is not instantiated gives a null lookup; the exception is caught and
            // that frame's fade is skipped.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_betting_question_champion;
    }

    @OnClick(R.id.betting_question_champion_back_button)
    protected void onBackButton() {
        navigateBack();
    }

    @OnClick(R.id.betting_question_champion_next_button)
    protected void onNextButton() {
        submitBet();
    }

    private void setSelectedPlayer(Player player) {
        selectedPlayer = player;
        // Page 0 shows the no-player label; any other page shows "#<jersey> <last name>".
        if (currentPosition == 0) {
            betTitleEditText.setInputText(getString(R.string.non_player), true);
        } else {
            betTitleEditText.setInputText(String.format("#%s %s", player.getJersey(), player.getLastName()), true);
        }
    }

    @Override
    public String getAnswerValue() {
        // Sends the selected player's server id, or "0" for no player.
        return selectedPlayer != null
                ? String.valueOf(((BaseServerIntegerEntity) selectedPlayer).getServerId()).trim()
                : "0";
    }

    @Override
    public void setNextLabel(String message) {
        nextButton.setLabel(message);
    }

    /**
     * Only delivered while registered, between onResume and onPause; it only logs.
     */
    public void onEvent(ImageUploadEvent imageUploadEvent) {
        Logger2.debug(TAG, "ImageUpload successful");
    }

    private class PlayerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One extra page for the no-player choice, so a null or empty list still gives a
            // single page.
            return players == null ? 1 : players.size() + 1;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching, then added to the container further down, as
            // PagerAdapter expects.
            ConstraintLayout page = (ConstraintLayout) getMainActivity()
                    .getLayoutInflater()
                    .inflate(R.layout.view_player_image, container, false);

            ImageView playerImage = page.findViewById(R.id.playerImage);
            ImageView injuredIcon = page.findViewById(R.id.playerInjured);

            ((ConstraintLayout.LayoutParams) injuredIcon.getLayoutParams()).horizontalBias = 0.65f;
            // The injured badge is given a fixed size on every page.
            injuredIcon.getLayoutParams().width = (int) getResources().getDimension(R.dimen.margin_large);
            injuredIcon.getLayoutParams().height = (int) getResources().getDimension(R.dimen.margin_large);
            // Page 0 shows only the default image, and its injured badge is left as the layout
            // defines it.
            if (position != 0) {
                String imageUrl = null;
                try{
                    Player player = players.get(position - 1);
                    imageUrl = ImageUrls.getPhotoUrl(player.getPhotoId());
                    if(player.isInjured())
                    {
                        injuredIcon.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        injuredIcon.setVisibility(View.GONE);
                    }
                } catch (IndexOutOfBoundsException e){
                    // A page beyond the list gets no badge and no URL, so no image is loaded.
                    injuredIcon.setVisibility(View.GONE);
                    Logger2.error(TAG, e.getMessage());
                }

                // Loads only while the fragment has a context and a URL was found; player_default
                // is passed as the fallback image.
                if (getContext() != null && imageUrl != null) {
                    new ImageLoader(getContext(), playerImage, imageUrl, R.drawable.player_default).load();
                }
            } else {
                playerImage.setImageResource(R.drawable.player_default);
            }

            // Pages start dimmed; scroll callbacks raise the alpha of the centred page.
            page.setAlpha(0.3f);
            pageLayouts.put(position, page);
            container.addView(page);

            // A page created after it already became current is raised at once.
            if (currentPosition == position) {
                bringToFront(page);
            }

            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // Dropping the entry makes later lookups for this position return null until the page
            // is created again.
            pageLayouts.remove(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page view is its own key object, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public float getPageWidth(int position) {
            return 1.0f;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields after the base class has torn down the view.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events arrive only while the fragment is
        // resumed.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }
}
