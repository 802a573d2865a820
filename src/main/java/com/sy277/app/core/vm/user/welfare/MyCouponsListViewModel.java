/*
 * Forwards coupon requests from the screen to the inherited repository: redeeming a coupon by its
 * code, and loading one page of the user's coupon list filtered by a type string. Neither method
 * returns a value; results are left to the repository and the supplied OnCallback.
 */
package com.sy277.app.core.vm.user.welfare;

import android.app.Application;

import androidx.annotation.NonNull;

import com.sy277.app.core.data.repository.user.welfare.MyCouponsListRepository;
import com.sy277.app.core.inner.OnCallback;
import com.sy277.base.AbsViewModel;

/**
 * 我的优惠券列表
 */
public class MyCouponsListViewModel extends AbsViewModel<MyCouponsListRepository> {

    public MyCouponsListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * When mRepository is null the request is dropped and callback is never invoked.
     */
    public void getCouponByCode(String couponCode, OnCallback callback) {
        if (mRepository != null) {
            mRepository.getCouponByCode(couponCode, callback);
        }
    }

    public void getMyCouponListData(int page, String type, OnCallback callback) {
        if (mRepository != null) {
            mRepository.getMyCouponListData(page, type, callback);
        }
    }

}
