/*
 * Stand-in for the Phoenix-channels client library's IMessageCallback (the library is not served
 * by the registries here); written for this project from the token SDK's calls.
 */
package org.phoenixframework.channels;

public interface IMessageCallback {
    void onMessage(Envelope envelope);
}
