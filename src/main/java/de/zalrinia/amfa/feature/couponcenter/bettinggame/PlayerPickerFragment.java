/*
 * Lets the user answer a betting question by picking a player from a horizontally paging carousel,
 * where page 0 is a placeholder for no selection and page n shows the player at list index n-1.
 * onCreateView loads the players before building the views, because the adapter's page count and
 * the restoring of a saved answer both read that list. Scroll and selection callbacks keep
 * currentPosition, the alpha fade of each page, the front-most page and selectedPlayer in step.
 * getAnswer turns the selection into the submitted text. Inflated pages are kept by position in
 * pageLayouts so scroll callbacks can restyle them.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.zalrinia.amfa.DimenIds;
import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.networking.events.ImageUploadEvent;
import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.common.ui.view.BettingInput;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.dao.PlayerDao;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.databinding.BettingScrollBinding;
import de.zalrinia.xrandroid.logger.Logger;
import de.zalrinia.xrandroid.util.StringUtils;

import java.util.List;

public class PlayerPickerFragment extends BettingGameFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = PlayerPickerFragment.class.getSimpleName();

    /**
     * Players in page order, offset by one for the placeholder page; replaced on each view
     * creation and read by the adapter and by the saved-answer lookup.
     */
    private List<Player> players;
    private BettingScrollBinding binding;

    /**
     * True until the first bringToFront call after view creation, which then defers the reorder to
     * the layout's next pre-draw pass instead of doing it at once.
     */
    private boolean pendingFirstDraw;

    /**
     * Page roots keyed by pager position; instantiateItem adds them and destroyItem removes them,
     * so get returns null for a page that is not instantiated.
     */
    private SparseArray<ConstraintLayout> pageLayouts;
    private PlayerPagerAdapter pagerAdapter;

    /**
     * -1 until a scroll or selection callback sets it, so instantiateItem raises no page before
     * then.
     */
    private int currentPosition = -1;

    /**
     * Player behind the current page, or null on the placeholder page; getAnswer builds the
     * submitted value from it.
     */
    public Player selectedPlayer;

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BettingScrollBinding.inflate(inflater, container, false);

        // Set before setupViews, because jumping to a saved answer there can trigger the first
        // bringToFront.
        pendingFirstDraw = true;

        // Must run before setupViews, which builds the adapter and matches the saved answer
        // against this list.
        loadPlayers();
        setupViews();

        return binding.getRoot();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view hierarchy; setAnswer checks for this null.
        binding = null;
    }

    /**
     * Fires repeatedly while dragging: fades the two visible pages and raises whichever page is
     * nearer.
     */
    @Override public void onPageScrolled(int pos, float offset, int pixel) {
        applyPageAlpha(pos, offset);
        updateCurrentPage(pos, offset);
    }

    @Override public void onPageSelected(int pos) {
        currentPosition = pos;

        // Null on the placeholder page, which showPlayer turns into the no-selection label.
        Player player = getPlayerAtPosition();
        showPlayer(player);

        try {
            // A position with no instantiated layout yields null from the SparseArray, which
            // bringToFront ignores.
            bringToFront(pageLayouts.get(currentPosition));
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Couldn't bring view pager item to front.", e);
        }
    }

    @Override public void onPageScrollStateChanged(int state) { /* not used */ }

    private void updateCurrentPage(int position, float offset) {
        try {
            // Rounding picks the page that covers more of the screen: position 2 with offset 0.4
            // stays 2, while offset 0.6 gives 3. The reorder runs only when that page changes, so
            // repeated scroll events toward the same page do nothing.
            if (currentPosition != position + Math.round(offset)) {
                currentPosition = position + Math.round(offset);
                bringToFront(pageLayouts.get(currentPosition));
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Couldn't bring view pager item to front.", e);
        }
    }

    /**
     * Pages overlap because of the negative page margin, so their child order decides which one is
     * drawn on top.
     */
    private void bringToFront(ConstraintLayout layout) {
        if (layout != null) {
            // The first call can come before the layout has been drawn, so the reorder waits for
            // the next pre-draw.
            if (pendingFirstDraw) {
                pendingFirstDraw = false;
                layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override public boolean onPreDraw() {
                        // Removes itself so the deferred reorder runs only once.
                        layout.getViewTreeObserver().removeOnPreDrawListener(this);
                        layout.bringToFront();
                        // Returning false cancels this draw pass, so the frame is drawn again with
                        // the new child order.
                        return false;
                    }
                });
            } else {
                layout.bringToFront();
            }
        }
    }

    private void loadPlayers() {
        // The order of the returned list becomes the page order after the placeholder.
        players = PlayerDao.getInstance().findAdlerPlayers(1);
    }

    private Player getPlayerAtPosition() {
        // Subtracts one for the placeholder: position 3 gives players.get(2), and position 0 gives
        // null.
        if (currentPosition != 0)
            return players.get(currentPosition - 1);
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        pageLayouts = new SparseArray<>();
        pagerAdapter = new PlayerPagerAdapter();

        final ViewPager viewPager = binding.rateViewPage;
        viewPager.setAdapter(pagerAdapter);
        // A margin of minus 62% of the screen width makes the neighbouring pages overlap the
        // current one; a 1080-pixel-wide screen gives (int)(1080 * 0.62) = 669, so the margin is
        // -669 pixels.
        viewPager.setPageMargin(-(int)(ViewUtils.getScreenSize().x * 0.62f));
        // Keeps up to six pages on each side instantiated, so pageLayouts has the neighbours whose
        // alpha is set while scrolling.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(this);
        // A touch that moves less than threshold pixels between down and up counts as a tap on one
        // half of the screen and steps one page that way, wrapping around at both ends; longer
        // moves are left to the pager as swipes.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            final float threshold = 10;
            float downX = 0;
            float upX = 0;

            @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        // Not consuming DOWN lets the pager still start a drag.
                        return false;

                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        if (Math.abs(downX - upX) < threshold) {
                            /* user tapped on a side of the pager */
                            if ((event.getX() - ViewUtils.getScreenSize().x / 2f) > 0) {
                                /* right */
                                if (viewPager.getCurrentItem() != pagerAdapter.getCount() - 1)
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                                else
                                    viewPager.setCurrentItem(0);
                            } else {
                                /* left */
                                if (viewPager.getCurrentItem() != 0)
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                                else
                                    viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
                            }
                            // Consuming the tap keeps the pager from handling this UP itself.
                            return true;
                        }
                        downX = upX = 0;
                        break;
                }
                return false;
            }
        });

        final BettingInput bettingInput = binding.newInput;
        // Tapping the input steps forward one page, wrapping from the last player back to the
        // placeholder.
        bettingInput.setOnClickListener((v) -> showNextPage(viewPager, v));

        final TextView amountText = binding.catalogueText;
        // The season title format takes only the question number; the match-day format takes the
        // game description and then the number.
        switch (questionType) {
            case SEASON:
                amountText.setText(String.format(getString(StringResourceIds.seasonQuestionTitle), questionNumber));
                break;
            case MATCH_DAY:
                amountText.setText(String.format(getString(StringResourceIds.matchDayQuestionTitle), question.getBettingGame().getDescription(), questionNumber));
                break;
        }

        // Keeps the layout's existing text when the question or note is null or empty.
        if (!StringUtils.isNullOrEmpty(question.getQuestion()))
            binding.oldText.setText(question.getQuestion());

        if (!StringUtils.isNullOrEmpty(question.getNote()))
            binding.rateCashText.setText(question.getNote());

        // A saved answer made only of digits is read as a player server id, and the pager jumps to
        // that player's page, one past the list index. Changing the page fires onPageSelected,
        // which sets selectedPlayer and the input label.
        if (org.apache.commons.lang3.math.NumberUtils.isDigits(question.getOwnAnswer())) {
            int serverId = Integer.parseInt(question.getOwnAnswer());

            for (Player player : players) {
                if (player.getServerId() == serverId) {
                    viewPager.setCurrentItem(players.indexOf(player) + 1);
                    break;
                }
            }

            // Still on page 0 means no player matched, for example the stored "0" that getAnswer
            // produces for no selection, so the placeholder label is shown highlighted.
            if (viewPager.getCurrentItem() == 0)
                bettingInput.setTextWithHighlight(getString(StringResourceIds.noSelection), true);
        } else {
            // Without a numeric saved answer nothing is selected, and the label is set without
            // highlight.
            selectedPlayer = null;
            bettingInput.setText(getString(StringResourceIds.noSelection));
        }

        binding.okButton.setOnClickListener(this::onSubmitClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void showNextPage(ViewPager viewPager, View view) {
        // Same wrap-around step forward as a tap on the right half.
        if (viewPager.getCurrentItem() != pagerAdapter.getCount() - 1)
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        else
            viewPager.setCurrentItem(0);
    }

    private void onSubmitClick(View view) {
        submit();
    }

    private void onCancelClick(View view) {
        cancel();
    }

    private void submit() {
        // Submit and cancel only call the inherited navigation methods and do not read the
        // selection here.
        notifyHostNext();
    }

    private void cancel() {
        notifyHostPrevious();
    }

    private void applyPageAlpha(int position, float offset) {
        try {
            // Cross-fades the page being left and the page being entered between 0.3 and 1.0
            // alpha. At offset 0.25 the current page gets 0.3 + 0.75 * 0.7 = 0.825 and the next
            // gets 0.3 + 0.25 * 0.7 = 0.475.
            pageLayouts.get(position).setAlpha(0.3f + (Math.abs(1 - offset) * 0.7f));
            // The last page has no right neighbour to fade.
            if (position < pagerAdapter.getCount() - 1)
                pageLayouts.get(position + 1).setAlpha(0.3f + (offset * 0.7f));
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            Log.e(TAG, "Couldn't set alpha values.", e);
        }
    }

    private void showPlayer(Player player) {
        selectedPlayer = player;

        // Page 0 shows the no-selection label; other pages show the jersey and last name, so
        // jersey 12 gives "#12 " followed by the last name.
        if (currentPosition == 0)
            binding.newInput.setTextWithHighlight(getString(StringResourceIds.noSelection), true);
        else
            binding.newInput.setTextWithHighlight(String.format("#%s %s",
                    player.getJersey(), player.getLastName()), true);
    }

    @Override public String getAnswer() {
        // Returns the selected player's server id as text, or "0" on the placeholder page;
        // setupViews reads a numeric saved answer back as such an id.
        if (selectedPlayer != null)
            return String.valueOf(selectedPlayer.getServerId()).trim();
        return "0";
    }

    @Override public void setAnswer(String answer) {
        if (binding != null) {
            // Puts the given text on the cancel button's label, and does nothing while no view
            // exists.
            binding.cancelButton.setLabel(answer);
        }
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public void onEvent(ImageUploadEvent event) {
        // Only logs the upload; events arrive only between the registration in onResume and the
        // unregistration in onPause.
        Logger.info(TAG, "ImageUpload successful");
    }

    @Override public void onResume() {
        super.onResume();
        EventBusHelper.register(PlayerPickerFragment.this);
    }

    @Override public void onPause() {
        super.onPause();
        EventBusHelper.unregister(PlayerPickerFragment.this);
    }

    /**
     * Pager Adapter. Inflates a player page and returns it to the view pager on request.
     */
    private class PlayerPagerAdapter extends PagerAdapter {

        @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override public int getCount() {
            // One page per player plus the placeholder, or just the placeholder page while players
            // is null.
            return players == null ? 1 : players.size() + 1 /* placeholder page for no selection */;
        }

        @Override public float getPageWidth(int position) {
            // Each page takes the full width; the overlap comes from the negative page margin
            // instead.
            return 1;
        }

        @Override public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // Dropping the entry keeps scroll-time alpha and z-order updates away from a detached
            // layout.
            pageLayouts.remove(position);
        }

        @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final ConstraintLayout layout = (ConstraintLayout) getMainActivity()
                    .getLayoutInflater().inflate(IntegerResourceIds.layoutPlayerPage, container, false);

            final ImageView imageView = layout.findViewById(ViewIds.playerImage);
            final ImageView injuredBadge = layout.findViewById(ViewIds.injuredBadge);

            ((ConstraintLayout.LayoutParams) injuredBadge.getLayoutParams()).horizontalBias = 0.65f;
            // The badge size comes from a dimension resource and is cut to whole pixels.
            injuredBadge.getLayoutParams().width = (int) getResources().getDimension(DimenIds.injuredBadgeSize);
            injuredBadge.getLayoutParams().height = (int) getResources().getDimension(DimenIds.injuredBadgeSize);

            if (position != 0) {
                String image = null;
                try {
                    Player player = players.get(position - 1 /* placeholder at position 0 */);
                    image = AdlerUrls.getImageUrl(player.getPhotoId());
                    if (player.isInjured())
                        injuredBadge.setVisibility(View.VISIBLE);
                    else
                        injuredBadge.setVisibility(View.GONE);
                } catch (IndexOutOfBoundsException e) {
                    // An index past the list hides the badge and leaves image null, so no image
                    // request is made.
                    injuredBadge.setVisibility(View.GONE);
                    Logger.error(TAG, e.getMessage());
                }

                // Requests the player photo and passes the placeholder drawable; skipped when the
                // fragment has no context.
                if (getContext() != null && image != null) {
                    new ImageRequest(getContext(), imageView, image,
                            DrawableIds.playerPlaceholder).submit();
                }
            } else {
                imageView.setImageResource(DrawableIds.playerPlaceholder);
            }

            // New pages start at the faded 0.3 alpha, and applyPageAlpha brightens them as scroll
            // callbacks arrive.
            layout.setAlpha(0.3f);
            pageLayouts.put(position, layout);

            container.addView(layout);

            // A page created after it became current is raised here, since the earlier
            // bringToFront found no layout for it.
            if (currentPosition == position)
                bringToFront(layout);
            return layout;
        }
    }
}
