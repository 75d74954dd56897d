/*
 * Saves the loaded CSS through the CSS service and only afterwards posts CssLoaded, an event with
 * no data, to announce it.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.dto.CssDto
import de.zalrinia.amfa.common.networking.events.CssLoaded
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.ServiceProvider

object CssSuccessHandler {
    fun onCssLoaded(css: CssDto) {
        ServiceProvider.getCssService().saveCss(css)

        EventBusHelper.post(CssLoaded())
    }
}
