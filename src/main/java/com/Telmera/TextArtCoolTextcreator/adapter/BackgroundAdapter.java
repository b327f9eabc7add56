package com.Telmera.TextArtCoolTextcreator.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.Telmera.TextArtCoolTextcreator.R;
import com.Telmera.TextArtCoolTextcreator.model.Image;

import java.util.ArrayList;

/**
 * Background bar of NameArt: the camera and gallery tiles (with a word under them), then the
 * preset backgrounds; a tap hands that Image to the listener.
 */
public class BackgroundAdapter extends CustomAdapter {

    public BackgroundAdapter(Context context, ArrayList<Image> images) {
        super(context, images);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int drawableId = images.get(position).getDrawableId();
        TextView txt_item = holder.itemView.findViewById(R.id.txt_item);
        txt_item.setText(drawableId == R.mipmap.ic_camera ? "Camera" : "Gallery");
        txt_item.setVisibility(drawableId == R.mipmap.ic_camera || drawableId == R.mipmap.ic_img ? View.VISIBLE : View.GONE);
    }
}
