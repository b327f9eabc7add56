/*
 * Callback that BrushAdapter calls with the tapped tile, its Brush and position.
 */
package com.Telmera.TextArtCoolTextcreator.interfaces;

import android.view.View;

import com.Telmera.TextArtCoolTextcreator.drawing.Brush;

public interface OnBClickLIstner {
    void onClick(View view, Brush brush, int position);
}
