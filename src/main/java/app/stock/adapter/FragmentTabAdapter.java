/*
 * Pager adapter that serves a list of fragments and optional tab titles by position. Positions
 * past the end give a null fragment or an empty title, and a null list counts as zero pages.
 */
package app.stock.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public String[] titles;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments == null? new ArrayList<>() : fragments;
    }

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        // Unlike the other constructor, this one keeps a null list; getCount then reports 0.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments == null? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        if(fragments != null && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // With 3 fragments and 2 titles, page 2 gets an empty title.
        if (titles != null && position < titles.length) {
            return titles[position];
        } else {
            return "";
        }
    }
}
