/*
 * Stand-in for the retrofit-xmlrpc converter (package nl.nl2312.xmlrpc), which no registry here
 * serves: written from the ticketing client's calls, with only the members it uses.
 */
package nl.nl2312.xmlrpc;

import java.io.IOException;

/**
 * A response that is no XML-RPC methodResponse, a fault the server returned, or a value that
 * does not fit the type it is read into.
 */
public class XmlRpcException extends IOException {

    public XmlRpcException(String message) {
        super(message);
    }

    public XmlRpcException(String message, Throwable cause) {
        super(message, cause);
    }

}
