/*
 * Hosts the login fragment in FragmentHolderActivity. jump starts the activity from any context,
 * and createFragment gives the page a fresh LoginFragment.
 */
package com.sy277.app.core.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sy277.app.core.view.FragmentHolderActivity;

/** The login page's activity: shows LoginFragment. */
public class LoginActivity extends FragmentHolderActivity {

    public static void jump(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        return LoginFragment.newObj();
    }
}
