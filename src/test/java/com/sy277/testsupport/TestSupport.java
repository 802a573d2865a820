/*
 * Blocks tests on asynchronous app work by polling a condition while idling the Robolectric main
 * looper between short sleeps. The callback and login helpers are built on that one loop. The
 * login path also reads the SMS code that the server recorded, through StandInPlugin.
 */
package com.sy277.testsupport;

import com.blankj.utilcode.util.ThreadUtils;
import com.sy277.app.BaseApp;
import com.sy277.app.core.data.BaseRepository;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.model.UserInfoModel;
import com.sy277.jp.api.JPApiHelper;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Helpers for tests against the API stand-in, which StandInPlugin starts before the app.
 */
public final class TestSupport {

    /**
     * Waits until BaseApp's start work on the IO pool is done (AES token made, JPApiHelper
     * ready) and logs out a user that an earlier test left logged in.
     */
    public static BaseApp ready() {
        // Ready means BaseApp exists with an AES token, JPApiHelper has its service and no IO-pool
        // thread is active; the active-count part is skipped when the pool is not a
        // ThreadPoolExecutor.
        until(() -> BaseApp.instance() != null && BaseApp.instance().getAesToken() != null && jpReady()
                && (!(ThreadUtils.getIoPool() instanceof ThreadPoolExecutor)
                || ((ThreadPoolExecutor) ThreadUtils.getIoPool()).getActiveCount() == 0));
        UserInfoModel.getInstance().logout();
        return BaseApp.instance();
    }

    private static boolean jpReady() {
        // getMApiService may throw before JPApiHelper is set up, and that counts as not ready
        // rather than failing the wait.
        try {
            return JPApiHelper.INSTANCE.getMApiService() != null;
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before each idle, so one that is already true returns at once
        // without running the looper.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 15 s");
            // Runs the callbacks posted to the main thread; without it an answer delivered on the
            // main looper never lands and the wait times out.
            ShadowLooper.idleMainLooper();
            try {
                // The short sleep lets background work, such as the IO pool and HTTP calls, move
                // on between idles.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Calls request with a callback and returns what it got, running the main looper meanwhile. */
    public static <T> T await(java.util.function.Consumer<com.sy277.app.core.inner.OnCallback<T>> request) {
        AtomicReference<T> got = new AtomicReference<>();
        request.accept(got::set);
        // A callback that delivers null looks the same as no callback, so such a request waits the
        // full 15 s and then fails.
        until(() -> got.get() != null);
        return got.get();
    }

    /** The code the stand-in last sent to this mobile. */
    public static String sentCode(String mobile) {
        return StandInPlugin.sentCode(mobile);
    }

    /**
     * Logs mobile in the app's way: BaseRepository.getCode, the code the stand-in sent,
     * mobileLogin, then UserInfoModel.login with the answer's user. A new mobile registers a user.
     */
    public static UserInfoVo.DataBean login(String mobile) {
        BaseRepository repo = new BaseRepository();
        // The code answer is discarded; all that matters is that the server has recorded a code
        // for this mobile.
        await(cb -> repo.getCode(mobile, 2, cb));
        // sentCode is read only after getCode's callback has arrived, so it returns the code just
        // sent.
        UserInfoVo vo = await(cb -> repo.mobileLogin(mobile, sentCode(mobile), cb));
        UserInfoModel.getInstance().login(vo.getData());
        return vo.getData();
    }
}
