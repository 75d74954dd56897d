/*
 * Declares a final class with no members, so it holds no state or behavior.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

public final class BettingGameUtil {}
