/*
 * Formats player data as display strings. Height and weight are joined as "height/weight" with
 * unit strings, or replaced by a single unavailable text when both are missing. Jersey and last
 * name are formatted as "#<jersey> <last name>".
 */
package de.zalrinia.amfa.common.util;

import android.content.res.Resources;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.data.entity.Player;

public class PlayerInfoFormatter {

    public static String formatPlayerSummary(Player player, Resources resources) {
        String height = formatHeight(player, resources);
        String weight = formatWeight(player, resources);

        // Height is divided by 100 before the check. E.g. height 185 and weight 90 give "1.85
        // <height unit>/90 <weight unit>", while a single non-positive value shows the unavailable
        // text in its half only.
        if (getHeightInMeters(player) <= 0 && player.getWeight() <= 0) {
            return resources.getString(StringResourceIds.valueUnavailable);
        } else {
            return String.format("%s/%s", height, weight);
        }
    }

    private static String formatHeight(Player player, Resources resources) {
        double height = getHeightInMeters(player);

        if (height > 0) {
            // The double is printed through string concatenation, so a height of 180 becomes
            // "1.8".
            return height + " " + resources.getString(StringResourceIds.heightUnit);
        } else {
            return resources.getString(StringResourceIds.valueUnavailable);
        }
    }

    private static double getHeightInMeters(Player player) {
        return player.getHeight() / 100d;
    }

    public static String formatJerseyAndName(Player player) {
        return String.format("#%s %s", player.getJersey(), player.getLastName());
    }

    private static String formatWeight(Player player, Resources resources) {
        int weight = player.getWeight();

        if (weight > 0) {
            return weight + " " + resources.getString(StringResourceIds.weightUnit);
        } else {
            return resources.getString(StringResourceIds.valueUnavailable);
        }
    }
}
