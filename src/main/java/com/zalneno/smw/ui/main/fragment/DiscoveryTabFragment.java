/*
 * Single-tab page with a back button that holds one HotNewsFragment under the title 生活, laid out
 * in fixed tab mode.
 */
package com.zalneno.smw.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalneno.smw.ui.main.base.BaseTabFragment;

public class DiscoveryTabFragment extends BaseTabFragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before super.onCreateView because the base reads this flag there.
        setShowTopTitleLeft(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void injectTabAndTitle() {
        // Fixed mode, since a single tab does not need to scroll.
        tabScrollMode = false;
        titleName = "生活";
        tabTitles.add("生活");
        fragmentList.add(new HotNewsFragment());
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected String getFrom() {
        return null;
    }
}
