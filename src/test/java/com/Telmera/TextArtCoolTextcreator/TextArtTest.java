/*
 * Tests the TextArt activity under Robolectric. Each test builds a fresh activity, types a name
 * into edt_name, switches ViewPager pages, then reads or taps the rows of each page's listView.
 * Expected row text is built from the Globle tables rather than written out. After every UI change
 * the main looper is idled, so assertions only see views once the activity's queued work has run.
 */
package com.Telmera.TextArtCoolTextcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Telmera.TextArtCoolTextcreator.adapter.ViewTextStyleAdapter;
import com.Telmera.TextArtCoolTextcreator.util.Globle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextArtTest {
    /**
     * Alphabets: row F[k] maps each letter to its styled form, with lowercase letters at 0 to 25
     * and uppercase at 26 to 51. So "Ab" in alphabet 0 is F[0][26] + F[0][1].
     */
    private static final String[][] F = Globle.font;
    /**
     * Decoration templates; each holds a %s where the name goes, either plain or styled.
     */
    private static final String[] D = Globle.myArray;
    private TextArt activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // pager and its first pages exist before any test runs.
        activity = Robolectric.buildActivity(TextArt.class).setup().get();
        idle();
    }

    /**
     * Runs the tasks queued on the main looper, so whatever the activity posted in response to a
     * change has finished before the test reads views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.edt_name)).setText(text);
        idle();
    }

    private void page(int i) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(i, false);
        idle();
    }

    /**
     * Fragment.getView() gives null until that fragment's view exists, so a page should have been
     * shown before its list is read.
     */
    private ListView list(int page) {
        return activity.pages[page].getView().findViewById(R.id.listView);
    }

    /**
     * getChildAt counts visible children only. The row index therefore matches the adapter
     * position only while the list is scrolled to its top, as it is in these tests.
     */
    private String row(int page, int row) {
        return ((TextView) list(page).getChildAt(row).findViewById(R.id.textView)).getText().toString();
    }

    private void tap(int page, int row) {
        ListView listView = list(page);
        // Passes row as both position and id, just as a tap on that child reports it.
        listView.performItemClick(listView.getChildAt(row), row, row);
    }

    @Test
    public void typedNamesShowOnTheVisiblePage() {
        type("Ab");
        // With "Ab", row 0 of page 0 uses alphabet 0, where 'A' is index 26 and 'b' is index 1.
        assertEquals(F[0][26] + F[0][1], row(0, 0));
        page(1);
        assertEquals(D[0].replace("%s", "Ab"), row(1, 0));
        // Typing while page 1 is visible updates that page; the check on page 0 at the end shows
        // the new name reaches the other pages too.
        type("Cd");
        assertEquals(D[1].replace("%s", "Cd"), row(1, 1));
        page(2);
        // Row 2 of page 2 puts the name, styled in alphabet 2 ('C' at 28, 'd' at 3), into template
        // 2.
        assertEquals(D[2].replace("%s", F[2][28] + F[2][3]), row(2, 2));
        page(0);
        assertEquals(F[3][28] + F[3][3], row(0, 3));
    }

    @Test
    public void tappedRowCopiesSharesAndCloses() {
        type("Ab");
        // Row 1 of page 0 is the name in alphabet 1.
        String text = F[1][26] + F[1][1];
        tap(0, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text, ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());

        dialog.findViewById(R.id.btn_share_dialog).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND intent carrying the dialog's text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

        dialog.findViewById(R.id.btn_copy_dialog).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copy both fills the clipboard and dismisses the dialog.
        assertFalse(dialog.isShowing());

        // A fresh dialog for row 0 checks that the close icon dismisses it as well.
        tap(0, 0);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyRowShowsToastAndNoDialog() {
        // No name has been typed, so row 0 is empty and tapping it only shows a warning.
        tap(0, 0);
        assertEquals("Please select text...", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void stylesMapLettersKeepOthersAndWrapName() {
        // Mode 1 gives one row per alphabet. For "aZ 1!", 'a' maps to index 0 and 'Z' to index 51,
        // while the space, digit and punctuation pass through unchanged.
        ViewTextStyleAdapter adapter = new ViewTextStyleAdapter(activity, F, D, "aZ 1!", 1);
        assertEquals(F.length, adapter.getCount());
        assertEquals(F[7][0] + F[7][51] + " 1!", adapter.getItem(7));
        // Mode 2 gives one row per template, with the name inserted exactly as typed.
        adapter.setName("x-Y", 2);
        assertEquals(D.length, adapter.getCount());
        assertEquals(D[4].replace("%s", "x-Y"), adapter.getItem(4));
        adapter.setName("x-Y", 3);
        // Row 9 uses alphabet 9 % 8 = 1.
        assertEquals(D[9].replace("%s", F[1][23] + "-" + F[1][50]), adapter.getItem(9));
    }
}
