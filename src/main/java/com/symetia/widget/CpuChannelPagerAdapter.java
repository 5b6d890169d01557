package com.symetia.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages and tab titles come from two parallel lists that must have the same size and order.
 */
public class CpuChannelPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragmentList;
    public List<String> stringList;


    public CpuChannelPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList, List<String> stringList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.stringList = stringList;

    }

    /**
     * 返回Item总个数
     */
    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * 返回Item
     */
    @NonNull
    @Override
    public Fragment getItem(int arg0) {
        return fragmentList.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        // Using the fragment's hash as the item id keys cached fragments by instance rather than
        // by position.
        return fragmentList.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes every page be rebuilt whenever the adapter reports a data change.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return stringList.get(position);
    }
}
