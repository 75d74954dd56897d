package de.zalrinia.amfa.common.networking.manager.privatra

/**
 * Carries only a message and is the failure value in the Result objects of PrivaTraManager.
 */
class PrivaTraException(message: String) : Exception(message)
