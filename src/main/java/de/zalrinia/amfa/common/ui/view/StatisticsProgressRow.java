/*
 * Shows one statistic as a label, a home and an away number and two rounded progress bars. Each
 * constructor first inflates the layout and injects the views, then sets the bar colours, and then
 * calls bind. bind stores the values, fills the text views, sets the same maximum on both bars and
 * fills the home bar. Unless skipAnimation is set, startAnimation then runs a timer. The timer
 * moves the home bar down to max minus valueHome and the away bar up to valueAway.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import de.saparena.adlerfanapp.R;

import java.util.Timer;
import java.util.TimerTask;

public class StatisticsProgressRow extends LinearLayout {
    @InjectView(R.id.label)
    protected TextView textViewLabel;

    @InjectView(R.id.value_home)
    protected TextView textViewValueHome;

    @InjectView(R.id.value_away)
    protected TextView textViewValueAway;

    @InjectView(R.id.progress_home)
    protected RoundCornerProgressBar progressHome;

    @InjectView(R.id.progress_away)
    protected RoundCornerProgressBar progressAway;

    @InjectView(R.id.list_item_team_statistics_progress_layout)
    protected LinearLayout layout;

    private int valueHome;
    private int valueAway;
    private int maxProgress;

    public StatisticsProgressRow(Context context) {
	super(context);
	inflateLayout();

	// Binds an empty label and zeros with skipAnimation true. bind turns the zero maximum into 1.
	this.bind("", 0, 0, 0, true);
    }

    public StatisticsProgressRow(Context context, String label, int valueHome, int valueAway, int maxProgress, boolean skipAnimation, boolean homeTeam) {
	super(context);
	inflateLayout();

	// The home bar starts full and shrinks, so its background colour is what shows the home value.
	// homeTeam true gives primary to the home value and accent to the away value, and false swaps
	// the two.
	if (homeTeam) {
	    this.progressHome.setBackgroundColor(this.getResources().getColor(R.color.primary));
	    this.progressAway.setProgressColor(this.getResources().getColor(R.color.accent));
	} else {
	    this.progressHome.setBackgroundColor(this.getResources().getColor(R.color.accent));
	    this.progressAway.setProgressColor(this.getResources().getColor(R.color.primary));
	}

	this.bind(label, valueHome, valueAway, maxProgress, skipAnimation);
    }

    public StatisticsProgressRow(Context context, String label, int valueHome, int valueAway, int maxProgress, boolean skipAnimation, int color) {
	super(context);
	inflateLayout();

	this.progressHome.setBackgroundColor(color);
	this.progressAway.setProgressColor(color);

	this.bind(label, valueHome, valueAway, maxProgress, skipAnimation);
    }

    /**
     * These static readers give the animation task the values that bind stored.
     */
    static int getMaxProgress(StatisticsProgressRow row) {
	return row.maxProgress;
    }

    static int getValueAway(StatisticsProgressRow row) {
	return row.valueAway;
    }

    static int getValueHome(StatisticsProgressRow row) {
	return row.valueHome;
    }

    private void bind(String label, int valueHome, int valueAway, int maxProgress, boolean skipAnimation) {
	// A zero maximum becomes 1, so both bars always get a non-zero range.
	if (maxProgress == 0) {
	    maxProgress = 1;
	}

	this.valueHome = valueHome;
	this.valueAway = valueAway;
	this.maxProgress = maxProgress;

	this.textViewLabel.setText(label);
	this.textViewValueHome.setText(String.valueOf(this.valueHome));
	this.textViewValueAway.setText(String.valueOf(this.valueAway));

	this.progressHome.setMax(maxProgress);
	// The home bar starts at its maximum so the animation can uncover valueHome units. For
	// example, with max 10 and valueHome 3 it stops near 7. The away bar's progress is not set
	// here.
	this.progressHome.setProgress(maxProgress);
	this.progressAway.setMax(maxProgress);

	// With skipAnimation true the home bar stays full and the away bar keeps whatever progress it
	// had.
	if (!skipAnimation) {
	    this.startAnimation();
	}
    }

    private void inflateLayout() {
	// The layout is attached to this row, and injection must follow before any field is read.
	View.inflate(this.getContext(), R.layout.list_item_team_statistics_progress, this);
	ButterKnife.inject(this, this);
    }

    // Moves the home bar down and the away bar up in small steps until both reach their values.
    public void startAnimation() {
	// Handler() binds to the looper of the thread calling startAnimation. Timer ticks run on the
	// Timer's own thread and are posted here, so the bars change only on the looper thread.
	final Handler handler = new Handler();
	final Timer timer = new Timer();
	final TimerTask task = new TimerTask() {
	    private void animate(Timer timer) {
		// When both values are 0 the timer stops on its first tick and both bars keep their bound
		// state.
		if (getValueHome(StatisticsProgressRow.this) == 0 && getValueAway(StatisticsProgressRow.this) == 0) {
		    timer.cancel();
		    timer.purge();
		    return;
		}

		// Each tick moves a bar by 0.15 units. From 10 down to 7 that takes 20 ticks.
		if (progressHome.getProgress() > getMaxProgress(StatisticsProgressRow.this) - getValueHome(StatisticsProgressRow.this)) {
		    progressHome.setProgress(progressHome.getProgress() - 0.15f);
		}

		if (progressAway.getProgress() < getValueAway(StatisticsProgressRow.this)) {
		    progressAway.setProgress(progressAway.getProgress() + 0.15f);
		}


		// The timer stops only once both bars are within one 0.15 step of their targets. A bar
		// that arrives first stays put while the other finishes.
		if (Math.abs(progressHome.getProgress() - (getMaxProgress(StatisticsProgressRow.this) - getValueHome(StatisticsProgressRow.this))) < 0.15f && Math.abs(progressAway.getProgress() - getValueAway(StatisticsProgressRow.this)) < 0.15f) {
		    timer.cancel();
		    timer.purge();
		}
	    }

	    @Override
	    public void run() {
		// This is the same timer that animate cancels.
		handler.post(() -> animate(timer));
	    }
	};

	// The first tick runs at once and then one every 10 ms, so a 3-unit move lasts about 200 ms.
	// Each call starts its own timer.
	timer.scheduleAtFixedRate(task, 0L, 10L);
    }
}
