package de.zalrinia.amfa.common.networking.events;

import de.zalrinia.amfa.common.networking.dto.ErrorDto;

/**
 * The avatar upload failed; error holds the server's error body when it could be parsed.
 */
public class UploadErrorEvent extends BaseEvent {
    public ErrorDto error;
}
