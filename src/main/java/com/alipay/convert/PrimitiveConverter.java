/*
 * Covers the primitives, their wrapper classes and String. Encoding returns the value unchanged.
 * Decoding first turns the value into text and then branches on the raw target class: String,
 * boolean and char are taken from that text, and each numeric target is narrowed from a Number,
 * with the text parsed as a double when the value is not already a Number.
 */
package com.alipay.convert;

import com.alipay.json.util.TypeUtil;

import java.lang.reflect.Type;

/**
 * 基本类型、包装类型与String转换器
 */
public final class PrimitiveConverter implements Encoder, Decoder {

    @Override
    public final boolean supports(Class<?> clz) {
        return clz.isPrimitive() || clz == String.class || clz == Boolean.class || clz == Character.class
                || clz == Byte.class || clz == Short.class || clz == Integer.class || clz == Long.class
                || clz == Float.class || clz == Double.class;
    }

    /**
     * 基本类型原样写入json
     */
    @Override
    public final Object encode(Object src) {
        return src;
    }

    /**
     * 把json的数字、布尔值或字符串转换为目标类型；数字取目标类型的值，字符串按目标类型解析
     */
    @Override
    public final Object decode(Object src, Type type) {
        Class<?> clz = TypeUtil.getRawClass(type);
        if (src == null) {
            return null;
        }
        String text = src.toString();
        if (clz == String.class) {
            return text;
        } else if (clz == boolean.class || clz == Boolean.class) {
            // Any text other than "true", in any case, decodes as false; "1", for example, gives
            // false.
            return src instanceof Boolean ? src : Boolean.valueOf(text);
        } else if (clz == char.class || clz == Character.class) {
            // An empty string gives null, and "xy" gives 'x'.
            return text.length() > 0 ? text.charAt(0) : null;
        }
        // Text that is not numeric, such as "abc", throws NumberFormatException here; "3.9"
        // decoded to int gives 3, because intValue truncates.
        Number number = src instanceof Number ? (Number) src : Double.valueOf(text);
        if (clz == int.class || clz == Integer.class) {
            return number.intValue();
        } else if (clz == long.class || clz == Long.class) {
            return number.longValue();
        } else if (clz == short.class || clz == Short.class) {
            return number.shortValue();
        } else if (clz == byte.class || clz == Byte.class) {
            return number.byteValue();
        } else if (clz == float.class || clz == Float.class) {
            return number.floatValue();
        }
        // Among the supported numeric classes, only double and Double reach this line.
        return number.doubleValue();
    }
}
