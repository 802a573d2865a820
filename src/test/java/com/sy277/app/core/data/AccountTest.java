/*
 * Sends the account requests through view models and BaseRepository. Each request blocks on its
 * callback with await, and the test reads the outcome from the returned value object or from
 * UserInfoModel. sentCode returns the code recorded for a number, so a test can pass the right
 * code where a user would type it. login switches the current user and returns that user's data.
 * Several tests reuse the same fixed numbers, so a password or binding changed in one can matter
 * to others run in the same process.
 */
package com.sy277.app.core.data;

import com.google.gson.JsonElement;
import com.sy277.app.BaseApp;
import com.sy277.app.core.data.model.BaseResponseVo;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.share.InviteDataVo;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.core.data.model.user.VerificationCodeVo;
import com.sy277.app.core.ui.eventbus.EventCenter;
import com.sy277.app.core.vm.user.BindPhoneViewModel;
import com.sy277.app.core.vm.user.CertificationViewModel;
import com.sy277.app.core.vm.user.ModifyPasswordViewModel;
import com.sy277.app.core.vm.user.TopUpViewModel;
import com.sy277.app.model.UserInfoModel;
import com.sy277.v22.ui.DestroyUserViewModel;
import com.sy277.v31.vip.VipPageDataR;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static com.sy277.testsupport.TestSupport.await;
import static com.sy277.testsupport.TestSupport.login;
import static com.sy277.testsupport.TestSupport.sentCode;
import static com.sy277.testsupport.TestSupport.until;
import static org.junit.Assert.*;

