/*
 * Converts between Java collections and JSON arrays. encode walks any Collection and normalizes
 * each element through JsonSerializer into an ArrayList. decode reads a JSONArray into a
 * collection chosen by createCollection, converting each element through JsonConverter by the
 * first type argument. SetConverter also calls createCollection, so its choice of class applies
 * there too.
 */
package com.alipay.convert;

import com.alipay.json.util.TypeUtil;

import org.json.alipay.JSONArray;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

/**
 * JSON 集合转换器
 */
public final class CollectionConverter implements Encoder, Decoder {

    /**
     * 支持集合类
     * 
     * @see com.alipay.convert.Encoder#supports(java.lang.Class)
     */
    @Override
    public final boolean supports(Class<?> clz) {
        // Sets match here as well, but JsonConverter lists SetConverter earlier, so a JSONArray
        // bound for a Set is decoded there first.
        return Collection.class.isAssignableFrom(clz);
    }

    /**
     * 将集合对象,转换为List数据
     * 
     * @param src
     *            数据
     * @see com.alipay.convert.Encoder#encode(java.lang.Object)
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Object encode(Object src) {
        List<Object> jsonArray = new ArrayList<Object>();
        // The source's iteration order decides the list order, so a HashSet source gives an
        // unpredictable order.
        for (Object object : (Collection<Object>) src) {
            jsonArray.add(JsonSerializer.normalize(object));
        }
        return jsonArray;
    }

    /**
     * 将JSONArray数据转换为java中的集合对象
     * 
     * @param src
     *            数据
     * @param type
     *            类型
     * @see com.alipay.convert.Decoder#decode(java.lang.Object,
     *      java.lang.reflect.Type)
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final Object decode(Object src, Type type) {
        if (src.getClass().equals(JSONArray.class)) {
            Class<?> typeClz = TypeUtil.getRawClass(type);
            JSONArray jsonArray = (JSONArray) src;

            Collection collection = createCollection(typeClz, type);

            // A raw type fails here with IllegalArgumentException; a ParameterizedType is required
            // because the element type comes from its type argument.
            if (!(type instanceof ParameterizedType)) {
                throw new IllegalArgumentException("Does not support the implement for generics.");
            }
            ParameterizedType objType = (ParameterizedType) type;
            Type[] realTypes = objType.getActualTypeArguments();
            // Only the first type argument is read. For List<Integer>, realType is Integer and
            // every element is converted to it.
            Type realType = realTypes[0];

            for (int i = 0; i < jsonArray.length(); i++) {
                Object value = jsonArray.a(i);
                Object object = JsonConverter.convert(value, realType);
                collection.add(object);
            }

            return collection;
        }

        return null;
    }

    /**
     * 创建一个集合对象,如果type是具体的集合对象,创建type对应的集合对象
     * 
     * @param typeClz
     *            type类型
     * @param type
     *            type类型
     * @return Collection 集合
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static Collection<Object> createCollection(Class<?> typeClz, Type type) {
        Collection<Object> collection;
        // Each check asks whether the declared type can hold the concrete class, so an interface
        // like List or Collection gets an ArrayList, and Set gets a HashSet.
        if (typeClz == AbstractCollection.class || typeClz == Collection.class) {
            collection = new ArrayList<Object>();
        } else if (typeClz.isAssignableFrom(HashSet.class)) {
            collection = new HashSet<Object>();
        } else if (typeClz.isAssignableFrom(LinkedHashSet.class)) {
            collection = new LinkedHashSet<Object>();
        } else if (typeClz.isAssignableFrom(TreeSet.class)) {
            collection = new TreeSet<Object>();
        } else if (typeClz.isAssignableFrom(ArrayList.class)) {
            collection = new ArrayList<Object>();
        } else if (typeClz.isAssignableFrom(EnumSet.class)) {
            Class clz = Object.class;
            if (type instanceof ParameterizedType) {
                ParameterizedType paramType = (ParameterizedType) type;
                clz = (Class) paramType.getActualTypeArguments()[0];
            }
            collection = EnumSet.noneOf(clz);
        } else {
            // Reached by concrete types none of the checks match, such as LinkedList, which is
            // built with its no-argument constructor. Any failure here becomes an
            // IllegalArgumentException naming the class.
            try {
                collection = (Collection<Object>) typeClz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("create instane error, class " + typeClz.getName());
            }
        }
        return collection;
    }
}
