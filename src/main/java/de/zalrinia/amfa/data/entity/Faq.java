/*
 * Gives the shared FAQ base a concrete type of its own without adding fields or behaviour.
 */
package de.zalrinia.amfa.data.entity;

public class Faq extends BaseFaq {

}
