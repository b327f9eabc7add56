package com.Telmera.TextArtCoolTextcreator.drawing;

/**
 * One brush of the paint layer. maxSize is the stroke width in px at full size; blur softens the
 * edge by that fraction of the width; an erasing brush clears what was drawn.
 */
public class Brush {
    public int id;
    public String name;
    public int type;
    public int defaultColor;
    public float maxSize;
    public float blur;
    public boolean erase;

    public Brush(int id, String name, int type, int defaultColor, float maxSize, float blur, boolean erase) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.defaultColor = defaultColor;
        this.maxSize = maxSize;
        this.blur = blur;
        this.erase = erase;
    }
}
