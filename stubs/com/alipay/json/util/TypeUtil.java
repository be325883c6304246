package com.alipay.json.util;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for the type helpers of the JSON library the converters were built on.
 */
public class TypeUtil {
    /**
     * The class behind a type: a parameterized type gives its raw class, a generic array an array
     * of its component's raw class, any other type Object.
     */
    public static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return getRawClass(((ParameterizedType) type).getRawType());
        } else if (type instanceof GenericArrayType) {
            Class<?> component = getRawClass(((GenericArrayType) type).getGenericComponentType());
            return Array.newInstance(component, 0).getClass();
        }
        return Object.class;
    }

    /**
     * Primitives, their wrappers, other numbers and String: values written as one JSON value.
     */
    public static boolean isSimpleType(Class<?> clz) {
        return clz.isPrimitive() || clz == String.class || clz == Boolean.class
                || clz == Character.class || Number.class.isAssignableFrom(clz);
    }
}
