/*
 * Stand-in for the retrofit-xmlrpc converter (package nl.nl2312.xmlrpc), which no registry here
 * serves: written from the ticketing client's calls, with only the members it uses.
 */
package nl.nl2312.xmlrpc;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for service methods annotated with {@link XmlRpc}: the {@code @Body} object
 * goes out as a methodCall (each of its fields one param, objects as structs whose member names
 * come from {@link nl.nl2312.xmlrpc.deserialization.MemberName}), and the methodResponse's param
 * is read into the method's return type. A fault fails the call with {@link XmlRpcFault}.
 */
public final class XmlRpcConverterFactory extends Converter.Factory {

    private static final MediaType TEXT_XML = MediaType.get("text/xml; charset=utf-8");

    public static XmlRpcConverterFactory create() {
        return new XmlRpcConverterFactory();
    }

    private XmlRpcConverterFactory() {
    }

    private static XmlRpc findXmlRpc(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof XmlRpc) {
                return (XmlRpc) annotation;
            }
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        XmlRpc xmlRpc = findXmlRpc(methodAnnotations);
        if (xmlRpc == null) {
            return null;
        }
        String methodName = xmlRpc.value();
        return body -> RequestBody.create(XmlRpcWriter.methodCall(methodName, body), TEXT_XML);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
            Retrofit retrofit) {
        if (findXmlRpc(annotations) == null) {
            return null;
        }
        return body -> {
            try {
                return XmlRpcReader.methodResponse(body.byteStream(), type);
            } finally {
                body.close();
            }
        };
    }

}
