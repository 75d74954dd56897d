/*
 * Hosts three tabs, news, social and events, inside TabbedFragment and opens on the tab chosen by
 * a Section value. createPages fills a LinkedHashMap, whose insertion order is kept, so the tabs
 * appear in the order they are put in and line up with the Section ordinals.
 */
package de.zalrinia.amfa.feature.team.news;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.ui.fragment.TabbedFragment;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

import java.util.LinkedHashMap;

public class NewsContainerFragment extends TabbedFragment {

    public static NewsContainerFragment newInstance(Section section) {
        NewsContainerFragment fragment = new NewsContainerFragment();
        // For example, Section.EVENTS has ordinal 2 and so opens the third page, the
        // EventsFragment.
        fragment.setStartPage(section.ordinal());
        return fragment;
    }

    public NewsContainerFragment() {
        super(StringResourceIds.newsSectionsTitle,
                new ToolbarConfig(
                        ToolbarBackground.RED,
                        NavigationAction.BACK
                )
        );
    }

    // The ordinal is used as start page, so the enum order matches the page order
    public enum Section {
        NEWS,
        SOCIAL,
        EVENTS
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the inherited analyticsEnabled flag for this container.
        analyticsEnabled = false;
    }

    @Override
    protected LinkedHashMap<Fragment, String> createPages() {
        // A LinkedHashMap keeps insertion order, so the three puts below fix the tab order.
        LinkedHashMap<Fragment, String> pages = new LinkedHashMap<>();
        pages.put(
                new NewsFragment(),
                getString(StringResourceIds.newsTabTitle)
        );
        pages.put(
                new SocialFragment(),
                getString(StringResourceIds.socialTabTitle)
        );
        pages.put(
                new EventsFragment(),
                getString(StringResourceIds.eventsTitle)
        );
        return pages;
    }
}
