/*
 * Hosts a three-page ViewPager under a scrollable TabLayout whose tabs use a custom view with an
 * icon, a label and a background. onCreate stores the host activity and the "pack" argument,
 * onCreateView inflates the layout into rootView, and onActivityCreated builds the tabs, attaches
 * FragAdapter and links tabs and pager both ways. rootView and context must already be set when
 * onActivityCreated runs, since it reads both without checks. FragAdapter passes the same pack
 * string to each page it creates. Every tab selection sends two local broadcasts and swaps the
 * tab's styling between a filled and a white look.
 */
package com.nornetix.recoverplus.messages.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.ToolsFragmentSaver;
import com.nornetix.recoverplus.messages.ToolsUsers_fragment;
import com.nornetix.recoverplus.messages.Toolsfragment_files;

public class ToolsWA_fragment extends Fragment {

    public ViewPager pager;
    public View rootView;
    public String pack;
    public Context context;
    /**
     * These three fields hold the most recent page instance that FragAdapter.getItem created for
     * positions 1, 0 and 2; each call to getItem replaces the matching field.
     */
    public Toolsfragment_files fragment_files;
    public ToolsUsers_fragment users_fragment;
    public ToolsFragmentSaver fragmentSaver;

    /**
     * Builds a separate fragment whose arguments carry "pack", which that fragment's onCreate
     * reads back; the fields of the instance this is called on are left as they are.
     */
    public ToolsWA_fragment newInstance(String p) {
        ToolsWA_fragment f = new ToolsWA_fragment();
        Bundle b = new Bundle();
        b.putString("pack", p);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pager = rootView.findViewById(R.id.pager);
        TabLayout tabLayout = rootView.findViewById(R.id.tab);
        // tv and img are parallel arrays, so index i pairs a label with an icon, and their order
        // must match the page order in FragAdapter.getItem (0 messages, 1 files, 2 saver).
        String[] tv = {"Messages", "Deleted Images", "Status saver"};
        int[] img = {R.drawable.message, R.drawable.image_icon, R.drawable.download_icon};

        //-----Setting the View of the Tabs
        for (int i = 0; i < tv.length; i++) {
            LinearLayout l = new LinearLayout(context);
            // Because a root is passed, inflate attaches the tab layout to the fresh LinearLayout
            // and returns that wrapper, so the findViewById calls below search its children.
            View v = LayoutInflater.from(context).inflate(R.layout.toolswa_custom_tab, l);
            ImageView imageView = v.findViewById(R.id.icon);
            TextView tabName = v.findViewById(R.id.name);
            tabName.setText(tv[i]);
            imageView.setImageResource(img[i]);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(v);
            // The flag is true only while the tab count is 0, so the first tab is selected as it
            // is added, before the listener below is registered.
            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        FragAdapter fragAdapter = new FragAdapter(getChildFragmentManager());
        pager.setAdapter(fragAdapter);
        try {

            // The first tab was selected before the listener existed, so its selected styling is
            // applied here by hand, the same styling onTabSelected applies.
            View view = tabLayout.getTabAt(0).getCustomView();
            ImageView imageView = view.findViewById(R.id.icon);
            LinearLayout back = view.findViewById(R.id.back);
            back.setBackgroundResource(R.drawable.custom_tab_fillcolor);
            imageView.setColorFilter(Color.WHITE);
            TextView tabName = view.findViewById(R.id.name);
            tabName.setTextColor(context.getResources().getColor(R.color.white));


        } catch (Exception e) {

        }

        //-------highlighting tab on tab selected
        TabLayout.OnTabSelectedListener selectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // The Handler is bound to the main thread, so "cleansaver" goes out 500 ms
                    // later on the UI thread, while "toolsupdate" with value 2 is sent at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("cleansaver"));

                        }
                    }, 500);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("toolsupdate").putExtra("toolsupdate", 2));
                    // Moves the pager to the clicked tab; together with the page-change listener
                    // below, tab and pager stay in step in both directions.
                    pager.setCurrentItem(tab.getPosition());
                    //highlight the selected tab
                    View view = tab.getCustomView();
                    ImageView imageView = view.findViewById(R.id.icon);
                    LinearLayout back = view.findViewById(R.id.back);
                    back.setBackgroundResource(R.drawable.custom_tab_fillcolor);
                    imageView.setColorFilter(Color.WHITE);
                    TextView tabName = view.findViewById(R.id.name);
                    tabName.setTextColor(context.getResources().getColor(R.color.white));


                } catch (Exception e) {

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {

                    View view = tab.getCustomView();
                    ImageView imageView = view.findViewById(R.id.icon);
                    // Unselected tabs get the colorPrimaryDark icon tint and text and the white
                    // background, the reverse of the selected look.
                    imageView.setColorFilter(context.getResources().getColor(R.color.colorPrimaryDark));
                    TextView tabName = view.findViewById(R.id.name);
                    tabName.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                    LinearLayout back = view.findViewById(R.id.back);
                    back.setBackgroundResource(R.drawable.custom_tab_whitecolor);

                } catch (Exception e) {

                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                try {
                    // Reselecting only repeats the selected styling; it sends no broadcast and
                    // does not move the pager.
                    View view = tab.getCustomView();
                    ImageView imageView = view.findViewById(R.id.icon);
                    LinearLayout back = view.findViewById(R.id.back);
                    back.setBackgroundResource(R.drawable.custom_tab_fillcolor);
                    imageView.setColorFilter(Color.WHITE);
                    TextView tabName = view.findViewById(R.id.name);
                    tabName.setTextColor(context.getResources().getColor(R.color.white));

                } catch (Exception e) {

                }

            }
        };
        tabLayout.addOnTabSelectedListener(selectedListener);
        // When the pager is swiped, this listener selects the matching tab, which runs
        // onTabSelected, so swipes also send both broadcasts.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        pager.setCurrentItem(0);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.context = getActivity();
            // If the fragment was created without arguments, getArguments() returns null and the
            // exception is caught, leaving pack null for every page.
            pack = getArguments().getString("pack");

        } catch (Exception e) {
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.toolswa_fragment, container, false);
        return rootView;
    }

    //Pager adapter
    public class FragAdapter extends FragmentPagerAdapter {
        public FragAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 yields the users page, 1 the files page, and any other position the saver
            // page; with a count of 3 only position 2 reaches that last branch.
            if (position == 0) {

                users_fragment = new ToolsUsers_fragment();
                Bundle b = new Bundle();
                b.putString("pack", pack);
                users_fragment.setArguments(b);
                return users_fragment;

            } else if (position == 1) {

                fragment_files = new Toolsfragment_files();
                Bundle b = new Bundle();
                b.putString("pack", pack);
                fragment_files.setArguments(b);
                return fragment_files;
            }
            fragmentSaver = new ToolsFragmentSaver();
            Bundle b = new Bundle();
            b.putString("pack", pack);
            fragmentSaver.setArguments(b);
            return fragmentSaver;
        }

        @Override
        public int getCount() {
            // Must equal the number of tabs built from tv (3), or tabs and pages would stop lining
            // up.
            return 3;
        }
    }
}
