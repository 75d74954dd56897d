package de.zalrinia.amfa.common.networking.dto;

/**
 * Marks DTOs which reference a certain player of a game.
 */
public class BasePlayerDto extends AdlerDto {}
