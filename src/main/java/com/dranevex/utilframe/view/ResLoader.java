/*
 * Loads one Android resource of the kind chosen by a ResType value and returns it boxed as an
 * Object, so callers cast to the type that kind yields. A null context or an id below 1 returns
 * null before any lookup; otherwise the switch calls the matching AnimationUtils or Resources
 * getter, and a kind with no case leaves the result null.
 */
package com.dranevex.utilframe.view;

import android.content.Context;
import android.view.animation.AnimationUtils;

public class ResLoader {
    public static Object loadRes(ResType resType, Context context, int id) {
        Object res = null;
        // Resource ids generated by the Android build are positive, so zero or negative ids count
        // as absent instead of being passed to Resources, which throws for an unknown id.
        if (null == context || id < 1){
            return null;
        }
        switch (resType) {
            // Animations go through AnimationUtils because Resources has no getter that inflates
            // an Animation object.
            case Animation:
                res = AnimationUtils.loadAnimation(context, id);
                break;
            case Boolean:
                res = context.getResources().getBoolean(id);
                break;
            case Color:
                res = context.getResources().getColor(id);
                break;
            case ColorStateList:
                res = context.getResources().getColorStateList(id);
                break;
            case Dimension:
                res = context.getResources().getDimension(id);
                break;
            case DimensionPixelOffset:
                res = context.getResources().getDimensionPixelOffset(id);
                break;
            case DimensionPixelSize:
                res = context.getResources().getDimensionPixelSize(id);
                break;
            case Drawable:
                res = context.getResources().getDrawable(id);
                break;
            case Integer:
                res = context.getResources().getInteger(id);
                break;
            case IntArray:
                res = context.getResources().getIntArray(id);
                break;
            case Movie:
                res = context.getResources().getMovie(id);
                break;
            case String:
                res = context.getResources().getString(id);
                break;
            case StringArray:
                res = context.getResources().getStringArray(id);
                break;
            case Text:
                res = context.getResources().getText(id);
                break;
            case TextArray:
                res = context.getResources().getTextArray(id);
                break;
            case Xml:
                res = context.getResources().getXml(id);
                break;

            default:
                break;
        }
        return res;
    }
}
