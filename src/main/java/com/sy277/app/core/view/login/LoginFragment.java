package com.sy277.app.core.view.login;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sy277.app.R;

import ui.fragment.SupportFragment;

/** The login page is not part of this program: the page says so. */
public class LoginFragment extends SupportFragment {

    public static LoginFragment newObj() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tv = new TextView(inflater.getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(R.string.web_login_absent);
        return tv;
    }
}
