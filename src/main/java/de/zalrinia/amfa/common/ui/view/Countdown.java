/*
 * Shows a countdown, a live or final status, or a relative start date for either a game or an
 * event, and holds at most one of the two at a time. setGame, setEvent, clearContent and resetData
 * replace the data and call refreshAll, which updates the logos, the countdown page and the
 * headline. When the start falls later today, startCountdown runs a one-second Timer. Its task
 * posts back to a Handler, so the digit views are updated on that Handler's thread. Once the start
 * passes, the Handler callback switches to the live status, and the timer also stops as soon as
 * the start page fragment is no longer shown.
 */
package de.zalrinia.amfa.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.DimenRes;
import androidx.fragment.app.Fragment;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.image.TeamLogoRequest;
import de.zalrinia.amfa.common.util.RelativeDateFormatter;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.entity.Event;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.preferences.SettingsPreferences;
import de.zalrinia.amfa.databinding.ImageTextSwitcherBinding;
import de.zalrinia.amfa.feature.dashboard.StartPageFragment;
import de.zalrinia.xrandroid.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;

public class Countdown extends LinearLayout {

    private static final String TAG = Countdown.class.getSimpleName();
    /**
     * Half the screen width, reduced to 90 percent, used for both team logos; a 1080 px wide
     * screen gives 1080 / 2 * 0.9 = 486 px. It is computed once when the class loads.
     */
    private static final int imageSize = (int) (ViewUtils.getScreenSize().x / 2f * 0.9f);

    private ImageTextSwitcherBinding binding;
    private Event event;
    private Game game;
    /**
     * Non-null only while a countdown runs; startCountdown will not create a second timer while
     * this is set, and stopCountdown resets it to null.
     */
    private Timer timer;

    public Countdown(Context context) {
        super(context);
        initView();
    }

    public Countdown(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot true, so the layout becomes this view's child.
        binding = ImageTextSwitcherBinding.inflate(LayoutInflater.from(getContext()), this, true);

        binding.getRoot().setClickable(true);

        // The switcher fades between page 0, used for the running countdown, and page 1, whose
        // firstText shows status, dates and season-end text.
        binding.switcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        binding.switcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
    }

    /**
     * True only when the context is MainActivity and its current fragment is an added
     * StartPageFragment; any other context gives false.
     */
    private boolean isOnDashboard() {
        if (getContext() instanceof MainActivity) {
            final Fragment currentFragment = ((MainActivity) getContext()).getCurrentFragment();

            return currentFragment != null &&
                    currentFragment.isAdded() &&
                    currentFragment instanceof StartPageFragment;
        }

        return false;
    }

    /**
     * Handler callback, reached when the timer task sends its empty message after the start time
     * has passed; returning true marks the message as handled.
     */
    private boolean handleUpdateMessage(final Message message) {
        showStatus(Game.Status.PLAYING);
        return true;
    }

    /**
     * Page 1 shows the live status string for PLAYING. For any other status it shows the score, so
     * home 3 and away 1 appear as "3 : 1", or the final string when no game is set.
     */
    @SuppressLint("DefaultLocale")
    private void showStatus(Game.Status status) {
        setPage(1);
        if (status == Game.Status.PLAYING) {
            binding.firstText.setText(getContext().getString(StringResourceIds.statusLive));
        } else {
            binding.firstText.setText(game != null ?
                    String.format("%d : %d", game.getHomeScore(), game.getAwayScore()) :
                    getContext().getString(StringResourceIds.statusFinal));
        }
    }

