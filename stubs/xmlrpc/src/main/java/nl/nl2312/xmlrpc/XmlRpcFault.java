/*
 * Stand-in for the retrofit-xmlrpc converter (package nl.nl2312.xmlrpc), which no registry here
 * serves: written from the ticketing client's calls, with only the members it uses.
 */
package nl.nl2312.xmlrpc;

/** A methodResponse that holds a fault instead of params. */
public final class XmlRpcFault extends XmlRpcException {

    private final int faultCode;

    public XmlRpcFault(int faultCode, String faultString) {
        super("XML-RPC fault " + faultCode + ": " + faultString);
        this.faultCode = faultCode;
    }

    public int getFaultCode() {
        return faultCode;
    }

}
