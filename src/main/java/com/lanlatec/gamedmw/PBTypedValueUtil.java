package com.lanlatec.gamedmw;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class PBTypedValueUtil {

    /**
     * dp转px
     *
     * @param dipValue
     * @param context
     * @return
     */
    public static int DIP(int dipValue,Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }
    /**
     * sp转px
     *
     * @param valueSP
     * @param context
     * @return
     */
    public static int SP(int valueSP, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;

        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (int)((valueSP * 1.5)/density), context.getResources().getDisplayMetrics());
    }
}
