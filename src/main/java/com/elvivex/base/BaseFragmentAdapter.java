/*
 * Supplies a ViewPager with fragments from a caller-given list, where list order sets page
 * positions, and records the fragment the pager last reported as its primary page so callers can
 * read it back.
 */
package com.elvivex.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private List<F> items;
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private F primaryItem;

    public F getPrimaryItem(){
        return primaryItem;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public F getItem(int position) {
        // Position is the list index directly, so out-of-range positions throw from the list.
        return items.get(position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Compares by reference; the unchecked cast assumes the pager passes one of the adapter's
        // own fragments.
        if(getPrimaryItem()!=object) {
           primaryItem = (F)object;
        }
        super.setPrimaryItem(container,position,object);
    }
    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        if(container instanceof ViewPager){
            ViewPager viewPager = (ViewPager) container;
        }
    }

    protected BaseFragmentAdapter() {
        super(null);
    }

    public BaseFragmentAdapter(FragmentManager manager, List<F> items) {
        super(manager);
        this.items = items;
    }
}
