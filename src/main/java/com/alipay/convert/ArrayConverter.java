/*
 * Converts between Java arrays and JSON arrays. encode turns any array into a List whose elements
 * are normalized by JsonSerializer. decode builds a typed array from a JSONArray, converting each
 * element through JsonConverter by the component type, so nested arrays recurse through these two
 * entry points.
 */
package com.alipay.convert;

import org.json.alipay.JSONArray;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 数组转换器
 */
public final class ArrayConverter implements Encoder, Decoder {

    /**
     * @see com.alipay.convert.Encoder#supports(java.lang.Class)
     */
    @Override
    public final boolean supports(Class<?> clz) {
        // Object arrays and primitive arrays such as int[] alike.
        return clz.isArray();
    }

    /**
     * 把java数组转换为List
     * 
     * @see com.alipay.convert.Encoder#encode(java.lang.Object)
     */
    @Override
    public final Object encode(Object src) {
        List<Object> collection = new ArrayList<Object>();
        // Array.get also works on primitive arrays and boxes each element, so an int[] holding 1
        // and 2 becomes a list of the normalized Integer 1 and Integer 2.
        for (int i = 0; i < Array.getLength(src); i++) {
            collection.add(JsonSerializer.normalize(Array.get(src, i)));
        }
        return collection;
    }

    /**
     * 将jsonArray转换为java数组
     * 
     * @see com.alipay.convert.Decoder#decode(java.lang.Object,
     *      java.lang.reflect.Type)
     */
    @SuppressWarnings("rawtypes")
    @Override
    public final Object decode(Object src, Type type) {
        // Any other source yields null, which makes JsonConverter move on to its next decoder.
        if (src.getClass().equals(JSONArray.class)) {
            JSONArray jsonArray = (JSONArray) src;
            if (type instanceof GenericArrayType) {
                throw new IllegalArgumentException("Does not support generic array!");
            }
            Class typeClz = (Class) type;
            Class componentClz = typeClz.getComponentType();
            // For a type of int[] and a JSONArray of length 3, this creates an int[3], and
            // Array.set unboxes each converted element into it.
            Object arrays = Array.newInstance(componentClz, jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                Object element = JsonConverter.convert(jsonArray.a(i), componentClz);
                Array.set(arrays, i, element);
            }
            return arrays;
        }

        return null;
    }

}
