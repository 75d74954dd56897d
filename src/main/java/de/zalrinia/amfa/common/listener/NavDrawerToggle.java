/*
 * Drawer toggle tied to the activity's toolbar and the app's open/close description strings. It
 * replaces the slide and close callbacks with no-ops and hides the soft keyboard when the drawer
 * opens.
 */
package de.zalrinia.amfa.common.listener;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.util.AndroidUtils;

public class NavDrawerToggle extends ActionBarDrawerToggle {
	public NavDrawerToggle (MainActivity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
		super(activity, drawerLayout, toolbar, StringResourceIds.nav_drawer_toggle_open, StringResourceIds.nav_drawer_toggle_close);
	}

	/**
	 * Because super is not called, the base class's icon slide animation does not run.
	 */
	@Override
	public void onDrawerSlide (View drawerView, float slideOffset) {
		//no-op
	}

	@Override
	public void onDrawerOpened (View drawerView) {
		// super is not called, so hiding the keyboard is the only effect of opening.
		AndroidUtils.hideKeyboard(drawerView);
	}

	@Override
	public void onDrawerClosed (View drawerView) {
		//no-op
	}
}
