/*
 * Replaces every stored FAQ entry with the questions from one server response.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.FaqItemsDto;
import de.zalrinia.amfa.common.networking.dto.QuestionDto;
import de.zalrinia.amfa.data.dao.FaqDao;
import de.zalrinia.amfa.data.entity.Faq;

public class FaqService extends BaseService<Faq, FaqDao> {

    public FaqService() {
        super(FaqDao.getInstance());
    }

    public void saveFaqs(FaqItemsDto faqItemsDto) {
        // Because it deletes before inserting, new rows never merge with old ones, and a null
        // question list leaves the table empty. Each new row carries the response timestamp and
        // the server's sort order.
        getDao().deleteAll();
        if (faqItemsDto.questions != null) {
            for (QuestionDto questionDto : faqItemsDto.questions) {
                Faq faq = new Faq();
                faq.setTimestamp(faqItemsDto.timestamp);
                faq.setAnswer(questionDto.answer);
                faq.setQuestion(questionDto.question);
                faq.setSortOrder(questionDto.sortOrder);
                faq.setServerId(questionDto.id);

                getDao().save(faq);
            }
        }
    }

}
