/*
 * Reads the watch model string from the system property "ro.build.normezo.model" and compares it,
 * ignoring case, against fixed lists of model codes. Each public check reads the property again on
 * every call and returns true on the first match.
 */
package com.normezo.watch.extendsapi;

import android.content.Context;
import android.os.SystemProperties;

/**
 * 根据系统属性中的型号判断手表型号
 */
public class ModelUtil {

    /**
     * 获取系统属性（用于判断用户当前手表型号）
     */
    private static String getSystemProperty(Context ctx, String key) throws  IllegalArgumentException {
        // An absent property yields the empty string, which matches no listed code, so both checks
        // then return false.
        return SystemProperties.get(key,"");
    }

    private static final String[] everestModels = {"A1609", "A1619", "A1602", "A1612"};

    private static final String[] everestModels_real = {"A1609", "A1619"};

    private static final String[] huangheModels_2 = {"A1602","A1612"};

    public static boolean isModelHuanghe(Context ctx){

        String model = getSystemProperty(ctx, "ro.build.normezo.model");

        // For example, "a1602" or "A1612" gives true, and "A1609" gives false.
        for (String m : huangheModels_2) {
            if (m.equalsIgnoreCase(model)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否是真泰山手表
     */
    public static boolean isRealModelEverest(Context ctx) {

        String model = getSystemProperty(ctx, "ro.build.normezo.model");
        for (String m : everestModels_real) {
            if (m.equalsIgnoreCase(model)) {
                return true;
            }
        }
        return false;
    }


}
