/*
 * Binds the five views of the team screen from a source view hierarchy onto fields of the target
 * fragment, and clears them again. inject looks up each view by its resource id and casts it to
 * the field's type. reset sets every field back to null, so the fragment keeps no old view
 * references.
 */
package de.zalrinia.amfa.feature.team;

import butterknife.ButterKnife;

import de.saparena.adlerfanapp.R;

public class TeamFragment$$ViewInjector<T extends TeamFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required. A missing id fails with the quoted field name as its
        // description instead of leaving the field null.
        target.appBarLayout = finder.castView(finder.findRequiredView(source, R.id.appbarlayout,
                "field 'appBarLayout'"), R.id.appbarlayout, "field 'appBarLayout'");
        target.collapsingToolbarLayout = finder.castView(finder.findRequiredView(source,
                R.id.collapsingtoolbarlayout, "field 'collapsingToolbarLayout'"), R.id.collapsingtoolbarlayout,
                "field 'collapsingToolbarLayout'");
        target.teamImage = finder.castView(finder.findRequiredView(source, R.id.team_image,
                "field 'teamImage'"), R.id.team_image, "field 'teamImage'");
        target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'"),
                R.id.tablayout, "field 'tabLayout'");
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"),
                R.id.viewpager, "field 'viewPager'");
    }

    @Override
    public void reset(T target) {
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.teamImage = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