    private void startCountdown() {
        if (event == null && game == null) return; //Don't start a new Timer if nothing is set

        setPage(0);
        // A timer is only created while the start page is visible and none is running, so repeated
        // refreshes keep a single timer.
        if (isOnDashboard() && timer == null) {
            Logger.debug(TAG, "Countdown started");

            stopCountdown();

            timer = new Timer();

            // Bound to the looper of the thread calling startCountdown; the timer thread posts to
            // it, so the views are not touched from the Timer thread.
            Handler timerHandler = new Handler(this::handleUpdateMessage);

            TimerTask timerTask = new TimerTask() {
                @Override
                @SuppressLint("DefaultLocale")
                public void run() {
                    timerHandler.post(() -> updateTimer(timerHandler));
                }

                private void updateTimer(Handler handler) {
                    if (isOnDashboard()) {
                        DateTime timeNow = DateTime.now();
                        // Read on every tick, so a game set later replaces the target; the event's
                        // start is only used when no game is set.
                        DateTime target = game != null ? game.getMatchStart() : event.getStartTime();

                        // Example: now 10:00 and target 13:05 on the same day gives 0 days, 3
                        // hours and 5 minutes, shown as 00, 03, 05; seconds are not displayed.
                        if (timeNow.isBefore(target)) {
                            Interval interval = new Interval(timeNow, target);
                            Period period = interval.toPeriod();

                            binding.thirdText.setText(String.format("%02d", period.getDays()));
                            binding.fourthText.setText(String.format("%02d", period.getHours()));
                            binding.fifthText.setText(String.format("%02d", period.getMinutes()));
                        } else {
                            // The timer is stopped first so no further ticks fire, then the
                            // handler is messaged, which shows the live status.
                            stopCountdown();
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        // Leaving the start page ends the timer; it only restarts through another
                        // startCountdown.
                        stopCountdown();
                    }
                }
            };
            // The first tick runs at once, then one runs every 1000 ms.
            timer.scheduleAtFixedRate(timerTask, 0, 1000);
        }
    }

    private void refreshAll() {
        updateLogos();
        // updateCountdown may start or stop the timer depending on the current game, event and
        // settings.
        updateCountdown();
        updateHeadline();
    }

    private void showCountdownTo(DateTime target) {
        // Only a start that falls today gets the ticking countdown; any other date is shown once
        // as relative text on page 1, without a timer.
        if (RelativeDateFormatter.isToday(target)) {
            startCountdown();
        } else {
            setPage(1);
            binding.firstText.setText(RelativeDateFormatter.formatRelative(getContext(), target));
        }
    }

    /**
     * With a game, both team logos are loaded at imageSize and the single image is hidden;
     * otherwise only firstImage is shown.
     */
    private void updateLogos() {
        if (game != null) {
            binding.thirdImage.setVisibility(VISIBLE);
            binding.secondImage.setVisibility(VISIBLE);
            binding.firstImage.setVisibility(GONE);

            new TeamLogoRequest(
                    game,
                    true,
                    binding.thirdImage,
                    imageSize
            ).submit();

            new TeamLogoRequest(
                    game,
                    false,
                    binding.secondImage,
                    imageSize
            ).submit();
        } else {
            binding.thirdImage.setVisibility(GONE);
            binding.secondImage.setVisibility(GONE);
            binding.firstImage.setVisibility(VISIBLE);
        }
    }

    private void updateHeadline() {
        // Season-end mode from the settings overrides any game or event headline. With neither a
        // game that has a start time nor an event, the headline keeps its previous text.
        if (SettingsPreferences.getInstance().isDashboardIsSeasonEnd()) {
            binding.secondText.setText(SettingsPreferences.getInstance().getDashboardSub());
        } else if (game != null && game.getMatchStart() != null) {
            if (game.getStatus() == Game.Status.FINAL) {
                binding.secondText.setText(StringResourceIds.statusFinal);
            } else {
                // Uses the today string for a start today and the localized weekday name
                // otherwise, followed by the short time and the time suffix.
                final String dayString = RelativeDateFormatter.isToday(game.getMatchStart()) ?
                        getContext().getString(StringResourceIds.today) :
                        game.getMatchStart().dayOfWeek().getAsText();

                binding.secondText.setText(String.format(
                        "%s, %s %s",
                        dayString,
                        DateTimeFormat.shortTime().print(game.getMatchStart()),
                        getContext().getString(StringResourceIds.timeSuffix)
                ));
            }
        } else if (event != null) {
            binding.secondText.setText(event.getHeadline().toUpperCase());
        }
    }

    private void setPage(int page) {
        // Skips setDisplayedChild when the page is already shown, so its fade-in is not replayed.
        if (binding.switcher.getDisplayedChild() != page) {
            binding.switcher.setDisplayedChild(page);
        }
    }

    /**
     * With both fields cleared, refreshAll stops the timer and shows the single image; the
     * headline keeps its last text unless season-end mode is on.
     */
    public void clearContent() {
        game = null;
        event = null;

        refreshAll();
    }

    public void stopCountdown() {
        if (timer != null) {
            Logger.debug(TAG, "Countdown ended");

            timer.cancel();
            timer.purge();
            // Clearing the field lets a later startCountdown create a new timer.
            timer = null;
        }
    }


    public Event getEvent() {
        return event;
    }

    public Game getGame() {
        return game;
    }

    /**
     * Has the same effect as clearContent.
     */
    public void resetData() {
        game = null;
        event = null;

        refreshAll();
    }

    public void updateCountdown() {
        // Season-end mode stops the timer and shows the settings headline on page 1.
        if (SettingsPreferences.getInstance().isDashboardIsSeasonEnd()) {
            stopCountdown();
            setPage(1);
            binding.firstText.setText(SettingsPreferences.getInstance().getDashboardHead());
        } else if (game != null && game.getStatus() != null) {
            switch (game.getStatus()) {
                case FUTURE:
                    // A FUTURE game whose start has already passed falls through to the PLAYING
                    // and FINAL branch, which stops the timer and shows the score through
                    // showStatus. Statuses without a case leave the view unchanged.
                    if(DateTime.now().isBefore(game.getMatchStart())) {
                        showCountdownTo(game.getMatchStart());
                        break;
                    }
                case PLAYING:
                case FINAL:
                    stopCountdown();
                    showStatus(game.getStatus());
                    break;
            }
        } else if (event != null) {
            showCountdownTo(event.getStartTime());
        } else {
            // With no data, any running timer is just stopped.
            stopCountdown();
        }
    }

    public void setEvent(Event event) {
        // A null event is ignored; setting an event drops any game.
        if (event != null) {
            game = null;
            this.event = event;
            refreshAll();
        }
    }

    public void setGame(Game game) {
        // A null game is ignored; setting a game drops any event.
        if (game != null) {
            this.game = game;
            this.event = null;
            refreshAll();
        }
    }

    /**
     * Only the two team logos are resized, and firstImage keeps its size. The size is a dimension
     * resource id, not pixels.
     */
    public void setImageSize(@DimenRes int size) {
        ViewUtils.setSquareSize(binding.thirdImage, size);
        ViewUtils.setSquareSize(binding.secondImage, size);
    }
}
