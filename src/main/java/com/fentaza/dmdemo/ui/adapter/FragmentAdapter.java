/*
 * Pages through a list of fragments with matching titles for a ViewPager. setFragmets replaces
 * both lists, and because getItemPosition returns POSITION_NONE, each notifyDataSetChanged makes
 * the pager recreate its pages from the new list. The first finishUpdate call fires a one-time
 * callback to the registered listener.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> mFragmets;
    private ArrayList<String> titles;

    /**
     * Set true on the first finishUpdate and never reset, so the callback fires at most once per
     * adapter, even after setFragmets.
     */
    private boolean instantiated;

    private AdapterListener adapterListener;

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> strings) {
        super(fm);
        mFragmets = fragments;
        this.titles = strings;
        instantiated = false;
    }

    public void setFragmets(ArrayList<Fragment> fragments, ArrayList<String> strings) {
        mFragmets = fragments;
        this.titles = strings;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmets.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager that every current page is gone, which forces rebuilding
        // from the replaced list.
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
        // The listener must be registered before the first finishUpdate; one set later never gets
        // called because the flag is already true.
        if (!instantiated) {
            instantiated = true;
            if (adapterListener != null) {
                adapterListener.onAdapterInstantiated();
            }
        }
    }

    @Override
    public int getCount() {
        return mFragmets == null ? 0 : mFragmets.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as the fragment list, or this get throws for
        // the later pages.
        return titles.get(position);
    }

    public void setAdapterInstantiatedListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public interface AdapterListener {
        void onAdapterInstantiated();
    }
}
