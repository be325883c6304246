/*
 * Converts enums in both directions by constant name: encode writes name(), and decode looks the
 * text up on the raw enum class of the target type.
 */
package com.alipay.convert;

import com.alipay.json.util.TypeUtil;

import java.lang.reflect.Type;

/**
 * 枚举转换器，按枚举名称转换
 */
public final class EnumConverter implements Encoder, Decoder {

    @Override
    public final boolean supports(Class<?> clz) {
        return Enum.class.isAssignableFrom(clz);
    }

    @Override
    public final Object encode(Object src) {
        return ((Enum<?>) src).name();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final Object decode(Object src, Type type) {
        if (src == null) {
            return null;
        }
        // valueOf throws IllegalArgumentException for text that names no constant; "GOLD" with
        // target Kind gives Kind.GOLD, while "BRONZE" would throw.
        return Enum.valueOf((Class) TypeUtil.getRawClass(type), src.toString());
    }
}
