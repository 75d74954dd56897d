/*
 * Stand-in for the retrofit-xmlrpc converter (package nl.nl2312.xmlrpc), which no registry here
 * serves: written from the ticketing client's calls, with only the members it uses.
 */
package nl.nl2312.xmlrpc;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import okio.ByteString;

/**
 * Reads methodResponse documents: first into plain values (String, Integer, Boolean, Double,
 * Date, byte[], List for arrays, Map for structs, null for nil), then into the type asked for.
 * Objects are filled from structs member by member; members with no field are skipped. A Java
 * array is read from an XML-RPC array only.
 */
final class XmlRpcReader {

    private XmlRpcReader() {
    }

    static Object methodResponse(InputStream in, Type type) throws IOException {
        Element root = parse(in);
        if (!"methodResponse".equals(root.getTagName())) {
            throw new XmlRpcException("Not an XML-RPC methodResponse: <" + root.getTagName() + ">");
        }
        Element fault = child(root, "fault");
        if (fault != null) {
            Object faultValue = value(child(fault, "value"));
            if (!(faultValue instanceof Map)) {
                throw new XmlRpcException("Malformed XML-RPC fault");
            }
            Map<?, ?> faultStruct = (Map<?, ?>) faultValue;
            Object code = faultStruct.get("faultCode");
            throw new XmlRpcFault(code instanceof Number ? ((Number) code).intValue() : 0,
                    String.valueOf(faultStruct.get("faultString")));
        }
        Element params = child(root, "params");
        Element param = params != null ? child(params, "param") : null;
        if (param == null) {
            throw new XmlRpcException("XML-RPC methodResponse without a param");
        }
        return convert(value(child(param, "value")), type);
    }

    private static Element parse(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringComments(true);
            factory.setCoalescing(true);
            return factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            throw new XmlRpcException("Unreadable XML-RPC response: " + e.getMessage(), e);
        }
    }

    private static Element child(Element parent, String tagName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (tagName == null || tagName.equals(((Element) node).getTagName()))) {
                return (Element) node;
            }
        }
        return null;
    }

    private static List<Element> children(Element parent, String tagName) {
        List<Element> children = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && tagName.equals(((Element) node).getTagName())) {
                children.add((Element) node);
            }
        }
        return children;
    }

    /** A value element's content; one without a type element is a string. */
    private static Object value(Element value) throws XmlRpcException {
        if (value == null) {
            throw new XmlRpcException("XML-RPC value missing");
        }
        Element typed = child(value, null);
        if (typed == null) {
            return value.getTextContent();
        }
        String text = typed.getTextContent();
        try {
            switch (typed.getTagName()) {
                case "string":
                    return text;
                case "int":
                case "i4":
                    return Integer.valueOf(text.trim());
                case "boolean":
                    return "1".equals(text.trim());
                case "double":
                    return Double.valueOf(text.trim());
                case "dateTime.iso8601":
                    return new SimpleDateFormat(XmlRpcWriter.DATE_TIME_PATTERN, Locale.US).parse(text.trim());
                case "base64":
                    ByteString bytes = ByteString.decodeBase64(text.replaceAll("\\s", ""));
                    if (bytes == null) {
                        throw new XmlRpcException("Malformed XML-RPC base64: " + text);
                    }
                    return bytes.toByteArray();
                case "nil":
                    return null;
                case "struct":
                    Map<String, Object> struct = new LinkedHashMap<>();
                    for (Element member : children(typed, "member")) {
                        Element name = child(member, "name");
                        if (name == null) {
                            throw new XmlRpcException("XML-RPC struct member without a name");
                        }
                        struct.put(name.getTextContent(), value(child(member, "value")));
                    }
                    return struct;
                case "array":
                    List<Object> array = new ArrayList<>();
                    Element data = child(typed, "data");
                    if (data != null) {
                        for (Element element : children(data, "value")) {
                            array.add(value(element));
                        }
                    }
                    return array;
                default:
                    throw new XmlRpcException("Unknown XML-RPC type <" + typed.getTagName() + ">");
            }
        } catch (NumberFormatException | ParseException e) {
            throw new XmlRpcException("Malformed XML-RPC " + typed.getTagName() + ": " + text, e);
        }
    }

    private static String kind(Object value) {
        if (value instanceof Map) return "struct";
        if (value instanceof List) return "array";
        if (value instanceof byte[]) return "base64";
        if (value instanceof Date) return "dateTime.iso8601";
        if (value instanceof Boolean) return "boolean";
        if (value instanceof Integer) return "int";
        if (value instanceof Double) return "double";
        return "string";
    }

    private static Object convert(Object value, Type type) throws XmlRpcException {
        if (!(type instanceof Class)) {
            throw new XmlRpcException(type + " types are not supported by XML-RPC");
        }
        Class<?> target = (Class<?>) type;
        if (value == null) {
            return null;
        }
        if (target.isArray() && target != byte[].class) {
            if (!(value instanceof List)) {
                throw new XmlRpcException(target.getComponentType().getSimpleName()
                        + "[] types are not supported by XML-RPC " + kind(value) + " values");
            }
            List<?> list = (List<?>) value;
            Object array = Array.newInstance(target.getComponentType(), list.size());
            for (int i = 0; i < list.size(); i++) {
                Array.set(array, i, convert(list.get(i), target.getComponentType()));
            }
            return array;
        }
        if (target.isInstance(value)) {
            return value;
        }
        boolean scalar = !(value instanceof Map || value instanceof List || value instanceof byte[]);
        try {
            if (target == String.class && scalar) {
                return String.valueOf(value);
            }
            if ((target == int.class || target == Integer.class) && scalar) {
                return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
            }
            if ((target == long.class || target == Long.class) && scalar) {
                return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString().trim());
            }
            if ((target == double.class || target == Double.class) && scalar) {
                return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString().trim());
            }
            if ((target == boolean.class || target == Boolean.class) && scalar) {
                if (value instanceof Number) {
                    return ((Number) value).intValue() != 0;
                }
                String text = value.toString().trim();
                return "1".equals(text) || "true".equalsIgnoreCase(text);
            }
        } catch (NumberFormatException e) {
            throw new XmlRpcException("Cannot read XML-RPC value '" + value + "' as " + target.getSimpleName(), e);
        }
        if (value instanceof Map && !target.isPrimitive() && !target.isInterface()) {
            return fill(target, (Map<?, ?>) value);
        }
        throw new XmlRpcException("Cannot read an XML-RPC " + kind(value) + " value as " + target.getName());
    }

    private static Object fill(Class<?> target, Map<?, ?> struct) throws XmlRpcException {
        try {
            Constructor<?> constructor = target.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object instance = constructor.newInstance();
            for (Field field : XmlRpcWriter.fields(target)) {
                String name = XmlRpcWriter.memberName(field);
                if (struct.containsKey(name)) {
                    Object fieldValue = convert(struct.get(name), field.getGenericType());
                    if (fieldValue != null || !field.getType().isPrimitive()) {
                        field.set(instance, fieldValue);
                    }
                }
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new XmlRpcException("Cannot create " + target.getName() + " from an XML-RPC struct", e);
        }
    }

}
