package com.Telmera.TextArtCoolTextcreator.drawing;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The brush set. Type 0 holds the eraser (id 0) and the hard-edged brushes, type 1 the soft ones.
 */
public class Brushes {

    /** All brushes; the array index is the brush id. Sizes are given in dp. */
    public static Brush[] get(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        return new Brush[]{
                new Brush(0, "Eraser", 0, Color.LTGRAY, 40 * dp, 0, true),
                new Brush(1, "Pen", 0, Color.BLACK, 6 * dp, 0, false),
                new Brush(2, "Marker", 0, Color.RED, 16 * dp, 0, false),
                new Brush(3, "Brush", 0, Color.BLUE, 28 * dp, 0, false),
                new Brush(4, "Soft", 1, Color.MAGENTA, 24 * dp, 0.5f, false),
                new Brush(5, "Airbrush", 1, Color.rgb(0, 150, 136), 48 * dp, 1f, false)
        };
    }

    /** The brushes of one type, in id order. */
    public static List<Brush> get(Context context, int type) {
        List<Brush> list = new ArrayList<>();
        for (Brush brush : get(context)) {
            if (brush.type == type) {
                list.add(brush);
            }
        }
        return list;
    }
}
