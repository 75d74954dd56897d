/*
 * FAQ entity that takes every field and column name from BaseFaq.
 */
package de.zalrinia.amfa.data.entity;

public class ArenaFaq extends BaseFaq {

}
