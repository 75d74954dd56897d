/*
 * Gives Answer rows the BaseDao queries; callers construct instances directly, with no shared
 * singleton.
 */
package de.zalrinia.amfa.data.dao;

import de.zalrinia.amfa.data.entity.Answer;

public final class AnswerDao extends BaseDao<Answer> {

	public AnswerDao() {
		super(Answer.class);
	}
}
