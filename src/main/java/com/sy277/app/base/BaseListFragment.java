/*
 * onCreate gets the ViewModel and registers with EventBus. initView binds the shared layout and
 * the adapter that the subclass builds, and a scroll listener calls onLoadMore when the list
 * reaches its end. Rows reach the list through addData, addAllData or addPage, and addPage also
 * decides whether more pages may load. All of these go through flb and mAdapter, so they need
 * initView to have run. notifyData redraws after a batch.
 */
package com.sy277.app.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.sy277.app.R;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.data.model.nodata.NoMoreDataVo;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.login.LoginActivity;
import com.sy277.app.databinding.FragmentBaseListBinding;
import com.sy277.app.model.UserInfoModel;
import com.sy277.app1.view.GameDetailFragment;
import com.sy277.app2.utils.I18nHelper;
import com.sy277.base.AbsViewModel;
import com.sy277.base.BaseMvvmFragment;
import com.sy277.util.TUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * A page with a title bar, one list of mixed rows (BaseRecyclerAdapter) and a bottom button
 * (flb.btnOneKeyGet, hidden until a page shows it). The ViewModel comes from the first type
 * argument; the page gets EventBus events through its @Subscribe methods.
 */
@SuppressWarnings("unchecked")
public abstract class BaseListFragment<T extends AbsViewModel> extends BaseMvvmFragment {

    /**
     * Stays null when TUtil or the provider throws, because that exception is ignored. Subclasses
     * should not assume it is set.
     */
    protected T mViewModel;
    protected FragmentBaseListBinding flb;
    protected BaseRecyclerAdapter<?> mAdapter;
    /**
     * addPage clears this on a short page, so reaching the end no longer asks for more.
     */
    private boolean loadingMoreEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Index 0 is the first type argument, T.
            mViewModel = new ViewModelProvider(this).get((Class<T>) TUtil.getInstance(this, 0));
        } catch (Exception ignored) {
        }
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException ignored) {
            // a page without @Subscribe methods gets no events
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public int getContentResId() {
        return R.id.recyclerView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        flb = FragmentBaseListBinding.bind(getRootView());
        flb.recyclerView.setLayoutManager(createLayoutManager());
        mAdapter = createAdapter();
        flb.recyclerView.setAdapter(mAdapter);
        flb.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the bottom has been reached. Together they catch the downward scroll that
                // reaches the end.
                if (loadingMoreEnabled && dy > 0 && !rv.canScrollVertically(1)) {
                    onLoadMore();
                }
            }
        });
    }

    @Override
    protected void initStatusBar() {
        if (isAddStatusBarLayout()) {
            // Pushes the content below the status bar for pages that draw under it.
            flb.llRootview.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        }
    }

    @Override
    protected void onStateRefresh() {
    }

    protected abstract BaseRecyclerAdapter<?> createAdapter();

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    protected Object getStateEventKey() {
        return null;
    }

    protected boolean isAddStatusBarLayout() {
        return false;
    }

    /** A view placed at the end of the title bar, or null. */
    protected View getTitleRightView() {
        return null;
    }

    /** Called when the list is scrolled to its end while loading more is enabled. */
    protected void onLoadMore() {
    }

    protected void initActionBackBarAndTitle(String title) {
        // Needs flb, which initView binds, so call this from initView or later.
        flb.flTitle.setVisibility(View.VISIBLE);
        flb.tvTitle.setText(title);
        flb.tvBack.setOnClickListener(v -> _mActivity.onBackPressed());
        View right = getTitleRightView();
        if (right != null) {
            flb.flTitleRight.addView(right);
        }
    }

    protected void showSuccess() {
        flb.recyclerView.setVisibility(View.VISIBLE);
    }

    protected void setListViewBackgroundColor(int color) {
        flb.recyclerView.setBackgroundColor(color);
    }

    protected void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    protected void clearData() {
        mAdapter.clear();
    }

    protected void addData(Object item) {
        mAdapter.addData(item);
    }

    protected void addAllData(java.util.List<?> items) {
        mAdapter.addAllData(items);
    }

    protected void notifyData() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows one page (of 10) of a paged list: an empty first page shows the empty row, a shorter
     * page ends the list, a full one lets the next page load. True for a full page.
     */
    protected boolean addPage(int page, java.util.List<?> list) {
        // Page 1 with 0 items shows only the empty row. Page 2 with 4 items adds 4 rows and the
        // no-more row, turns loading off and returns false. Any page with 10 items adds only its
        // rows, keeps loading on and returns true.
        if (page == 1 && list.isEmpty()) addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
        addAllData(list);
        // A page of exactly 10 counts as full, so one more request can come back empty. That empty
        // page adds nothing and only turns loading off.
        boolean full = list.size() >= 10;
        if (!full && !list.isEmpty()) addData(new NoMoreDataVo());
        setLoadingMoreEnabled(full);
        // The adapter's add methods do not notify, so this redraws all rows once per page.
        notifyData();
        showSuccess();
        return full;
    }

    protected String getS(int id) {
        return I18nHelper.getStr(id);
    }

    /** True when the user is logged in; otherwise opens the login page. */
    public boolean checkLogin() {
        if (UserInfoModel.getInstance().isLogined()) {
            return true;
        }
        LoginActivity.jump(_mActivity);
        return false;
    }

    public void goGameDetail(int gameid, int gameType) {
        FragmentHolderActivity.startFragmentInActivity(_mActivity, GameDetailFragment.Companion.newInstance(gameid, gameType, false));
    }
}
