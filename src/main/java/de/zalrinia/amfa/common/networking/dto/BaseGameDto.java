/*
 * Adds nothing to AdlerDto; GameDto extends it.
 */
package de.zalrinia.amfa.common.networking.dto;

public class BaseGameDto extends AdlerDto {}
