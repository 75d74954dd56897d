/*
 * Shows the shoutbox screen under a red toolbar with a back icon, inflating fragment_shoutbox and
 * passing the injected background view to ViewStyler once the view exists. While the fragment is
 * resumed, the activity's hardware volume keys act on the music stream. Pausing hands them back to
 * the default stream choice.
 */
package de.zalrinia.amfa.feature.fanzone;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.ShoutboxList;

import la.TitledFragment;

import sa.ViewStyler;

import tc.NavigationIcon;
import tc.ToolbarColor;
import tc.ToolbarConfig;

public class ShoutboxFragment extends TitledFragment {

    @InjectView(R.id.shoutbox_list)
    protected ShoutboxList list;

    @InjectView(R.id.shoutbox_background)
    protected View background;

    public ShoutboxFragment() {
        super(R.string.shoutbox, new ToolbarConfig(ToolbarColor.RED, NavigationIcon.BACK));
    }

    @Override
    public void onPause() {
        // Reset before super.onPause so the volume keys stop controlling music as soon as this
        // screen leaves the foreground.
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
        ViewStyler.applyStyle(background);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shoutbox;
    }
}
