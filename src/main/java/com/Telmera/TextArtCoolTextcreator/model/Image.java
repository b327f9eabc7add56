package com.Telmera.TextArtCoolTextcreator.model;

/**
 * One tile of the sticker or background bar: the drawable resource it shows.
 */
public class Image {
    private int drawableId;

    public Image(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
