package com.Telmera.TextArtCoolTextcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Telmera.TextArtCoolTextcreator.R;

/**
 * The name in every style of one type. Type 1: one row per alphabet. Type 2: one row per
 * decoration. Type 3: one row per decoration, the name also converted through an alphabet.
 */
public class ViewTextStyleAdapter extends BaseAdapter {
    private Context context;
    private String[][] font;
    private String[] myArray;
    private String name;
    private int type;

    public ViewTextStyleAdapter(Context context, String[][] font, String[] myArray, String name, int type) {
        this.context = context;
        this.font = font;
        this.myArray = myArray;
        this.name = name;
        this.type = type;
    }

    public void setName(String name, int type) {
        this.name = name;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return type == 1 ? font.length : myArray.length;
    }

    @Override
    public String getItem(int i) {
        if (type == 1) {
            return convert(name, font[i]);
        }
        // The alphabet for a type 3 row wraps around when there are more decorations than alphabets.
        String text = type == 2 ? name : convert(name, font[i % font.length]);
        return myArray[i].replace("%s", text);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_text_style, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.textView)).setText(getItem(i));
        return view;
    }

    /** Replaces each a-z and A-Z with the alphabet's letter (a-z at 0-25, A-Z at 26-51). */
    private static String convert(String str, String[] alphabet) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                sb.append(alphabet[c - 'a']);
            } else if (c >= 'A' && c <= 'Z') {
                sb.append(alphabet[26 + c - 'A']);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
