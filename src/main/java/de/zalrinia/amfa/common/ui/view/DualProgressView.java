/*
 * Shows a titled pair of values as two overlapping round progress bars, optionally animated. Each
 * constructor inflates the layout, may set colors, then calls setValues, which stores the targets,
 * writes the texts and fills the secondary bar. animateProgress then steps both bars until they
 * reach their targets: the secondary bar shrinks to max minus left, and the primary bar grows to
 * right.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.databinding.RoundProgressBinding;

import java.util.Timer;
import java.util.TimerTask;

public class DualProgressView extends LinearLayout {

    private RoundProgressBinding binding;

    /**
     * Targets read by every animation tick; after setValues has run, maxValue is at least 1 when a
     * zero was passed in.
     */
    private int leftValue, rightValue, maxValue;

    public DualProgressView(Context context) {
        super(context);
        initBinding();
        setValues("", 0,0,0, true);
    }

    public DualProgressView(Context context, String title, int leftValue, int rightValue, int maxValue, boolean skipAnimation, boolean shouldBeInverted){
        super(context);
        initBinding();
        // Inverted swaps the two stat colors between the secondary bar's background and the
        // primary bar's progress.
        if(shouldBeInverted){
            binding.secondaryProgressBar.setBackgroundColor(getResources().getColor(ColorIds.secondaryStatColor));
            binding.progressBar.setProgressColor(getResources().getColor(ColorIds.primaryStatColor));
        }else{
            binding.secondaryProgressBar.setBackgroundColor(getResources().getColor(ColorIds.primaryStatColor));
            binding.progressBar.setProgressColor(getResources().getColor(ColorIds.secondaryStatColor));
        }

        setValues(title, leftValue, rightValue, maxValue, skipAnimation);
    }

    public DualProgressView(Context context, String title, int leftValue, int rightValue, int maxValue, boolean skipAnimation, int color){
        super(context);
        initBinding();
        binding.secondaryProgressBar.setBackgroundColor(color);
        binding.progressBar.setProgressColor(color);
        setValues(title, leftValue, rightValue, maxValue, skipAnimation);
    }

    private void initBinding(){
        binding = RoundProgressBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private void setValues(String title,
                           int leftValue,
                           int rightValue,
                           int maxValue,
                           boolean skipAnimation) {
        // A zero maximum becomes 1, so values 0, 0, 0 give bars with max 1 instead of 0.
        if(maxValue == 0) maxValue = 1;

        this.leftValue = leftValue;
        this.rightValue = rightValue;
        this.maxValue = maxValue;



        binding.titleText.setText(title);
        binding.valueText.setText(String.valueOf(this.leftValue));
        binding.labelText.setText(String.valueOf(this.rightValue));
        binding.secondaryProgressBar.setMax(this.maxValue);
        // The secondary bar starts full. With skipAnimation it stays full and the primary progress
        // is not set here.
        binding.secondaryProgressBar.setProgress(this.maxValue);
        binding.progressBar.setMax(this.maxValue);

        if(!skipAnimation) animateProgress();
    }

    public void animateProgress(){
        // The Handler binds to the calling thread's looper, so each tick's bar updates run on that
        // thread rather than on the Timer thread.
        final Handler handler = new Handler();
        final Timer timer = new Timer();
        // A tick every 10 ms with no initial delay.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both values zero means there is nothing to animate, so the timer stops
                        // at the first tick.
                        if(leftValue == 0 && rightValue == 0){
                            timer.cancel();
                            timer.purge();
                        }else{
                            // Each tick moves a bar by 0.15. With max 10, left 3 and right 4, the
                            // secondary bar goes from 10 to 7 in about 20 ticks, and the primary
                            // bar, starting from 0, reaches 4 in about 27.
                            if(binding.secondaryProgressBar.getProgress() > maxValue - leftValue){
                                binding.secondaryProgressBar.setProgress(
                                        binding.secondaryProgressBar.getProgress()-0.15f);
                            }

                            if(binding.progressBar.getProgress() < rightValue){
                                binding.progressBar.setProgress(binding.progressBar.getProgress()+0.15f);
                            }

                            // The timer ends only once both bars are within one 0.15 step of their
                            // targets.
                            if(Math.abs(binding.secondaryProgressBar.getProgress() - (maxValue-leftValue)) <  0.15f
                                    && Math.abs(binding.progressBar.getProgress()-rightValue) < 0.15f){
                                timer.cancel();
                                timer.purge();
                            }
                        }
                    }
                });
            }
        }, 0, 10);
    }
}
