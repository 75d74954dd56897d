/*
 * Each constant bundles three colour ids from ColorIds, in the order primary text, secondary text,
 * background, and a standings row reads them through the public fields.
 */
package de.zalrinia.amfa.feature.team.season.standings.ui.view.model;

import de.zalrinia.amfa.ColorIds;

/**
 * Colours of a standings row: the own club's row stands out, the others alternate by rank.
 */
public enum RowStripe {
    /**
     * Both text colours use the same id here, so primary and secondary text look alike; EVEN and
     * ODD differ only in background.
     */
    ADLER(ColorIds.standingsOwnRowText, ColorIds.standingsOwnRowText, ColorIds.standingsOwnRowBackground),
    EVEN(ColorIds.standingsPrimaryText, ColorIds.standingsSecondaryText, ColorIds.standingsEvenRowBackground),
    ODD(ColorIds.standingsPrimaryText, ColorIds.standingsSecondaryText, ColorIds.standingsOddRowBackground);

    public final Integer primaryTextColorRes;
    public final Integer secondaryTextColorRes;
    public final Integer backgroundColorRes;

    RowStripe(Integer primaryTextColorRes, Integer secondaryTextColorRes, Integer backgroundColorRes) {
        this.primaryTextColorRes = primaryTextColorRes;
        this.secondaryTextColorRes = secondaryTextColorRes;
        this.backgroundColorRes = backgroundColorRes;
    }
}
