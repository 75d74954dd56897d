package de.zalrinia.amfa.feature.team.news;

/**
 * Declares no members, so it carries no state or behaviour.
 */
public final class EmptyHolder {
}
