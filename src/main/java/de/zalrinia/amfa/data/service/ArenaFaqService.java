/*
 * Replaces the whole stored arena FAQ with the questions of one DTO: every FAQ row is deleted and
 * each question is saved as a new row.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.ArenaFaqDto;
import de.zalrinia.amfa.common.networking.dto.QuestionDto;
import de.zalrinia.amfa.data.dao.ArenaFaqDao;
import de.zalrinia.amfa.data.entity.ArenaFaq;

public class ArenaFaqService extends BaseService<ArenaFaq, ArenaFaqDao> {

    public ArenaFaqService() {
        super(ArenaFaqDao.getInstance());
    }

    public void replaceFaqs(ArenaFaqDto dto) {
        // Runs before the null check, so a DTO with no questions leaves the table empty.
        getDao().deleteAll();
        if (dto.questions != null) {
            for (QuestionDto questionDto : dto.questions) {
                ArenaFaq faq = new ArenaFaq();
                // The DTO's one timestamp is copied onto every question row.
                faq.setTimestamp(dto.timestamp);
                faq.setAnswer(questionDto.answer);
                faq.setQuestion(questionDto.question);
                faq.setSortOrder(questionDto.sortOrder);
                faq.setServerId(questionDto.id);
                getDao().save(faq);
            }
        }
    }
}
