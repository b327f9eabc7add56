/*
 * Shows the typed text in three pager pages and keeps the visible page in step with the edit box.
 * The pager adapter builds the pages and records each instance, new or restored, in pages by
 * position. Both page selection and text edits call showName, which passes the current name and a
 * 1-based type to the page's setAdapter. The other pages are not touched on each keystroke, so
 * selecting a page is what brings it up to date.
 */
package com.Telmera.TextArtCoolTextcreator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Telmera.TextArtCoolTextcreator.adapter.ViewTextStyleAdapter;

/**
 * Fancy text: the typed name in three pages of styles (PageFragment, PageFragment2, PageFragment3).
 */
public class TextArt extends AppCompatActivity {
    public int type;
    public ViewTextStyleAdapter mViewTextStyleAdapter;
    /**
     * Latest text of the edit box, empty until the first edit; showName reads it.
     */
    public String name = "";
    ViewPager viewPager;
    /** The page fragments as the pager holds them, by position. */
    Fragment[] pages = new Fragment[3];

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_text_art);
        this.viewPager = findViewById(R.id.viewPager);
        // With this behaviour only the selected page is resumed; neighbours the pager keeps alive
        // stay only started.
        this.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            String[] titles = {"Fonts", "Decorations", "Fancy"};

            @Override
            public int getCount() {
                // Has to match the sizes of pages and titles, which are both indexed by position.
                return 3;
            }

            @Override
            public Fragment getItem(int position) {
                // Called only when the fragment manager has no fragment for this position; 0 gives
                // Fonts, 1 Decorations, any other position the Fancy page.
                return position == 0 ? new PageFragment() : position == 1 ? new PageFragment2() : new PageFragment3();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Also a fragment the manager restored, which getItem never sees.
                TextArt.this.pages[position] = (Fragment) super.instantiateItem(container, position);
                return TextArt.this.pages[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return this.titles[position];
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The newly selected page may still show an older name, since edits refresh only
                // the current page.
                TextArt.this.showName(position);
            }
        });
        ((EditText) findViewById(R.id.edt_name)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TextArt.this.name = s.toString();
                // Only the visible page is renamed per keystroke; the others catch up through
                // onPageSelected.
                TextArt.this.showName(TextArt.this.viewPager.getCurrentItem());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Points type at the page (creating a neighbouring page's view overwrites it) and renames the
     * page's own list.
     */
    void showName(int position) {
        // Null until the pager has instantiated this position.
        Fragment page = this.pages[position];
        View view = page == null ? null : page.getView();
        if (view == null) {
            // Not created yet: its onCreateView reads the current name.
            return;
        }
        // Page 0 gets type 1, page 1 type 2, page 2 type 3.
        this.type = position + 1;
        if (page instanceof PageFragment) {
            ((PageFragment) page).setAdapter(this.name, this.type);
        } else if (page instanceof PageFragment2) {
            ((PageFragment2) page).setAdapter(this.name, this.type);
        } else {
            ((PageFragment3) page).setAdapter(this.name, this.type);
        }
    }
}
