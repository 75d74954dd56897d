/*
 * Package-private parent for FAQ DAOs that limits T to BaseFaq subclasses.
 */
package de.zalrinia.amfa.data.dao;

import de.zalrinia.amfa.data.entity.BaseFaq;

abstract class BaseFaqDao<T extends BaseFaq> extends BaseDao<T> {
	BaseFaqDao(Class<T> type) throws RuntimeException {
		super(type);
	}
}
