/*
 * Pager adapter serving fragments and tab titles from two parallel arrays given at construction.
 */
package app.chart.util;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class TitledFragmentAdapter extends FragmentPagerAdapter {

    public Fragment[] fragments;
    public String[] titles;

    public TitledFragmentAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);

        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count follows the fragments array alone, so the titles array may be shorter.
        return fragments != null ? fragments.length : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past the end of the array return null instead of throwing.
        if (fragments != null && position < fragments.length) {
            return fragments[position];
        }
        return null;
    }

    // 返回指定位置的标题
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null or short titles array gives an empty title for that page.
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return "";
    }

}
