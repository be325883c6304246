/*
 * Converts maps to and from JSON objects. Encoding copies each entry into a TreeMap with string
 * keys, so keys come out sorted, and passes each value through JsonSerializer.normalize. Decoding
 * accepts only a JSONObject, picks the map class from the declared type, and converts each key and
 * value with JsonConverter using the declared type arguments.
 */
package com.alipay.convert;

import com.alipay.json.util.TypeUtil;

import org.json.alipay.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Map转换器
 */
public final class MapConverter implements Encoder, Decoder {

    @Override
    public final boolean supports(Class<?> clz) {
        return Map.class.isAssignableFrom(clz);
    }

    /**
     * 将Map转换为键有序的Map，值逐个序列化
     */
    @Override
    public final Object encode(Object src) {
        // String.valueOf turns a null key into "null", and keys 1 and "1" land on the same entry,
        // where the later one overwrites the earlier.
        Map<String, Object> map = new TreeMap<String, Object>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) src).entrySet()) {
            map.put(String.valueOf(entry.getKey()), JsonSerializer.normalize(entry.getValue()));
        }
        return map;
    }

    /**
     * 将JSONObject转换为Map，键与值按声明的类型参数转换；接口类型创建HashMap
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final Object decode(Object src, Type type) {
        // The check is on the exact class, so a JSONObject subclass or any other value gives null.
        if (src == null || !src.getClass().equals(JSONObject.class)) {
            return null;
        }
        Type keyType = Object.class;
        Type valueType = Object.class;
        // A raw Map type leaves both the key type and the value type as Object.
        if (type instanceof ParameterizedType) {
            Type[] realTypes = ((ParameterizedType) type).getActualTypeArguments();
            keyType = realTypes[0];
            valueType = realTypes[1];
        }
        Map map;
        Class<?> typeClz = TypeUtil.getRawClass(type);
        // Map and AbstractMap accept a HashMap, and SortedMap and NavigableMap accept a TreeMap;
        // any other class is built through its public no-argument constructor.
        if (typeClz.isAssignableFrom(HashMap.class)) {
            map = new HashMap();
        } else if (typeClz.isAssignableFrom(TreeMap.class)) {
            map = new TreeMap();
        } else {
            try {
                map = (Map) typeClz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("create instane error, class " + typeClz.getName());
            }
        }
        JSONObject jsonObject = (JSONObject) src;
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // JSON keys are always strings, so Object keys skip conversion; for Map<String,
            // Integer> the key "a" still goes through JsonConverter with type String.
            Object mapKey = keyType == Object.class ? key : JsonConverter.convert(key, keyType);
            map.put(mapKey, JsonConverter.convert(jsonObject.a(key), valueType));
        }
        return map;
    }
}
