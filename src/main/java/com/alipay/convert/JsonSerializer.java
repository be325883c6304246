/*
 * Turns Java objects into JSON text. normalize reduces any object to JSON-friendly data by asking
 * each encoder in order, and the collection, array and object encoders call normalize again on
 * their elements and fields. toJson then writes the result as a quoted simple value, a JSONArray
 * or a JSONObject.
 */
package com.alipay.convert;

import com.alipay.json.util.TypeUtil;

import org.json.alipay.JSONArray;
import org.json.alipay.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Json序列化对象
 */
public final class JsonSerializer {
    /**
     * SetConverter is absent because it only decodes, so sets are encoded by CollectionConverter.
     * ObjectConverter supports every class and stays last so the more specific encoders are tried
     * first.
     */
    private static List<Encoder> converters = new ArrayList<Encoder>();
    static {
        converters.add(new PrimitiveConverter());//基本类型或者String类型
        converters.add(new NumberConverter());//Number
        converters.add(new EnumConverter());//Enum
        converters.add(new MapConverter());//Map
        converters.add(new CollectionConverter());//Collection
        converters.add(new ArrayConverter());//Array
        converters.add(new ObjectConverter());//Object
    }

    /**
     * 将一个对象，转换为JSON 字符串
     * 
     * @param obj
     *            数据
     * @return String JSON 字符串
     */
    public static String toJson(final Object obj) {
        if (obj != null) {
            Object normalObj = normalize(obj);
            Class<?> objClz = normalObj.getClass();
            String json = null;
            // After normalization only three shapes are handled: simple types, which are quoted as
            // JSON strings, collections and maps. Anything else throws.
            if (TypeUtil.isSimpleType(objClz)) {
                json = JSONObject.quote(normalObj.toString());
            } else if (Collection.class.isAssignableFrom(objClz)) {
                // Collections arrive here as the ArrayList built by CollectionConverter or
                // ArrayConverter, which is why the cast to List is made.
                List collection = (List<?>) normalObj;
                json = new JSONArray(collection).toString();

            } else if (Map.class.isAssignableFrom(objClz)) {
                Map map = (Map<?, ?>) normalObj;
                json = new JSONObject(map).toString();
            } else {
                throw new IllegalArgumentException("Unsupported Class : " + objClz);
            }
            return json;
        }
        return null;
    }

    /**
     * 将一个对象，转换成json的封装类型
     * 
     * @param src
     *            数据
     * @return Object json类型对象
     */
    public static Object normalize(final Object src) {
        if (src != null) {
            for (Encoder encoder : converters) {
                if (encoder.supports(src.getClass())) {
                    Object result = encoder.encode(src);
                    if (result != null) {
                        return result;
                    }
                }
            }
        } else {
            // A null source normalizes to null, so null elements pass through unchanged.
            return null;
        }
        throw new IllegalArgumentException("Unsupported Class : " + src.getClass());
    }
}
