/*
 * Builds a four-column brush grid in code and ends the hosting activity with a result when a brush
 * is tapped. newInstance puts the id and type into the arguments; onCreateView reads the type to
 * filter Brushes and the id to mark a tile. A tap sets RESULT_OK with the tapped brush's id and
 * finishes, so one tap always closes the picker.
 */
package com.Telmera.TextArtCoolTextcreator.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Telmera.TextArtCoolTextcreator.adapter.BrushAdapter;
import com.Telmera.TextArtCoolTextcreator.drawing.Brush;
import com.Telmera.TextArtCoolTextcreator.drawing.Brushes;
import com.Telmera.TextArtCoolTextcreator.interfaces.OnBClickLIstner;

/**
 * Grid of the brushes of one type with the current one marked; a tap returns the brush id
 * ("brushId") to the caller of BrushSelectActivity.
 */
public class BrushSelectFragment extends Fragment {

    /**
     * Values are passed as arguments so they survive recreation by the fragment manager; the keys
     * must match those read in onCreateView.
     */
    public static BrushSelectFragment newInstance(int brushId, int brushType) {
        BrushSelectFragment fragment = new BrushSelectFragment();
        Bundle args = new Bundle();
        args.putInt("brushId", brushId);
        args.putInt("brushType", brushType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        // A type with no brushes gives an empty list and an empty grid.
        BrushAdapter adapter = new BrushAdapter(requireContext(), Brushes.get(requireContext(), requireArguments().getInt("brushType")));
        // An id that is not among this type's brushes marks no tile.
        adapter.setSelectedBrushId(requireArguments().getInt("brushId"));
        adapter.setOnClickLIstner(new OnBClickLIstner() {
            @Override
            public void onClick(View view, Brush brush, int position) {
                // The result uses the same "brushId" key as the argument.
                requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("brushId", brush.id));
                requireActivity().finish();
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
