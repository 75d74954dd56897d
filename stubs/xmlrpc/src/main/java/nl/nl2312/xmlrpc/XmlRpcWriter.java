/*
 * Stand-in for the retrofit-xmlrpc converter (package nl.nl2312.xmlrpc), which no registry here
 * serves: written from the ticketing client's calls, with only the members it uses.
 */
package nl.nl2312.xmlrpc;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nl.nl2312.xmlrpc.deserialization.MemberName;
import okio.ByteString;

/** Writes methodCall documents. */
final class XmlRpcWriter {

    static final String DATE_TIME_PATTERN = "yyyyMMdd'T'HH:mm:ss";

    private XmlRpcWriter() {
    }

    /** Each field of the body is one param, in declaration order. */
    static byte[] methodCall(String methodName, Object body) throws XmlRpcException {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<methodCall><methodName>");
        escape(out, methodName);
        out.append("</methodName><params>");
        for (Field field : fields(body.getClass())) {
            out.append("<param>");
            value(out, read(field, body));
            out.append("</param>");
        }
        out.append("</params></methodCall>\n");
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The instance fields of a class, its superclasses' first. */
    static List<Field> fields(Class<?> type) {
        if (type == null || type == Object.class) {
            return new ArrayList<>();
        }
        List<Field> fields = fields(type.getSuperclass());
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static String memberName(Field field) {
        MemberName memberName = field.getAnnotation(MemberName.class);
        return memberName != null ? memberName.value() : field.getName();
    }

    private static Object read(Field field, Object target) throws XmlRpcException {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new XmlRpcException("Cannot read " + field, e);
        }
    }

    private static void value(StringBuilder out, Object value) throws XmlRpcException {
        out.append("<value>");
        if (value == null) {
            out.append("<nil/>");
        } else if (value instanceof String || value instanceof Character) {
            out.append("<string>");
            escape(out, value.toString());
            out.append("</string>");
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.append("<int>").append(value).append("</int>");
        } else if (value instanceof Boolean) {
            out.append("<boolean>").append((Boolean) value ? 1 : 0).append("</boolean>");
        } else if (value instanceof Double || value instanceof Float) {
            out.append("<double>").append(((Number) value).doubleValue()).append("</double>");
        } else if (value instanceof Date) {
            out.append("<dateTime.iso8601>")
                    .append(new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).format((Date) value))
                    .append("</dateTime.iso8601>");
        } else if (value instanceof byte[]) {
            out.append("<base64>").append(ByteString.of((byte[]) value).base64()).append("</base64>");
        } else if (value.getClass().isArray() || value instanceof Iterable) {
            out.append("<array><data>");
            for (Object element : elements(value)) {
                value(out, element);
            }
            out.append("</data></array>");
        } else if (value instanceof Map) {
            out.append("<struct>");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                member(out, String.valueOf(entry.getKey()), entry.getValue());
            }
            out.append("</struct>");
        } else if (value instanceof Number) {
            throw new XmlRpcException(value.getClass().getName() + " values are not supported by XML-RPC");
        } else {
            out.append("<struct>");
            for (Field field : fields(value.getClass())) {
                member(out, memberName(field), read(field, value));
            }
            out.append("</struct>");
        }
        out.append("</value>");
    }

    /** A struct member; members without a value are left out. */
    private static void member(StringBuilder out, String name, Object value) throws XmlRpcException {
        if (value == null) {
            return;
        }
        out.append("<member><name>");
        escape(out, name);
        out.append("</name>");
        value(out, value);
        out.append("</member>");
    }

    private static Iterable<?> elements(Object arrayOrIterable) {
        if (arrayOrIterable instanceof Iterable) {
            return (Iterable<?>) arrayOrIterable;
        }
        int length = Array.getLength(arrayOrIterable);
        List<Object> elements = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            elements.add(Array.get(arrayOrIterable, i));
        }
        return Collections.unmodifiableList(elements);
    }

    private static void escape(StringBuilder out, String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                default: out.append(c);
            }
        }
    }

}
