/*
 * Stand-in for the retrofit-xmlrpc converter (package nl.nl2312.xmlrpc), which no registry here
 * serves: written from the ticketing client's calls, with only the members it uses.
 */
package nl.nl2312.xmlrpc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Retrofit service method as an XML-RPC call of the named remote method; the method's
 * {@code @Body} becomes the call's parameters and its return type is read from the response.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XmlRpc {

    /** The remote method name (methodCall/methodName). */
    String value();

}
