package com.Telmera.TextArtCoolTextcreator;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.Telmera.TextArtCoolTextcreator.fragments.BrushSelectFragment;

public class BrushSelectActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.brush_select);
        // If the intent lacks either extra, brushId and brushType both fall back to 0.
        BrushSelectFragment newInstance = BrushSelectFragment.newInstance(getIntent().getIntExtra("brushId", 0), getIntent().getIntExtra("brushType", 0));
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, including one restored after the
        // activity is recreated.
        beginTransaction.replace(R.id.container, newInstance);
        beginTransaction.commit();
    }
}
