/*
 * Empty subclass of the AndroidX FileProvider; all behaviour comes from the base class.
 */
package de.zalrinia.amfa.common.file;

import androidx.core.content.FileProvider;

public class TickerFileProvider extends FileProvider {
}
