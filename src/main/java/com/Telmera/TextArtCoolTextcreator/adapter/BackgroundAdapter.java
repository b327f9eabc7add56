package com.Telmera.TextArtCoolTextcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telmera.TextArtCoolTextcreator.R;
import com.Telmera.TextArtCoolTextcreator.interfaces.OnClickLIstner;
import com.Telmera.TextArtCoolTextcreator.model.Image;

import java.util.ArrayList;

/**
 * Background bar of NameArt: the camera and gallery tiles (with a word under them), then the
 * preset backgrounds; a tap hands that Image to the listener.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<Image> images;
    private OnClickLIstner onClickLIstner;

    public BackgroundAdapter(Context context, ArrayList<Image> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnClickLIstner(OnClickLIstner onClickLIstner) {
        this.onClickLIstner = onClickLIstner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fancyart_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Image image = images.get(position);
        holder.img_item.setImageResource(image.getDrawableId());
        if (image.getDrawableId() == R.mipmap.ic_camera) {
            holder.txt_item.setText("Camera");
            holder.txt_item.setVisibility(View.VISIBLE);
        } else if (image.getDrawableId() == R.mipmap.ic_img) {
            holder.txt_item.setText("Gallery");
            holder.txt_item.setVisibility(View.VISIBLE);
        } else {
            holder.txt_item.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        TextView txt_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_item = itemView.findViewById(R.id.img_item);
            txt_item = itemView.findViewById(R.id.txt_item);
        }
    }
}
