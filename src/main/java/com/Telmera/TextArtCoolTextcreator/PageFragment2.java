package com.Telmera.TextArtCoolTextcreator;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
    public void setAdapter(String str, int i) {
        ((ViewTextStyleAdapter) this.listView.getAdapter()).setName(str, i);
    }

    private TextArt getLifecycleActivity() {
        return (TextArt) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_page, viewGroup, false);
        this.listView = (ListView) inflate.findViewById(R.id.listView);
        ((TextArt) getLifecycleActivity()).type = 2;
        ((TextArt) getLifecycleActivity()).mViewTextStyleAdapter = new ViewTextStyleAdapter(getContext(), Globle.font, Globle.myArray, ((TextArt) getLifecycleActivity()).name, 2);
        // Creating this view overwrites TextArt.type and the shared adapter. Both therefore
        // reflect the last page whose view was created.
        this.listView.setAdapter(((TextArt) getLifecycleActivity()).mViewTextStyleAdapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long j) {
                // toString never returns null, so in practice only an empty row takes the toast
                // branch.
                final String charSequence = ((TextView) view.findViewById(R.id.textView)).getText().toString();
                if (charSequence == null || "".equals(charSequence)) {
                    Toast.makeText(PageFragment2.this.getLifecycleActivity(), "Please select text...", Toast.LENGTH_SHORT).show();
                } else {
                    final Dialog dialog = new Dialog(PageFragment2.this.getLifecycleActivity());
                    // Feature 1 (no title) must be requested before setContentView.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_share);
                    // A transparent window background, so only the dialog layout is visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    Window window = dialog.getWindow();
                    // -2 is WRAP_CONTENT for width and height. Gravity 17 is CENTER.
                    window.setLayout(-2, -2);
                    window.setGravity(17);
                    dialog.setCancelable(true);
                    ImageView imageView = (ImageView) dialog.findViewById(R.id.btn_copy_dialog);
                    ((TextView) dialog.findViewById(R.id.txt_msg)).setText(charSequence);
                    ImageView imageView2 = (ImageView) dialog.findViewById(R.id.iv_close);
                    ImageView imageView3 = (ImageView) dialog.findViewById(R.id.btn_share_dialog);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view2) {
                            Globle.setClipboard(PageFragment2.this.getLifecycleActivity(), charSequence);
                            // Copy closes the dialog; share leaves it open.
                            dialog.dismiss();
                        }
                    });
                    imageView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view2) {
                            Globle.shareText(PageFragment2.this.getLifecycleActivity(), charSequence);
                        }
                    });
                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view2) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        return inflate;
    }
}
