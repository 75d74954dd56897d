/*
 * Saves the loaded FAQ through the FAQ service and, once that call returns, posts FaqLoaded, an
 * event with no payload.
 */
package de.zalrinia.amfa.common.networking.manager.adler

import de.zalrinia.amfa.common.networking.dto.FaqItemsDto
import de.zalrinia.amfa.common.networking.events.FaqLoaded
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.ServiceProvider

object FaqSuccessHandler {
    fun onFaqLoaded(faq: FaqItemsDto) {
        ServiceProvider.getFaqService().saveFaqs(faq)

        EventBusHelper.post(FaqLoaded())
    }
}
