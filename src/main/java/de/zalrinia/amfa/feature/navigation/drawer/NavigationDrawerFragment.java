/*
 * Shows the navigation drawer as two lists and two buttons: a category list and a favorites list,
 * both forwarding the picked DrawerItem to a DrawerListener, plus a settings button and a help
 * button that opens the favorites tutorial dialog. The favorites come from a FavoriteViewModel
 * scoped to this fragment, and every reorder made in the favorites list is handed back to that
 * model through saveFavorites. All wiring happens in onViewCreated, after onCreateView has
 * inflated the binding, and the binding is cleared again in onDestroyView.
 */
package de.zalrinia.amfa.feature.navigation.drawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.databinding.DualRecyclerBinding;
import de.zalrinia.amfa.feature.navigation.drawer.favorite.FavoriteViewModel;
import de.zalrinia.amfa.feature.navigation.drawer.favorite.FavoritesAdapter;
import de.zalrinia.amfa.feature.navigation.drawer.favorite.tutorial.TutorialDialogFragment;
import de.zalrinia.amfa.feature.navigation.drawer.list.category.CategoryAdapter;
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;

import java.util.List;

import lombok.Setter;

public class NavigationDrawerFragment extends BaseFragment {
    private DualRecyclerBinding binding;

    private FavoriteViewModel favoritesModel;
    /**
     * Lombok generates setListener for this field; until a listener is set, item and settings
     * events are silently dropped by the null checks.
     */
    @Setter
    private DrawerListener listener;

    private void openSettings() {
        // pass event to listener
        if (listener != null) {
            listener.onSettings();
        }
    }

    /**
     * Requires favoritesModel to be set first, because the favorites adapter reads its initial
     * list from the model here; both adapters report selections through handleItemSelected.
     */
    private void bindAdapters() {
        // category list
        binding.firstList.setAdapter(new CategoryAdapter(this::handleItemSelected));

        // favorites list
        binding.secondList.setAdapter(new FavoritesAdapter(
                favoritesModel.getFavorites(),
                this::handleItemSelected,
                this::saveFavorites
        ));

        // buttons
        binding.firstButton.setOnClickListener(this::onSettingsClick);
        binding.secondButton.setOnClickListener(this::onHelpClick);
    }

    private void onSettingsClick(View v) {
        openSettings();
    }

    private void onHelpClick(View v) {
        showFavoriteTutorial();
    }

    private void saveFavorites(List<DrawerItem> list) {
        favoritesModel.setFavorites(list);
    }

    /**
     * Pushes the navigation event to the listener
     */
    private void handleItemSelected(DrawerItem drawerItem) {
        // pass event to listener
        if (listener != null) {
            listener.onItemSelected(drawerItem);
        }
    }

    private void showFavoriteTutorial() {
        new TutorialDialogFragment().show(getParentFragmentManager(), getClass().getSimpleName());
    }

    /**
     * Only usable while the view exists, since binding is null before onCreateView and after
     * onDestroyView; the left, right and bottom paddings are reset to 0.
     */
    public void setTopPadding(int paddingInPx) {
        binding.container.setPadding(0, paddingInPx, 0, 0);
    }

    /***************************************************************************
     * fragment lifecycle
     ***************************************************************************/

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DualRecyclerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before bindAdapters runs, because bindAdapters dereferences favoritesModel.
        favoritesModel = new ViewModelProvider(this).get(FavoriteViewModel.class);
        bindAdapters();
    }

    public interface DrawerListener {

        void onSettings();

        void onItemSelected(final DrawerItem item);
    }
}
