package com.taldario.androidegret;

import android.content.Context;

/**
 * 屏幕显示相关工具函数
 */
public class DisplayUtil {
    /**
     * Defaults to 1 until setContext runs, so earlier conversions treat dp as px. For example,
     * with density 2, dip2px(20) gives (int)(40 + 0.5) = 40.
     */
    static float scale = 1;

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative values, e.g. 1.5 dp at
        // density 1.5 gives 2.25 + 0.5, which casts to 2.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(int pxValue) {
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取屏幕 dp 与 像素 的对应比例
     */
    public static void setContext(Context c) {
        scale = c.getResources().getDisplayMetrics().density;
    }
}
