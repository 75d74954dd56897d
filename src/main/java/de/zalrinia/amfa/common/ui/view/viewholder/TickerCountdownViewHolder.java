/*
 * Shows a live minutes-and-seconds countdown to an event's target time. Both bind and window
 * attachment start a java.util.Timer that ticks every second on its own thread. Each tick is
 * posted to the main looper, where updateCountdown recomputes the remaining time and writes it to
 * the view. When the target passes, the listener is asked to refresh and the timer is cancelled;
 * detaching the view also cancels it.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import de.zalrinia.amfa.common.listener.RefreshListener;
import de.zalrinia.amfa.data.entity.TickerEvent;
import de.zalrinia.amfa.databinding.TextCardLayoutBinding;

import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

public class TickerCountdownViewHolder extends BaseTickerViewHolder {

    private final TextCardLayoutBinding binding;
    private final RefreshListener listener;

    private Handler handler;
    private TimerTask timerTask;
    private Timer timer;

    private DateTime countdownEnd;

    public TickerCountdownViewHolder(TextCardLayoutBinding binding, RefreshListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
        binding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // This restarts only when no timer is held and the target is still in the future.
                // Detaching sets timer to null so that reattaching can restart it.
                if (event != null && timer == null && event.getCountdownTill().isAfterNow()) {
                    startCountdown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopTimer();
                timer = null;
            }
        });
    }

    private void startCountdown() {
        stopTimer();

        // Timer ticks run off the main thread, so view updates go through a handler on the main
        // looper.
        handler = new Handler(Looper.getMainLooper());

        binding.fourthText.setText(event.getCountdownTitle());

        // countdownEnd is a DateTime whose millis hold the remaining duration, not a point in
        // time.
        countdownEnd = event.getCountdownTill().minus(DateTime.now().getMillis());
        updateCountdown();
        if (countdownEnd.getMillis() <= 0) {
            return;
        }

        timerTask = new TimerTask() {

            @Override
            public void run() {
                handler.post(() -> refresh());
            }

            private void refresh() {
                updateCountdown();
            }
        };

        timer = new Timer();
        // The first tick comes after one second, then one follows every second. The starting value
        // was already drawn by updateCountdown above.
        timer.schedule(timerTask, 1000, 1000);
    }

    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @SuppressLint("DefaultLocale")
    private void updateCountdown() {
        Log.d("Tag", "UPDATE TIMER");
        // Remaining time until the countdown target, relative to now
        countdownEnd = event.getCountdownTill().minus(DateTime.now().getMillis());

        if (countdownEnd.getMillis() <= 0) {
            if (listener != null) {
                listener.onRefresh();
            }
            stopTimer();
        } else {
            // For example, 125000 ms left gives 125 seconds, shown as 02 and 05. Minutes are not
            // capped, so 61 minutes shows as 61.
            long remainingSeconds = countdownEnd.getMillis() / 1000;
            binding.secondText.setText(String.format("%02d", remainingSeconds / 60));
            binding.thirdText.setText(String.format("%02d", remainingSeconds % 60));
        }
    }

    @Override
    public void bind(TickerEvent event) {
        this.event = event;

        startCountdown();
    }
}
