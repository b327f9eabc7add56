/*
 * Robolectric test of BrushSelectActivity. It starts the screen with a brush id and type, then
 * checks that the list shows the type-0 brushes from Brushes.get in order, with only the matching
 * one selected. Clicking a row must finish the activity with RESULT_OK and that row's brush id. A
 * second start without extras checks the default list and selection.
 */
package com.Telmera.TextArtCoolTextcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telmera.TextArtCoolTextcreator.drawing.Brush;
import com.Telmera.TextArtCoolTextcreator.drawing.Brushes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrushSelectActivityTest {

    /**
     * Expects the RecyclerView to be the first child of the container view.
     */
    private static RecyclerView list(Activity activity) {
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
    }

    @Test
    public void picksBrushAndReturnsItsId() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrushSelectActivity.class)
                .putExtra("brushId", 2).putExtra("brushType", 0);
        Activity activity = Robolectric.buildActivity(BrushSelectActivity.class, intent).setup().get();
        List<Brush> type0 = Brushes.get(activity, 0);
        RecyclerView list = list(activity);
        // Child count matches brush count only when every row is laid out, which needs the whole
        // type-0 list to fit on screen.
        assertEquals(type0.size(), list.getChildCount());
        for (int i = 0; i < type0.size(); i++) {
            assertEquals(type0.get(i).name, ((TextView) list.getChildAt(i).findViewById(R.id.brush_name)).getText().toString());
            // Only the row whose brush id equals the brushId extra of 2 may be selected.
            assertEquals(type0.get(i).id == 2, list.getChildAt(i).isSelected());
        }

        // Row 1 is clicked; the result must carry that brush's id, not its position.
        list.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(type0.get(1).id, shadowOf(activity).getResultIntent().getIntExtra("brushId", -1));

        // No extras: the type-0 list with brush 0 marked.
        list = list(Robolectric.buildActivity(BrushSelectActivity.class).setup().get());
        assertEquals(type0.size(), list.getChildCount());
        assertTrue(list.getChildAt(0).isSelected());
        // Shows that the first type-0 brush has id 0, so the selected first row matches a default
        // id of 0.
        assertEquals(0, type0.get(0).id);
    }
}
