/*
 * Lists the TextArt screen's name drawn in a second style set and lets the user copy or share a
 * row. onCreateView builds a ViewTextStyleAdapter from Globle.font, Globle.myArray and
 * TextArt.name with type 2. It sets the adapter on this fragment's ListView and also writes it and
 * the type onto the activity. Tapping a row reads the text the row displays and opens a share
 * dialog with copy, share and close buttons; an empty row only shows a toast.
 */
package com.Telmera.TextArtCoolTextcreator;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Telmera.TextArtCoolTextcreator.adapter.ViewTextStyleAdapter;
import com.Telmera.TextArtCoolTextcreator.util.Globle;

/**
 * One page of TextArt styles, using style type 2. Its list adapter is also stored on the
 * TextArt activity.
 */
public class PageFragment2 extends Fragment {
    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Assigned in onCreateView. setAdapter casts and uses its adapter, so setAdapter has to wait
     * until the view has been created.
     */
    ListView listView;
    private int mPage;

    public PageFragment2() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Renames through this page's own list adapter, not the one TextArt holds, which belongs to
     * the page whose view was created last.
     */
    public void setAdapter(String name, int type) {
        ((ViewTextStyleAdapter) this.listView.getAdapter()).setName(name, type);
    }

    /**
     * The cast assumes a TextArt host and throws for any other activity. getActivity gives null
     * while the fragment is not attached.
     */
    private TextArt getLifecycleActivity() {
        return (TextArt) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_page, viewGroup, false);
        this.listView = root.findViewById(R.id.listView);
        // Type 2 is written before the adapter is built and is the same value passed as the
        // adapter's last argument.
        getLifecycleActivity().type = 2;
        getLifecycleActivity().mViewTextStyleAdapter = new ViewTextStyleAdapter(getContext(), Globle.font, Globle.myArray, getLifecycleActivity().name, 2);
        this.listView.setAdapter(getLifecycleActivity().mViewTextStyleAdapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long j) {
                // The text comes from what the row's textView currently displays, so it follows
                // the adapter's name and style. An empty display triggers the toast instead of the
                // dialog.
                final String text = ((TextView) view.findViewById(R.id.textView)).getText().toString();
                if (text == null || "".equals(text)) {
                    Toast.makeText(PageFragment2.this.getLifecycleActivity(), "Please select text...", Toast.LENGTH_SHORT).show();
                } else {
                    final Dialog dialog = new Dialog(PageFragment2.this.getLifecycleActivity());
                    // FEATURE_NO_TITLE must be requested before setContentView.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_share);
                    // The transparent background removes the default window frame around
                    // dialog_share. The WRAP_CONTENT size and centre gravity below fit the window
                    // to its content.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    Window window = dialog.getWindow();
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.CENTER);
                    dialog.setCancelable(true);
                    ImageView copyButton = dialog.findViewById(R.id.btn_copy_dialog);
                    ((TextView) dialog.findViewById(R.id.txt_msg)).setText(text);
                    ImageView closeButton = dialog.findViewById(R.id.iv_close);
                    ImageView shareButton = dialog.findViewById(R.id.btn_share_dialog);
                    copyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view2) {
                            // Copy puts the text on the clipboard and closes the dialog. Share,
                            // below, keeps the dialog showing afterwards.
                            Globle.setClipboard(PageFragment2.this.getLifecycleActivity(), text);
                            dialog.dismiss();
                        }
                    });
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view2) {
                            Globle.shareText(PageFragment2.this.getLifecycleActivity(), text);
                        }
                    });
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view2) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        return root;
    }
}
