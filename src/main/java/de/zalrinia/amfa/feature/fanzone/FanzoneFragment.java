/*
 * Shows the fan zone screen as a scrolling layout with a randomly chosen background, under a red
 * toolbar with a back action. While the screen is resumed, the hardware volume keys adjust the
 * music stream. On pause they go back to the default stream, so the change lasts only as long as
 * the screen.
 */
package de.zalrinia.amfa.feature.fanzone;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.util.BackgroundImages;
import de.zalrinia.amfa.databinding.ShoutboxScrollBinding;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

public class FanzoneFragment extends MessageFragment {

    private ShoutboxScrollBinding binding;

    public FanzoneFragment() {
        super(StringResourceIds.fanzone_title, new ToolbarConfig(ToolbarBackground.RED, NavigationAction.BACK));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The binding lives only between onCreateView and onDestroyView. onViewCreated reads
        // binding.scrollView, so it depends on this inflate having run first.
        binding = ShoutboxScrollBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onPause() {
        // The stream is reset before super.onPause, so the volume keys are back to normal even if
        // the host reacts to the pause.
        requireActivity().setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BackgroundImages.setRandomBackground(binding.scrollView);
    }
}
