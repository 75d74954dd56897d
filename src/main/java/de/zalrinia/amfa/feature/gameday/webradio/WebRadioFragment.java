package de.zalrinia.amfa.feature.gameday.webradio;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wnafee.vector.MorphButton;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.events.PlaybackStartedEvent;
import de.zalrinia.amfa.common.ui.fragment.ToolbarFragment;
import de.zalrinia.amfa.common.util.AndroidUtils;
import de.zalrinia.amfa.common.util.BackgroundImages;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.databinding.ProgressMorphBinding;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

/**
 * Toolbar screen with a single morph button that starts or stops the radio held by MainActivity.
 * The progress bar stays visible while a start is pending.
 */
public class WebRadioFragment extends ToolbarFragment {

    /**
     * Only set between onCreateView and onDestroyView, and null otherwise, so no callback may
     * touch it once the view is gone.
     */
    private ProgressMorphBinding binding;

    public WebRadioFragment() {
        super(StringResourceIds.webRadioTitle, new ToolbarConfig(ToolbarBackground.RED, NavigationAction.BACK));
    }

    /**
     * Synchronizes the morph button state with the actual media player state.
     * If the media player is running, the button is set to the "stop" state, otherwise to the "start" state.
     */
    private void syncMorphState() {
        MorphButton.MorphState state;
        // END shows the stop state and START the play state. The button follows the real player
        // state, not its own last tap.
        if (AndroidUtils.isMediaPlayerRunning(getContext())) {
            state = MorphButton.MorphState.END;
        } else {
            state = MorphButton.MorphState.START;
        }
        binding.morphButton.setState(state);
    }

    private void onToggleClick(View v) {
        toggleWebRadio();
    }

    /**
     * Toggles the radio state based on the current state of the morph button.
     * When starting the web radio, the volume stream becomes {@link AudioManager#STREAM_MUSIC},
     * when the web radio is stopped, the stream becomes {@link AudioManager#STREAM_RING}
     */
    protected void toggleWebRadio() {
        // Does nothing while detached or hosted by any other activity, because start and stop live
        // on MainActivity.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();

            // check whether the radio is already running
            boolean isRunning = binding.morphButton.getState() == MorphButton.MorphState.START && AndroidUtils.isMediaPlayerRunning(getContext());
            // The spinner is shown only when starting; the PlaybackStartedEvent handler hides it again.
            binding.loading.setVisibility(isRunning ? View.GONE : View.VISIBLE);

            if (isRunning) {
                AndroidUtils.setVolumeStream(activity, AudioManager.STREAM_RING);
                activity.stopRadio();
            } else {
                AndroidUtils.setVolumeStream(activity, AudioManager.STREAM_MUSIC);
                activity.startRadio();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ProgressMorphBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Called by the event bus only while registered, from onResume to onPause. Any PlaybackStartedEvent
     * hides the spinner.
     */
    @SuppressWarnings("unused")
    public void onEvent(PlaybackStartedEvent ignored) {
        binding.loading.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops bus events before onDestroyView clears the binding.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
        // The player can change state while paused, so the button is read again on every resume.
        syncMorphState();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BackgroundImages.setRandomBackground(binding.container);
        binding.morphButton.setOnClickListener(this::onToggleClick);
    }
}
