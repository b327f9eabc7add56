/*
 * Callback that TextAdapter calls with the tapped item, its font path and position.
 */
package com.Telmera.TextArtCoolTextcreator.interfaces;

import android.view.View;

public interface OnTClickLIstner {
    void onClick(View view, String path, int position);
}
