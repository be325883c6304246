/*
 * supports tests a raw class, and encode turns an object of that class into its JSON-side form.
 */
package com.alipay.convert;

/**
 * 编码器：把java对象转换为json的封装类型
 */
public interface Encoder {
    boolean supports(Class<?> clz);

    Object encode(Object src);
}
