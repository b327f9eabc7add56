/*
 * Binds a list of Image objects to tiles that each show the image's drawable resource, and sends
 * taps with the Image and its position to one OnClickLIstner. The list and context are
 * package-visible so that BackgroundAdapter can call this binding through super and then read the
 * same list to add a caption.
 */
package com.Telmera.TextArtCoolTextcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telmera.TextArtCoolTextcreator.R;
import com.Telmera.TextArtCoolTextcreator.interfaces.OnClickLIstner;
import com.Telmera.TextArtCoolTextcreator.model.Image;

import java.util.ArrayList;

/**
 * Sticker bar of NameArt: one tile per sticker image; a tap hands that Image to the listener.
 */
public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
    Context context;
    /**
     * Held as given and read on every bind, so changes by the owner show after a notify call.
     */
    ArrayList<Image> images;
    private OnClickLIstner onClickLIstner;

    public CustomAdapter(Context context, ArrayList<Image> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnClickLIstner(OnClickLIstner onClickLIstner) {
        this.onClickLIstner = onClickLIstner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fancyart_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Final so the click handler keeps this row's Image; the position is read at tap time
        // instead, because a row can move after binding.
        final Image image = images.get(position);
        holder.img_item.setImageResource(image.getDrawableId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnClickLIstner is expected to have run before the first tap.
                onClickLIstner.onClick(view, image, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_item = itemView.findViewById(R.id.img_item);
        }
    }
}
