/*
 * Encodes numbers unchanged and decodes them by reflection, through the public String constructor
 * of the target class.
 */
package com.alipay.convert;

import com.alipay.json.util.TypeUtil;

import java.lang.reflect.Type;

/**
 * 其它Number类型转换器，如BigDecimal、BigInteger
 */
public final class NumberConverter implements Encoder, Decoder {

    @Override
    public final boolean supports(Class<?> clz) {
        return Number.class.isAssignableFrom(clz);
    }

    @Override
    public final Object encode(Object src) {
        return src;
    }

    /**
     * 通过目标类型的String构造方法创建，没有该构造方法时返回null
     */
    @Override
    public final Object decode(Object src, Type type) {
        Class<?> clz = TypeUtil.getRawClass(type);
        // A value that is already of the target class is returned as it is; otherwise the text
        // "1.50" becomes new BigDecimal("1.50"), which keeps its scale.
        if (src == null || clz.isInstance(src)) {
            return src;
        }
        try {
            return clz.getConstructor(String.class).newInstance(src.toString());
        } catch (Exception e) {
            return null;
        }
    }
}
