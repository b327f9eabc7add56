/*
 * Binds a list of Brush objects to tiles and sends taps, with the Brush and its current position,
 * to one OnBClickLIstner. The caller owns the list; this adapter reads it and never changes it.
 * setSelectedBrushId stores an id and rebinds every tile, and binding sets the selected state on
 * the tile whose brush has that id, so the item layout can style it.
 */
package com.Telmera.TextArtCoolTextcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telmera.TextArtCoolTextcreator.R;
import com.Telmera.TextArtCoolTextcreator.drawing.Brush;
import com.Telmera.TextArtCoolTextcreator.interfaces.OnBClickLIstner;

import java.util.List;

/**
 * Brush tiles (a swatch in the brush's default colour and its name) for NameArt's brush bar and
 * the brush picker; a tap hands the Brush to the listener. The tile of the selected id is marked.
 */
public class BrushAdapter extends RecyclerView.Adapter<BrushAdapter.MyViewHolder> {
    private Context context;
    private List<Brush> brushes;
    private OnBClickLIstner onClickLIstner;
    /**
     * -1 marks no tile, since the ids in Brushes start at 0.
     */
    private int selectedBrushId = -1;

    public BrushAdapter(Context context, List<Brush> brushes) {
        this.context = context;
        this.brushes = brushes;
    }

    public void setOnClickLIstner(OnBClickLIstner onClickLIstner) {
        this.onClickLIstner = onClickLIstner;
    }

    public void setSelectedBrushId(int brushId) {
        selectedBrushId = brushId;
        // Everything is rebound because the old and new selected positions are not tracked.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_brush, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Brush brush = brushes.get(position);
        holder.brush_swatch.setBackgroundColor(brush.defaultColor);
        holder.brush_name.setText(brush.name);
        // Compares ids, not positions, so the mark is right when the list is only one type: soft
        // brushes have ids 4 and 5 at positions 0 and 1.
        holder.itemView.setSelected(brush.id == selectedBrushId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before a listener is set does nothing.
                if (onClickLIstner != null) {
                    // The position is read at tap time, so it reflects moves since binding; it is
                    // -1 (NO_POSITION) if the item was removed.
                    onClickLIstner.onClick(view, brush, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return brushes.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        View brush_swatch;
        TextView brush_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            brush_swatch = itemView.findViewById(R.id.brush_swatch);
            brush_name = itemView.findViewById(R.id.brush_name);
        }
    }
}
