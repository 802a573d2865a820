/*
 * Logs in with a mobile number and an SMS code. The code button asks the repository to send a
 * code, and the login button sends both fields to mobileLogin. On success the user info is handed
 * to UserInfoModel before pop closes the page; on failure the message is shown. Both buttons check
 * their fields first and toast the field's hint when one is empty. The repository lives as long as
 * the fragment, and unDisposable is called on it in onDestroy.
 */
package com.sy277.app.core.view.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sy277.app.R;
import com.sy277.app.core.data.BaseRepository;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.core.data.model.user.VerificationCodeVo;
import com.sy277.app.core.inner.OnCallback;
import com.sy277.app.core.tool.ToastT;
import com.sy277.app.model.UserInfoModel;

import ui.fragment.SupportFragment;

/**
 * The login by SMS code: a code is sent to the mobile, and the mobile logs in with it. Once
 * logged in, the page closes, so the page that sent the user here goes on.
 */
public class LoginFragment extends SupportFragment {
    private final BaseRepository repository = new BaseRepository();

    public static LoginFragment newObj() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        EditText etMobile = view.findViewById(R.id.etMobile);
        EditText etCode = view.findViewById(R.id.etCode);
        view.findViewById(R.id.btnCode).setOnClickListener(v -> {
            if (filled(etMobile)) {
                // On success the toast shows the answer's data, otherwise its msg.
                repository.getCode(text(etMobile), 2, (OnCallback<VerificationCodeVo>) vo ->
                        ToastT.show(vo.isStateOK() ? vo.getData() : vo.getMsg()));
            }
        });
        view.findViewById(R.id.btnLogin).setOnClickListener(v -> {
            if (filled(etMobile) && filled(etCode)) {
                repository.mobileLogin(text(etMobile), text(etCode), (OnCallback<UserInfoVo>) vo -> {
                    if (vo.isStateOK()) {
                        // The login is stored before pop, so the page the user returns to already
                        // sees the logged-in state.
                        UserInfoModel.getInstance().login(vo.getData());
                        pop();
                    } else {
                        ToastT.error(vo.getMsg());
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        repository.unDisposable();
        super.onDestroy();
    }

    private static String text(EditText et) {
        // The text is trimmed, so a field holding only spaces counts as empty.
        return et.getText().toString().trim();
    }

    /** False, with the field's hint as a toast, when the field is empty. */
    private static boolean filled(EditText et) {
        if (!TextUtils.isEmpty(text(et))) return true;
        ToastT.warning(et.getHint().toString());
        return false;
    }
}
