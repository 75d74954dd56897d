package de.zalrinia.amfa.common.networking;

/**
 * Final class that declares no members.
 */
public final class ApiHelpers {
}
