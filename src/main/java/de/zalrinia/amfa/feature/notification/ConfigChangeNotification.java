/*
 * Final class with no fields or methods; it carries no behaviour of its own.
 */
package de.zalrinia.amfa.feature.notification;

public final class ConfigChangeNotification {
}
