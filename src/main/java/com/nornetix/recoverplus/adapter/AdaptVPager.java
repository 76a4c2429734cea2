/*
 * Serves fragments and their tab titles from two public lists that callers fill directly, in
 * matching order. The page count follows the fragment list, so the titles list needs an entry for
 * every fragment index.
 */
package com.nornetix.recoverplus.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdaptVPager extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public AdaptVPager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int pos) {
        return this.fragments.get(pos);
    }

    @Override
    public CharSequence getPageTitle(int pos) {

        return titles.get(pos);
    }
}
