/*
 * supports tests a raw class, while decode receives the full, possibly generic, target Type.
 */
package com.alipay.convert;

import java.lang.reflect.Type;

/**
 * 解码器：把json数据转换为指定类型的java对象，不能转换时返回null
 */
public interface Decoder {
    boolean supports(Class<?> clz);

    Object decode(Object src, Type type);
}
