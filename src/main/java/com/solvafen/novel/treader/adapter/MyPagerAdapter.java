/*
 * Serves two tabs to a pager. Position 0 is a CatalogFragment and position 1 is a
 * BookMarkFragment. Both are created lazily from the same argument string and cached in fields, so
 * repeated getItem calls return the same instance. The titles array sets both the page count and
 * the tab labels.
 */
package com.solvafen.novel.treader.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solvafen.novel.treader.fragment.BookMarkFragment;
import com.solvafen.novel.treader.fragment.CatalogFragment;

/**
 * 目录界面
 * 两个选项卡Fragment切换滑动
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private CatalogFragment catalogFragment;
    private BookMarkFragment bookMarkFragment;
    private final String[] titles = {"目录","书签"};
    private String fragmentArg;

    public MyPagerAdapter(FragmentManager fm,String arg) {
        super(fm);
        fragmentArg = arg;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch(position){
            case 0:
                if(catalogFragment == null ){
                    catalogFragment = CatalogFragment.newInstance(fragmentArg);
                }
                return catalogFragment;
            case 1:
                if(bookMarkFragment == null){
                    bookMarkFragment = BookMarkFragment.newInstance(fragmentArg);
                }
                return bookMarkFragment;
        }
        // Any position other than 0 or 1 gets null.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
