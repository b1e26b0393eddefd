/*
 * Base fragment that inflates a layout, binds views with ButterKnife, then runs the subclass hooks
 * in a fixed order: initViews, bus registration, initData. Rx subscriptions are held in one
 * CompositeDisposable, which is cleared before each re-registration and again when the view or the
 * fragment is destroyed. Resume, pause and hide/show changes are turned into onShow and onHide
 * callbacks, using isInCurrentPage and a first-show flag.
 */
package com.fentaza.dmdemo.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class DMBaseFragment extends Fragment {

    public View contentView;

    public DMBaseActivity activity;

    public Context context;

    public FragmentManager mFragmentManager;

    public boolean isInCurrentPage = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(getResourceID(), container, false);

        ButterKnife.bind(this, contentView);

        // The host must be a DMBaseActivity, or this cast throws ClassCastException.
        activity = (DMBaseActivity) getActivity();

        initViews();

        // Clearing first disposes subscriptions left from an earlier view of this fragment, so
        // registerRxBus does not subscribe twice.
        clearRxBus();
        registerRxBus();

        initData();

        return contentView;
    }

    public abstract int getResourceID();

    public abstract void initViews();

    public abstract void initData();

    /**
     * 注册总线(大部分不需要，故方法体为空，按需则继承)
     */
    public void registerRxBus() {

    }

    /**
     * 清除所有订阅（注意防止RxBus重复订阅问题）
     */
    private void clearRxBus() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    private CompositeDisposable mCompositeDisposable;

    /**
     * The container is created on first use, and clear() leaves it reusable, so binding after a
     * clear still works.
     */
    public void bindSubscription(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 多语言处理防做
     *
     * @param id id
     * @return String
     */
    public String getStringSafe(int id) {
        // If context is null because onAttach has not run yet, the call throws and the application
        // context is used instead.
        try {
            return context.getString(id);
        } catch (Exception e) {
            return MyApplication.getAppContext().getString(id);
        }
    }

    /**
     * 当页面隐藏时
     */
    public void onHide() {
    }

    private boolean isFirst = true;

    /**
     * 当页面显示时
     */
    public void onShow() {
        isFirst = false;
    }

    /**
     * 当页面隐藏状态改变时回调
     *
     * @param hidden hidden
     */
    @Override
    @Deprecated
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHide();
            isInCurrentPage = false;
        } else {
            onShow();
            isInCurrentPage = true;
        }
    }

    @Deprecated
    @Override
    public void onResume() {
        super.onResume();
        // The first resume always calls onShow, which sets isFirst to false. Later resumes call
        // onShow only if onHiddenChanged last marked the fragment visible.
        if (isFirst) {
            onShow();
        } else if (isInCurrentPage) {
            onShow();
        }
    }

    @Deprecated
    @Override
    public void onPause() {
        super.onPause();
        if (isInCurrentPage) {
            onHide();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
