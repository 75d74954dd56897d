/*
 * Exposes the id of the raw ormlite_config resource as a field.
 */
package de.zalrinia.amfa;

public class RawResourceIds {
    public static int ormliteConfig = R.raw.ormlite_config;
}
