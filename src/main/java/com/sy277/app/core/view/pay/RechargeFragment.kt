/*
 * Hosts the Compose recharge screen in a Fragment and gives it helpers. checkLogin opens the login
 * page in FragmentHolderActivity when no one is logged in. startFragment opens any fragment there,
 * and appJump hands a jump bean to AppJumpAction as JSON.
 */
package com.sy277.app.core.view.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.sy277.app.core.AppJumpAction
import com.sy277.app.core.data.model.jump.AppJumpInfoBean
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app.model.UserInfoModel
import com.sy277.app2.jp.pages.recharge.RechargeScreen
import com.sy277.gsonextra.GsonFactory

/**
 * 代币充值: the recharge page (RechargeScreen) in FragmentHolderActivity.
 */
class RechargeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { RechargeScreen() } }

    //已登录返回true, 否则打开登录页
    fun checkLogin(): Boolean {
        if (UserInfoModel.getInstance().isLogined) return true
        // The login page is opened and false is returned at once, so the caller must stop and
        // check again when the user comes back.
        startFragment(LoginFragment.newObj())
        return false
    }

    fun startFragment(fragment: Fragment) {
        FragmentHolderActivity.startFragmentInActivity(requireActivity(), fragment)
    }

    fun appJump(bean: AppJumpInfoBean) {
        // The bean is turned into JSON with the shared Gson instance, because jumpAction takes a
        // string.
        AppJumpAction(requireActivity()).jumpAction(GsonFactory.getSingletonGson().toJson(bean))
    }
}
