package de.zalrinia.amfa.feature.team.player;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.data.entity.Player;

public abstract class PlayerTabFragment extends BaseFragment {

    protected Player player;

    /**
     * Stores the player but redraws only while its view exists. Before that, onViewCreated
     * does the first refresh.
     */
    public void setPlayer(Player player) {
        this.player = player;
        if (getView() != null) {
            refresh();
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsEnabled = false;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (player != null) {
            refresh();
        }
    }

    /**
     * Runs from onViewCreated once a player is set, and from setPlayer while the view exists. It
     * runs again for every later player update.
     */
    protected abstract void refresh();

}