/** Jobs B1-B7: codes, login, phone, certification, password, deletion, user data. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set afresh in setUp from TestSupport.ready; the view models take it as their Application.
     */
    private BaseApp app;

    @Before
    public void setUp() {
        app = com.sy277.testsupport.TestSupport.ready();
    }

    // B1: type 4 goes out as is_check 3 + region_id 2, so only it takes an international number
    @Test
    public void codeTypeFourIsInternational() {
        CertificationViewModel vm = new CertificationViewModel(app);
        // The same number fails the mainland code request and succeeds the global one, and the
        // global send leaves a code that sentCode can find.
        VerificationCodeVo mainland = await(cb -> vm.verifyCode("819012345678", cb));
        assertFalse(mainland.isStateOK());
        VerificationCodeVo global = await(cb -> vm.verifyCodeGlobal("819012345678", cb));
        assertTrue(global.isStateOK());
        assertNotNull(sentCode("819012345678"));
    }

    // B2: login needs the code sent to the mobile; then the user is the app's
    @Test
    public void loginWithSentCode() {
        BaseRepository repo = new BaseRepository();
        // A code is requested first so the rejected login fails on the code's value rather than on
        // a missing code; login(...) then succeeds for the same number.
        await(cb -> repo.getCode("13912345678", 2, cb));
        UserInfoVo wrong = await(cb -> repo.mobileLogin("13912345678", "000000", cb));
        assertFalse(wrong.isStateOK());
        UserInfoVo.DataBean user = login("13912345678");
        assertEquals("13912345678", user.getMobile());
        assertTrue(UserInfoModel.getInstance().isLogined());
        // Beyond the isLogined flag, the model's LiveData must carry the same uid as the returned
        // user.
        assertEquals(user.getUid(), UserInfoModel.getInstance().getUserInfoLiveData().getValue().getUid());
    }

    // B3
    @Test
    public void bindAndUnbindPhone() {
        login("13911110001");
        BindPhoneViewModel vm = new BindPhoneViewModel(app);
        // Even its correct sent code does not bind this number. A fresh number binds, and
        // unbinding it needs a new type-1 code, after which the user's mobile is null.
        await(cb -> vm.getCode("13800000001", 1, cb));
        UserInfoVo taken = await(cb -> vm.bindPhone("13800000001", sentCode("13800000001"), cb));
        assertFalse(taken.isStateOK());
        await(cb -> vm.getCode("13911110002", 1, cb));
        UserInfoVo bound = await(cb -> vm.bindPhone("13911110002", sentCode("13911110002"), cb));
        assertEquals("13911110002", bound.getData().getMobile());
        await(cb -> vm.getCode("13911110002", 1, cb));
        UserInfoVo unbound = await(cb -> vm.unBindPhone("13911110002", sentCode("13911110002"), cb));
        assertNull(unbound.getData().getMobile());
    }

    // B4
    @Test
    public void certification() {
        login("13911110003");
        CertificationViewModel vm = new CertificationViewModel(app);
        // A four-digit ID number is refused; an 18-character one ending in the X check digit
        // passes, and the answer carries open_pop 1.
        BaseResponseVo<JsonElement> bad = await(cb -> vm.userCertification(1, "", "", "1234", "王五", false, false, cb));
        assertFalse(bad.isStateOK());
        BaseResponseVo<JsonElement> ok = await(cb -> vm.userCertification(1, "", "", "11010119900101123X", "王五", false, false, cb));
        assertEquals(1, ok.getData().getAsJsonObject().get("open_pop").getAsInt());
        // The certificate shows up in the model only after freshUser reloads the user, hence the
        // wait with until rather than a direct assert.
        UserInfoModel.getInstance().freshUser();
        until(() -> UserInfoModel.getInstance().hasRealNameCertificate());
    }

    // B5: by code, then by the old password
    @Test
    public void changePassword() {
        ModifyPasswordViewModel vm = new ModifyPasswordViewModel(app);
        // The reset by code needs no login. The later login uses the same number, so the old
        // password abc123 must now fail and newpass1 must pass.
        await(cb -> vm.getVerificationCode("13800000001", 2, cb));
        BaseVo byCode = await(cb -> vm.modifyLoginPassword("13800000001", sentCode("13800000001"), "newpass1", cb));
        assertTrue(byCode.isStateOK());
        login("13800000001");
        BaseVo oldOne = await(cb -> vm.modifyLoginPasswordByPwd("13800000001", "abc123", "pass2222", cb));
        assertFalse(oldOne.isStateOK());
        BaseVo byPwd = await(cb -> vm.modifyLoginPasswordByPwd("13800000001", "newpass1", "pass2222", cb));
        assertTrue(byPwd.isStateOK());
    }

    // B6: a wrong password keeps the account; uid + token delete it, and its token is dead
    @Test
    public void deleteAccount() {
        // The wrong-password attempt goes through DestroyUserViewModel and the current login,
        // while the real deletion passes uid and token explicitly.
        UserInfoVo.DataBean u = login("13800000003");
        BaseResponseVo<Object> wrong = await(cb -> new DestroyUserViewModel().destroyUser("wrong", cb));
        assertFalse(wrong.isStateOK());
        BaseRepository repo = new BaseRepository();
        BaseVo gone = await(cb -> repo.destroyUser(String.valueOf(u.getUid()), u.getToken(), cb));
        assertTrue(gone.isStateOK());
        // A call that needs a login reports state no_login afterwards, which shows the token
        // stopped working with the account.
        BaseVo after = await(cb -> repo.getUserIntegral(cb));
        assertEquals("no_login", after.getState());
    }

    /**
     * Keeps the last EventCenter posted while registered. got is written by EventBus delivery and
     * polled by until in userData.
     */
    public static class Events {
        EventCenter<?> got;

        @Subscribe
        public void on(EventCenter<?> e) {
            got = e;
        }
    }

    // B7: the VIP's daily coins, seen by refreshUserData; points, share data (bus 20010), VIP state
    @Test
    public void userData() {
        login("13800000002");
        BaseRepository repo = new BaseRepository();
        // The message is passed as the assert text, so a refused daily claim reports why.
        BaseVo ptb = await(cb -> repo.getPlusPtb(1, cb));
        assertTrue(ptb.getMsg(), ptb.isStateOK());
        new TopUpViewModel(app).refreshUserData();
        // refreshUserData updates the model later, so the test polls. compareTo ignores scale,
        // whereas BigDecimal equals would treat 510 and 510.00 as different.
        until(() -> new BigDecimal("510").compareTo(UserInfoModel.getInstance().getUserInfo().getPingtaibi()) == 0);
        BaseResponseVo<JsonElement> points = await(cb -> repo.getUserIntegral(cb));
        assertEquals(120, points.getData().getAsJsonObject().get("integral").getAsInt());
        VipPageDataR vip = await(cb -> repo.userVipState(cb));
        assertEquals(1, vip.getData().getAsJsonObject().get("is_vip").getAsInt());
        Events events = new Events();
        // Registered just before getShareData and unregistered after the wait, so events from
        // other tests are not captured; the event carries code 20010, the tag passed in, and an
        // InviteDataVo.
        EventBus.getDefault().register(events);
        repo.getShareData("share");
        until(() -> events.got != null);
        EventBus.getDefault().unregister(events);
        assertEquals(20010, events.got.getEventCode());
        assertEquals("share", events.got.getEvent());
        assertEquals(1, ((InviteDataVo) events.got.getData()).getData().getAsJsonObject().get("invite_count").getAsInt());
    }
}
