/*
 * List of betting rules, each with a title, its text and a sort order held as a string.
 */
package de.zalrinia.amfa.common.networking.dto;

import java.util.List;

public class BettingRulesItemsDto extends AdlerDto {

	public static class RulesBean {
		public String rule;
		public String title;
		public String sortOrder;

		public int id;
	}

	public List<RulesBean> rules;
}
