/*
 * Turns a league or team id into a drawable resource id by name. For example, team 7 looks up the
 * drawable team_7 through ResourceLookup.
 */
package de.zalrinia.amfa.common.util;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.DrawableRes;

public class LogoResources {

    /**
     * Leagues use a separate prefix, so league 7 maps to league_7 and cannot clash with team_7.
     */
    @SuppressLint("DefaultLocale")
    @DrawableRes
    public static int getLeagueLogoResId(Context context, int leagueId) {
        String resName = String.format("league_%d", leagueId);
        return ResourceLookup.getResourceId(context, resName, "drawable");
    }

    @SuppressLint("DefaultLocale")
    @DrawableRes
    public static int getTeamLogoResId(Context context, int teamId) {
        String resName = String.format("team_%d", teamId);
        return ResourceLookup.getResourceId(context, resName, "drawable");
    }
}
