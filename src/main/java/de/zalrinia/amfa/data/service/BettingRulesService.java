/*
 * Replaces all stored betting rules with the rules from one server response, creating a fresh row
 * per rule stamped with the response timestamp.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.BettingRulesItemsDto;
import de.zalrinia.amfa.data.dao.BettingRulesDao;
import de.zalrinia.amfa.data.entity.BettingRules;

import java.util.List;

public class BettingRulesService extends BaseService<BettingRules, BettingRulesDao> {

    public BettingRulesService() {
        super(BettingRulesDao.getInstance());
    }

    public void saveRules(BettingRulesItemsDto rulesItemsDto) {
        // Clearing first means a null rules list leaves the table empty, and incoming rules are
        // never matched against old rows.
        BettingRulesDao.getInstance().deleteAll();
        List<BettingRulesItemsDto.RulesBean> ruleDtos = rulesItemsDto.rules;
        if (ruleDtos != null) {
            for (BettingRulesItemsDto.RulesBean ruleDto : ruleDtos) {
                BettingRules rules = new BettingRules();
                rules.setTimestamp(rulesItemsDto.timestamp);
                rules.setAnswer(ruleDto.rule);
                rules.setQuestion(ruleDto.title);
                // isDigits accepts only a non-empty string of digits, so "3" sets sort order 3,
                // while "", "-1" or null leave it unset.
                if (org.apache.commons.lang3.math.NumberUtils.isDigits(ruleDto.sortOrder)) {
                    rules.setSortOrder(Integer.parseInt(ruleDto.sortOrder));
                }
                rules.setServerId(ruleDto.id);

                getDao().save(rules);
            }
        }
    }

}
