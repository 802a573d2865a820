package ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for the fragment base of the Fragmentation fork (a JitPack-only library), with the
 * members the app calls: the host activity as {@code _mActivity}, a lazy init call when the
 * fragment is first shown, {@code start} (push a fragment in the same container), {@code pop}
 * and the BACK hook.
 */
public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            lazyInit();
        }
    }

    private void lazyInit() {
        if (!lazyInitDone && !isHidden()) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
    }

    /** Called once, when the fragment is shown for the first time. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Returns true when the fragment consumed BACK. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Shows {@code to} in this fragment's container on top of this one; BACK returns here. */
    public void start(SupportFragment to) {
        getParentFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), to)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Removes the top fragment of the back stack, or closes the activity when this fragment is
     * its root. Safe to call from any thread.
     */
    public void pop() {
        FragmentActivity activity = _mActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (!isAdded()) {
                return;
            }
            FragmentManager fm = getParentFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            } else {
                activity.finish();
            }
        });
    }
}
