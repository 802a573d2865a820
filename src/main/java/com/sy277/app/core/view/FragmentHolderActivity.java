/*
 * Shows any fragment in a bare activity. startFragmentInActivity parks the fragment in a static
 * map under a fresh int key and puts the key in the Intent. onCreate takes it back out once and
 * adds it to a container built in code.
 */
package com.sy277.app.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.sy277.app.R;

import java.util.HashMap;
import java.util.Map;

import ui.fragment.SupportActivity;

/**
 * Hosts one fragment as a page of its own. The fragment waits here under a key that the Intent
 * carries, since a fragment instance cannot travel in an Intent.
 */
public class FragmentHolderActivity extends SupportActivity {
    private static final String KEY = "fragment_key";
    private static final Map<Integer, Fragment> pending = new HashMap<>();
    private static int lastKey;

    public static void startFragmentInActivity(Context context, Fragment fragment) {
        int key;
        synchronized (pending) {
            // Pre-increment makes the first key 1, so the 0 default of getIntExtra never matches a
            // parked fragment.
            key = ++lastKey;
            pending.put(key, fragment);
        }
        Intent intent = new Intent(context, FragmentHolderActivity.class);
        intent.putExtra(KEY, key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The fragment this page shows; null closes the page. */
    protected Fragment createFragment() {
        synchronized (pending) {
            // remove hands each fragment out once; an absent key or a second lookup gives null.
            return pending.remove(getIntent().getIntExtra(KEY, 0));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // a fresh start.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            if (fragment == null) {
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
