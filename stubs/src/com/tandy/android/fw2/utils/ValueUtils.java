/*
 * Stand-in for the outside "fw2" framework's value helpers: null and empty checks for objects,
 * strings, arrays, collections and JSON objects, and the one reversible text encoding of the
 * app's protocol (the text as UTF-8 bytes, then standard Base64 without line breaks).
 */
package com.tandy.android.fw2.utils;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;

import org.json.JSONObject;

public final class ValueUtils {

    private ValueUtils() {
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    /** Null, or a string, array, collection or JSON object without content. */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof JSONObject) {
            return ((JSONObject) value).length() == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean isEmpty(String value) {
        return isEmpty((Object) value);
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty((Object) value);
    }

    public static boolean isEmpty(Object[] values) {
        return isEmpty((Object) values);
    }

    public static boolean isNotEmpty(Object[] values) {
        return !isEmpty((Object) values);
    }

    public static boolean isEmpty(JSONObject json) {
        return isEmpty((Object) json);
    }

    public static boolean isNotEmpty(JSONObject json) {
        return !isEmpty((Object) json);
    }

    /** UTF-8, then standard Base64 without line breaks; null stays null. */
    public static String encodeString(String text) {
        if (text == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The inverse of encodeString; null when the input is null or not valid Base64 of UTF-8. */
    public static String decodeString(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(encoded.trim());
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (IllegalArgumentException e) {
            return null;
        } catch (CharacterCodingException e) {
            return null;
        }
    }
}
