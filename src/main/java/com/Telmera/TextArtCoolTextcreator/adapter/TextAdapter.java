/*
 * Binds an array of font asset paths to text items, each drawn in the font it names, and sends
 * taps with that path and position to one OnTClickLIstner. The item layout's root view has to be a
 * TextView, since the holder casts it directly; the sample text itself comes from that layout.
 */
package com.Telmera.TextArtCoolTextcreator.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telmera.TextArtCoolTextcreator.R;
import com.Telmera.TextArtCoolTextcreator.interfaces.OnTClickLIstner;

/**
 * Font bar of NameArt: each item shows a sample in one asset font; a tap hands that font's asset
 * path to the listener.
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.MyViewHolder> {
    private Context context;
    private String[] fontPaths;
    private OnTClickLIstner onClickLIstner;

    public TextAdapter(Context context, String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    public void setOnClickLIstner(OnTClickLIstner onClickLIstner) {
        this.onClickLIstner = onClickLIstner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fancyart_font, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final String path = fontPaths[position];
        // A new Typeface is made from the asset on every bind, including rebinds of recycled
        // items; createFromAsset throws if the path is not in assets.
        holder.txt_item.setTypeface(Typeface.createFromAsset(context.getAssets(), path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands back the path rather than a Typeface, so the listener loads the font
                // itself; setOnClickLIstner is expected to have run first.
                onClickLIstner.onClick(view, path, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontPaths.length;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The inflated root itself is the TextView; a layout with a wrapping view would fail
            // this cast.
            txt_item = (TextView) itemView;
        }
    }
}
