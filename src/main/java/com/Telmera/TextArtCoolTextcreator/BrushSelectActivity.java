/*
 * Hosts a brush picker. It reads brushId and brushType from the launching intent, using 0 for
 * either when it is absent, and places a BrushSelectFragment built from them into R.id.container.
 */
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
        BrushSelectFragment fragment = BrushSelectFragment.newInstance(getIntent().getIntExtra("brushId", 0), getIntent().getIntExtra("brushType", 0));
        // This runs on every creation, recreation included, so a new fragment replaces any one the
        // manager restored.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}
