/*
 * Reads the PNG files in the app-named folder on external storage once, while the activity is
 * created, sorts them by modification time and shows them as grid thumbnails. The list is filled
 * before the adapter is attached and not changed afterward, so images saved while this screen is
 * open appear only after it is created again. Each cell is an image view filled by Glide from its
 * file.
 */
package com.Telmera.TextArtCoolTextcreator;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Saved art: a grid of the PNG images that PreviewActivity saved, newest first.
 */
public class ViewSavedTextArt extends AppCompatActivity {
    GridView gridView;
    List<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_saved_art);
        // The same folder that NameArt puts in Globle.APP_PATH_SD_CARD and PreviewActivity saves into.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/");
        // listFiles returns null when the folder is missing or unreadable; then the list stays
        // empty and the grid shows nothing.
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Lower-casing the name also accepts .PNG; a folder is skipped even if its name
                // ends in .png.
                return file.isFile() && file.getName().toLowerCase().endsWith(".png");
            }
        });
        if (files != null) {
            this.images.addAll(Arrays.asList(files));
            Collections.sort(this.images, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Arguments are swapped so later timestamps sort first; Long.compare avoids
                    // overflow from subtracting two longs.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
        }
        this.gridView = findViewById(R.id.grid_saved_art);
        this.gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return ViewSavedTextArt.this.images.size();
            }

            @Override
            public Object getItem(int position) {
                return ViewSavedTextArt.this.images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell comes from this same adapter, so the cast holds; size and scale
                // type are set only on new cells.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(ViewSavedTextArt.this);
                    // 120 dp in pixels: at density 2.0 this is 240 px, at 1.5 it is 180.
                    int size = (int) (120 * getResources().getDisplayMetrics().density);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Glide clears the earlier request on a recycled view, so a quickly scrolled cell
                // does not end up showing the previous file.
                Glide.with(ViewSavedTextArt.this).load(ViewSavedTextArt.this.images.get(position)).into(imageView);
                return imageView;
            }
        });
    }
}
