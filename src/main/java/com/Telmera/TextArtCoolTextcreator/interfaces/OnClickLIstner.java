/*
 * Callback that CustomAdapter calls with the tapped tile, its Image and position.
 */
package com.Telmera.TextArtCoolTextcreator.interfaces;

import android.view.View;

import com.Telmera.TextArtCoolTextcreator.model.Image;

public interface OnClickLIstner {
    void onClick(View view, Image image, int position);
}
