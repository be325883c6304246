package com.alipay.convert;

import com.alipay.json.util.TypeUtil;

import org.json.alipay.JSONArray;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Set;

/**
 * Set集合
 */
public final class SetConverter implements Decoder {

    /**
     * @see com.alipay.convert.Decoder#supports(java.lang.Class)
     */
    @Override
    public final boolean supports(Class<?> clz) {
        // Matches any Set type; decode builds the set that the declared type can hold.
        return Set.class.isAssignableFrom(clz);
    }

    /**
     * @see com.alipay.convert.Decoder#decode(java.lang.Object,
     *      java.lang.reflect.Type)
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public final Object decode(Object src, Type type) {

        if (src.getClass().equals(JSONArray.class)) {
            JSONArray jsonArray = (JSONArray) src;
            // A plain Set gets a HashSet, which drops duplicate elements and does not keep the
            // JSON order; a sorted set gets a TreeSet.
            Collection collection = CollectionConverter.createCollection(TypeUtil.getRawClass(type), type);
            Type realType = null;
            if (type instanceof ParameterizedType) {
                ParameterizedType objType = (ParameterizedType) type;
                realType = objType.getActualTypeArguments()[0];
            } else {
                // Raw Set gets Object elements, passed through the decoders as-is.
                realType = Object.class;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                Object object = JsonConverter.convert(jsonArray.a(i), realType);
                collection.add(object);
            }
            return collection;
        }

        return null;
    }

}
