package com.zalneno.dfh_sdk.template.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.qmuiteam.qmui.widget.QMUIPagerAdapter;

import java.util.List;

public class QMUIFragmentPageAdapter extends QMUIPagerAdapter {
    private Fragment primaryFragment = null;
    private List<Fragment> fragments;
    private FragmentActivity activity;
    private Fragment parentFragment;
    private FragmentTransaction transaction;

    public QMUIFragmentPageAdapter(Fragment fragment, List<Fragment> fragments) {
        parentFragment = fragment;
        this.fragments = fragments;
    }

    public QMUIFragmentPageAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments) {
        activity = fragmentActivity;
        this.fragments = fragments;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((Fragment) object).getView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position + "";
    }

    @Override
    protected Object hydrate(ViewGroup container, int position) {
        return fragments.get(position);
    }

    @Override
    protected void populate(ViewGroup container, Object view, int position) {

        final long itemId = position;
        final String name = makeFragmentTag(container.getId(), itemId);

        if (transaction == null) {
            if (parentFragment != null) {
                transaction = parentFragment.getChildFragmentManager().beginTransaction();
            } else if (activity != null) {
                transaction = activity.getSupportFragmentManager().beginTransaction();
            }

        }
        Fragment fragment;
        if (parentFragment != null) {
            fragment = parentFragment.getChildFragmentManager().findFragmentByTag(name);
        } else {
            fragment = activity.getSupportFragmentManager().findFragmentByTag(name);
        }

        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = (Fragment) view;
            transaction.add(container.getId(), fragment,
                    makeFragmentTag(container.getId(), itemId));
        }
        if (fragment != primaryFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
    }

    @Override
    protected void destroy(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            if (parentFragment != null) {
                transaction = parentFragment.getChildFragmentManager().beginTransaction();
            } else if (activity != null) {
                transaction = activity.getSupportFragmentManager().beginTransaction();
            }

        }
        Fragment fragment = (Fragment) object;
        transaction.detach(fragment);

    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException(StringDecryptor.decrypt("") + this
                    + StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryFragment) {
            if (primaryFragment != null) {
                primaryFragment.setMenuVisibility(false);
                primaryFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryFragment = fragment;
        }
    }

    private String makeFragmentTag(int viewId, long id) {
        return StringDecryptor.decrypt("") + viewId + StringDecryptor.decrypt("") + id;
    }
}
