/*
 * Turns JSON text or parsed JSON values into Java objects of a requested type. fromJson chooses
 * JSONArray, JSONObject or plain text by the outer brackets and hands the result to convert, which
 * asks each registered decoder in turn. Decoders call convert again for elements and fields, so
 * nested data is decoded recursively.
 */
package com.alipay.convert;

import com.alipay.json.util.TypeUtil;

import org.json.alipay.JSONArray;
import org.json.alipay.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON转换器
 */
public final class JsonConverter {
    /**
     * The first decoder that supports the raw class and returns non-null wins. ObjectConverter
     * supports every class, so it must stay last, and SetConverter must stay ahead of
     * CollectionConverter to receive sets.
     */
    static List<Decoder> converters = new ArrayList<Decoder>();
    static {
        converters.add(new PrimitiveConverter());//基本类型
        converters.add(new NumberConverter());//Number
        converters.add(new EnumConverter());//Enum
        converters.add(new MapConverter());//Map
        converters.add(new SetConverter());//Set
        converters.add(new CollectionConverter());//Collection
        converters.add(new ArrayConverter());//Array
        converters.add(new ObjectConverter());//Object
    }

    /**
     * 将json字符串转换为对象
     * 
     * @param from
     *            数据
     * @param type
     *            类型
     * @return 对象
     */
    public static final Object fromJson(final String from, final Type type) {
        if (from == null || from.length() == 0) {
            return null;
        }
        String json = from.trim();
        // Both brackets must be present after trimming; text such as [1,2 falls through to the
        // last branch as plain text.
        if (json.startsWith("[") && json.endsWith("]")) {
            JSONArray array = new JSONArray(json);
            return convert(array, type);
        } else if (json.startsWith("{") && json.endsWith("}")) {
            JSONObject obj = new JSONObject(json);
            return convert(obj, type);
        } else {
            return convert(json, type);
        }
    }

    /**
     * 根据java类型，将json数据转换为对象
     * 
     * @param from
     *            数据
     * @param type
     *            类型
     * @return 对象
     */
    @SuppressWarnings("unchecked")
    public static final <T> T convert(final Object from, final Type type) {
        for (Decoder converter : converters) {
            if (converter.supports(TypeUtil.getRawClass(type))) {
                Object ret = converter.decode(from, type);
                if (ret != null) {
                    return (T) ret;
                }
            }
        }
        // Reached when no decoder supports the type or every decoder that does returned null.
        return null;
    }
}
