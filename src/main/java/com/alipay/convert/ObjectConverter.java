/*
 * Maps plain Java objects to and from JSON by reflection on their instance fields. encode walks
 * the class and each superclass up to Object and puts every non-null, non-static field value,
 * normalized by JsonSerializer, into a map keyed by field name. decode creates the target with its
 * no-argument constructor and sets the fields named in the JSONObject, converting each value
 * through JsonConverter. Reflection failures reach the caller unwrapped through sneakyThrow.
 */
package com.alipay.convert;

import org.json.alipay.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * 对象转换器
 */
public final class ObjectConverter implements Encoder, Decoder {

    /**
     * 支持一个对象
     * 
     * @see com.alipay.convert.Encoder#supports(java.lang.Class)
     * @return boolean
     */
    @Override
    public final boolean supports(Class<?> clz) {
        // Accepts every class, so in both converter lists it must be the last entry or it would
        // take types meant for the specific converters.
        return true;
    }

    /**
     * 将一个对象转换为map对象
     * 
     * @param src
     *            对象
     * @see com.alipay.convert.Encoder#encode(java.lang.Object)
     * @return map类型
     */
    @Override
    public final Object encode(Object src) {
        try {
            // A TreeMap keeps the keys sorted by field name, so the JSON key order does not depend
            // on the order reflection returns.
            Map<String, Object> map = new TreeMap<String, Object>();
            Class<?> clz = src.getClass();
            Object fieldValue;
            Field[] declaredField = clz.getDeclaredFields();
            // Fields of the runtime class are gathered first, then those of each superclass, so
            // inherited fields land in the same flat map.
            while (!clz.equals(Object.class)) {
                if (declaredField != null && declaredField.length > 0) {
                    //读取Field数据
                    for (Field field : declaredField) {
                        fieldValue = null;
                        boolean accessFlag = false;
                        // this$0 is the hidden outer-instance reference of an inner class;
                        // skipping it avoids serializing the enclosing object and possible cycles.
                        // Static fields belong to the class, not to the object, and are skipped.
                        if (field != null && src != null && !"this$0".equals(field.getName())
                                && !Modifier.isStatic(field.getModifiers())) {
                            accessFlag = field.isAccessible();
                            // Private fields are opened for the read. A field holding null
                            // produces no key at all.
                            field.setAccessible(true);
                            Object value = field.get(src);
                            if (value != null) {
                                field.setAccessible(accessFlag);
                                fieldValue = JsonSerializer.normalize(value);//处理对象类型
                            }
                        }
                        if (fieldValue != null) {
                            String fieldName = field.getName();
                            map.put(fieldName, fieldValue);
                        }
                    }
                }
                clz = clz.getSuperclass();
                declaredField = clz.getDeclaredFields();//获取父类
            }

            return map;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 将一个JSONObject转换成java中的对象
     * 
     * @param src
     *            JSONObject数据
     * @param type
     *            类型
     * @see com.alipay.convert.Decoder#decode(java.lang.Object,
     *      java.lang.reflect.Type)
     */
    @SuppressWarnings("rawtypes")
    @Override
    public final Object decode(Object src, Type type) {
        try {
            Field[] declaredField = null;
            if (src.getClass().equals(JSONObject.class)) {
                JSONObject jsonObject = (JSONObject) src;
                // The type must be a plain Class with an accessible no-argument constructor;
                // failures from newInstance pass through sneakyThrow.
                Class clz = (Class) type;
                Object object = clz.newInstance();//创建一个默认构造对象
                //遍历父类
                while (!clz.equals(Object.class)) {
                    declaredField = clz.getDeclaredFields();
                    if (declaredField != null && declaredField.length > 0) {
                        //对Field数据赋值
                        for (Field field : declaredField) {
                            String name = field.getName();
                            // The generic type is kept so that a field declared as List<Item> is
                            // decoded with its element type. JSON keys that match no field are
                            // ignored.
                            Type fieldType = field.getGenericType();
                            // Only fields present in the JSON are set; the rest keep their
                            // default-constructed values. Static fields are never set.
                            if (jsonObject.has(name) && !Modifier.isStatic(field.getModifiers())) {
                                Object value = JsonConverter.convert(jsonObject.a(name),
                                        fieldType);
                                field.setAccessible(true);
                                field.set(object, value);
                            }
                        }
                    }
                    clz = clz.getSuperclass();
                }
                return object;
            } else {
                return null;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 原样抛出异常，不需要声明受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked exceptions leave without
        // wrapping or a throws clause. Callers write throw sneakyThrow(e) so the compiler sees
        // that the branch ends.
        throw (T) thrown;
    }

}
