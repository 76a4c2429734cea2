/*
 * Runs the main screen: a drawer, a tab strip and a ViewPager with one page for each package name
 * stored in ToolsrecentNumberDB, plus a final "smarttools" page. Fragments call back through
 * doback and bhejo, either to open a file in a full-screen overlay or to build a multi-file
 * selection shown in a share bar whose buttons delete or share the files. Local broadcasts on
 * "toolsupdate" can remove the ad container, open the notification-listener settings or end the
 * selection, and the activity sends "cleansaver", "saver" and the files action back out. The
 * sharing flag, pathlist and sharingView hold the selection, and viewadded with linearLayout
 * tracks the overlay; onBackPressed unwinds the drawer, then the overlay, then the selection,
 * before it exits. All setup runs in a Handler post from onCreate, so utils, main and the pager
 * exist only after onCreate has returned.
 */
package com.nornetix.recoverplus.messages;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.Fragments.ToolsWA_fragment;
import com.nornetix.recoverplus.messages.Fragments.ToolstoolsfFragment;
import com.nornetix.recoverplus.messages.dbs.ToolsrecentNumberDB;
import com.ortiz.touchview.TouchImageView;

import java.io.File;
import java.util.ArrayList;

public class ToolsHomeActivity extends AppCompatActivity implements ToolsonBackPressListner, ToolsChitthi, View.OnClickListener {


    public ConstraintLayout main;
    public DrawerLayout drawer;
    /**
     * Registered during the delayed setup in onCreate and unregistered in onDestroy; the command
     * is the int extra "toolsupdate".
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which matches no case, so the broadcast is ignored.
            int type = intent.getIntExtra("toolsupdate", 0);
            switch (type) {
                case 1:
                    break;
                case 55:
                    Log.d("sowloadlog", "show ntv");
                    break;
                case 3:
                    Log.d("sowloadlog", "remove ntv");
                    // The null check skips the removal when no container has been set on this
                    // activity.
                    if (nativeBannerAdContainer != null) {
                        nativeBannerAdContainer.removeAllViews();
                        nativeBannerAdContainer.setVisibility(View.GONE);
                    }
                    break;
                case 60:
                    // onResume reads this flag: once the user comes back from settings with the
                    // listener enabled, the pager is rebuilt.
                    waitingForNpermission = true;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                        } else {
                            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                            // Below API 22 the activity also finishes and starts a fresh copy of
                            // itself after opening settings.
                            finish();
                            startActivity(new Intent(ToolsHomeActivity.this, ToolsHomeActivity.class));
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    // Ends the selection the same way as bhejo("stop"), but only when one is
                    // active, and sends no "cleansaver".
                    if (sharing) {
                        sharecontainer.removeView(sharingView);
                        sharing = false;
                        pathlist.clear();
                    }
            }
        }
    };
    /**
     * Only read here, by case 3 of the receiver.
     */
    public LinearLayout nativeBannerAdContainer;
    /**
     * True from addMediaFragment until onBackPressed removes the overlay held in linearLayout.
     */
    public boolean viewadded = false;
    /**
     * linearLayout holds the overlay from the last addMediaFragment or getVideo call; sharingView
     * is the share bar made once by addSharingView.
     */
    public LinearLayout linearLayout, sharingView;
    public LinearLayout sharecontainer;
    /**
     * File URIs of the selected items, created on the first addSharingView; toggling keeps each
     * path in it at most once.
     */
    public ArrayList<Uri> pathlist;
    public ImageView share, whats, del;
    public boolean tools;
    public boolean sharing;
    public ViewPager pager;
    /**
     * Index of the last tab the user selected, set by the tab listener in setupPager.
     */
    public int currentpost;
    public ToolsUtils utils;
    public ToolsWA_fragment wa_fragment_w, wa_fragment_wb, wa_fragment_gb;
    public boolean waitingForNpermission = false;

    public Toolscoolsetting coolsetting;

    @Override
    public void doback(String path) {
        Log.d("selectlog", "do back received");
        try {
            // While a selection is active, a tap ticks or unticks the item instead of opening it.
            if (sharing) {
                Log.d("selectlog", "do back, add to path");
                // List.remove returns false when the URI is absent, so a first tap adds a path and
                // a second tap on the same path takes it out.
                if (!pathlist.remove(Uri.fromFile(new File(path)))) pathlist.add(Uri.fromFile(new File(path)));
            } else {
                Log.d("selectlog", "doback, not shring");
                // Matching is case sensitive: "a.JPG" fits no branch and nothing opens. The three
                // image branches do the same thing: an image overlay and, on API 21+, a black
                // status bar.
                if (path.endsWith(".jpg")) {
                    ToolsHomeActivity.this.addMediaFragment(path, "image");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.BLACK);
                    }
                } else if (path.endsWith(".png")) {
                    ToolsHomeActivity.this.addMediaFragment(path, "image");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.BLACK);
                    }
                } else if (path.endsWith(".jpeg")) {
                    ToolsHomeActivity.this.addMediaFragment(path, "image");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.BLACK);
                    }
                } else if (path.endsWith(".mp4")) {
                    // The status bar is left as it is for video; onBackPressed sets it back to
                    // dinwhite after either kind of overlay.
                    ToolsHomeActivity.this.addMediaFragment(path, "video");
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void bhejo(String path) {
        try {
            // The string doubles as a command: "stop" ends the selection, "loadad" and "stopad" do
            // nothing, and any other value is a file path to start or toggle. A null path throws
            // inside the try and is ignored.
            if (path.equals("stop")) {
                Log.d("selectlog", "bhejo stop remove share view");
                sharecontainer.removeView(sharingView);
                sharing = false;
                pathlist.clear();
            } else if (path.equals("loadad")) {
            } else if (path.equals("stopad")) {
            } else {
                Log.d("selectlog", "bhejo not equal stop");
                addSharingView(path);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The first call inflates the share bar and wires its buttons. Later calls only re-attach the
     * same view. Each later call ticks or unticks the path in the selection.
     */
    public final void addSharingView(String path) {
        // Each path in this class that ends a selection also clears pathlist, so the first path of
        // a new selection goes into an empty list.
        if (!this.sharing) {
            this.sharing = true;
            if (this.sharingView != null) {
                this.sharecontainer.addView(this.sharingView);
                this.sharecontainer.setVisibility(View.VISIBLE);
            } else {
                this.sharecontainer = findViewById(R.id.share_container);
                this.pathlist = new ArrayList<>();
                LinearLayout linearLayout = new LinearLayout(this);
                // With a non-null root, inflate attaches the layout to it and returns that root,
                // so sharingView is the new wrapper LinearLayout that holds toolsvertical_share.
                this.sharingView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.toolsvertical_share, linearLayout);
                this.sharingView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.sharecontainer.addView(this.sharingView);
                this.sharecontainer.setVisibility(View.VISIBLE);
                // These lookups come after addView above, because the activity's findViewById only
                // searches views attached to its window.
                this.whats = findViewById(R.id.whats);
                this.share = findViewById(R.id.share);
                this.del = findViewById(R.id.del);
                this.whats.setOnClickListener(this);
                this.share.setOnClickListener(this);
                this.del.setOnClickListener(this);
            }
            this.pathlist.add(Uri.fromFile(new File(path)));
        } else if (this.sharing) {
            if (!pathlist.remove(Uri.fromFile(new File(path)))) pathlist.add(Uri.fromFile(new File(path)));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.del:
                // Files are deleted only when the user confirms; Cancel leaves both the selection
                // and the share bar in place.
                AlertDialog.Builder builder = new AlertDialog.Builder(ToolsHomeActivity.this);
                builder.setTitle("Warning");
                builder.setMessage("Do you really want to delete?");
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        for (int i = 0; i < pathlist.size(); i++) {
                            // getPath turns each file URI back into its path; files that are
                            // already gone are skipped, and the result of delete is not checked.
                            File file = new File(pathlist.get(i).getPath());
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        sharecontainer.removeView(sharingView);
                        pathlist.clear();
                        sharing = false;
                        // The only "cleansaver" send that carries del=1, marking that files were
                        // removed rather than just deselected.
                        LocalBroadcastManager.getInstance(ToolsHomeActivity.this).sendBroadcast(new Intent("cleansaver").putExtra("del", 1));
                    }
                };
                builder.setPositiveButton("Delete", listener);
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                };
                builder.setNegativeButton("Cancel", cancelListener);
                builder.create().show();
                return;
            case R.id.share:
                // Mode 2 leaves the intent open to any app; mode 1 restricts it to a single
                // package.
                sharemedia(this.pathlist, 2);
                return;
            case R.id.whats:
                sharemedia(this.pathlist, 1);
                return;
            default:
                return;
        }
    }

    public final void sharemedia(ArrayList<Uri> uris, int mode) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            if (mode == 1) {
                intent.setPackage("com.whatsapp");
            }
            intent.setType("*/*");
            // The selection holds file URIs; other apps are given the app's FileProvider URIs,
            // as a file URI handed to another app throws from Android 7 on.
            ArrayList<Uri> streams = new ArrayList<>();
            // FileProvider.getUriForFile throws IllegalArgumentException when the authority is not
            // set up or the file lies outside its paths; the catch below then shows the same toast
            // as a missing app.
            for (Uri uri : uris) streams.add(FileProvider.getUriForFile(this, "com.nornetix.recoverplus.fileprovider", new File(uri.getPath())));
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
            // Lets the receiving app read the content URIs without holding any storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
            // The selection is cleared right after the share starts; the intent keeps its own copy.
            sharing = false;
            sharecontainer.removeView(sharingView);
            pathlist.clear();
            // "cleansaver" goes out 500 ms after the share has started, on this thread's looper.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    LocalBroadcastManager.getInstance(ToolsHomeActivity.this.getApplicationContext()).sendBroadcast(new Intent("cleansaver"));
                }
            }, 500);
        } catch (Exception unused) {
            // No app took the share, e.g. WhatsApp is missing; the selection stays for another try.
            Toast.makeText(this, "App not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("notilog", "on request permision result");
        // 111 is the request code. Index 0 is the only result checked.
        if (requestCode == 111 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    // On a grant, a folder named after the app_name string is made at the external
                    // storage root; the result of mkdir is not checked.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), getString(R.string.app_name));
                    if (!file.exists()) {
                        file.mkdir();
                    }
                } catch (Exception unused) {
                }
                // The R.string.files string is both the action and the extra key of this
                // broadcast; the "saver" broadcast carries the same value under the key "saver".
                Intent filesIntent = new Intent(getString(R.string.files));
                Intent saverIntent = new Intent("saver");
                saverIntent.putExtra("saver", getString(R.string.remove_permission_framgent));
                filesIntent.putExtra(getString(R.string.files), getString(R.string.remove_permission_framgent));
                LocalBroadcastManager.getInstance(this).sendBroadcast(filesIntent);
                LocalBroadcastManager.getInstance(this).sendBroadcast(saverIntent);
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Intent filesIntent = new Intent(getString(R.string.files));
                Intent saverIntent = new Intent("saver");
                // On a denial the two broadcasts carry add_permission_fragment instead of
                // remove_permission_framgent.
                saverIntent.putExtra("saver", getString(R.string.add_permission_fragment));
                filesIntent.putExtra(getString(R.string.files), getString(R.string.add_permission_fragment));
                LocalBroadcastManager.getInstance(this).sendBroadcast(filesIntent);
                LocalBroadcastManager.getInstance(this).sendBroadcast(saverIntent);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.toolsactivity_home);
        coolsetting = new Toolscoolsetting(true);
        // A 1 ms delay posts the setup to the main looper, so it runs after onCreate returns.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ToolsHomeActivity.this.utils = new ToolsUtils(ToolsHomeActivity.this);
                ToolsHomeActivity.this.main = ToolsHomeActivity.this.findViewById(R.id.main);
                // navigationrelated, tryReconnectService and the receiver registration share one
                // try, so if an earlier call throws, the receiver is never registered.
                try {
                    ToolsHomeActivity.this.navigationrelated();
                    ToolsHomeActivity.this.tryReconnectService();
                    ToolsHomeActivity.this.tools = false;
                    LocalBroadcastManager.getInstance(ToolsHomeActivity.this).registerReceiver(ToolsHomeActivity.this.receiver, new IntentFilter("toolsupdate"));
                } catch (Exception unused) {
                }
                // Outside the try because setupPager catches its own exceptions.
                ToolsHomeActivity.this.setupPager();
                // A missing flag reads as true. The first launch only writes false; every later
                // launch calls tryReconnectService a second time.
                if (!ToolsHomeActivity.this.utils.context.getSharedPreferences("FIRST_TIME",
                        Context.MODE_PRIVATE).getBoolean("first_time", true)) {
                    Log.d("firslog", "first not");
                    ToolsHomeActivity.this.tryReconnectService();
                } else {
                    Log.d("firslog", "first ");
                    SharedPreferences.Editor editor = ToolsHomeActivity.this.utils.context.getSharedPreferences("FIRST_TIME",
                            Context.MODE_PRIVATE).edit();
                    editor.putBoolean("first_time", false);
                    editor.apply();
                }
            }
        }, 1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super, pairing with the registration in the delayed setup of
        // onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Acts only after case 60 of the receiver. If notifications are still not enabled, the
        // flag stays true and the next resume checks again.
        if (waitingForNpermission) {
            // utils is set by the delayed setup in onCreate, so this call relies on that setup
            // having run first.
            if (utils.isNotificationEnabled()) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ToolsHomeActivity.this.waitingForNpermission = false;
                        ToolsHomeActivity.this.setupPager();
                    }
                }, 800);
            }
        }
    }

    public void navigationrelated() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The toggle links the toolbar's navigation icon to the drawer, and syncState sets the
        // icon to match whether the drawer is open.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        try {

            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            // Back undoes one layer per press: open drawer, then media overlay, then active
            // selection; only when none is left does the activity finish.
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else if (viewadded) {
                viewadded = false;
                // linearLayout is the layer that addMediaFragment or getVideo last added to the
                // drawer.
                drawerLayout.removeView(linearLayout);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Restores the colour that doback set to black for image overlays.
                    getWindow().setStatusBarColor(getResources().getColor(R.color.dinwhite));
                }
            } else if (sharing) {
                sharecontainer.removeView(sharingView);
                sharing = false;
                pathlist.clear();
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("cleansaver"));
            } else {
                finish();
            }
        } catch (Exception e) {
            Log.d("homehilog", e.toString());
            finish();
        }
    }

    public final void addMediaFragment(String path, String type) {
        // Set before either branch runs, so onBackPressed treats an overlay as present even if
        // adding it fails.
        this.viewadded = true;
        if (type.equals("video")) {
            // The external player is started before the in-app overlay is built, so if no app
            // handles the intent the exception reaches doback's catch and no overlay is added.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(path), "video/mp4");
            startActivity(intent);
            try {
                drawer.addView(getVideo(path));
            } catch (Exception ignored) {

            }
        } else if (type.equals("image")) {
            linearLayout = new LinearLayout(this);
            // A clickable, focusable black layer stops touches from reaching the views beneath it.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            linearLayout.setClickable(true);
            linearLayout.setFocusable(true);
            linearLayout.setBackgroundColor(Color.BLACK);
            TouchImageView touchImageView = new TouchImageView(this);
            linearLayout.addView(touchImageView);
            touchImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // TouchImageView gives pinch zoom and panning on the image loaded from the parsed
            // path.
            touchImageView.setImageURI(Uri.parse(path));
            // Added as an extra child of the drawer layout, so it covers the content until
            // onBackPressed removes it.
            this.drawer.addView(linearLayout);
        }
    }

    public final LinearLayout getVideo(String path) {
        // Stores the layer in the linearLayout field, which is what lets onBackPressed remove the
        // video overlay.
        linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setClickable(true);
        linearLayout.setFocusable(true);
        linearLayout.setBackgroundColor(Color.BLACK);
        final VideoView videoView = new VideoView(this);
        videoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.addView(videoView);
        videoView.setVideoPath(path);
        videoView.setMediaController(new MediaController(this) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent keyEvent) {
                // Back key released: drop the video from the overlay
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    // Only the VideoView is removed; the black layer stays until onBackPressed
                    // removes linearLayout.
                    ToolsHomeActivity.this.linearLayout.removeView(videoView);
                }
                return super.dispatchKeyEvent(keyEvent);
            }
        });
        videoView.start();
        return linearLayout;
    }

    /**
     * Runs from the delayed setup in onCreate and again from onResume once the listener permission
     * is granted.
     */
    public void setupPager() {
        try {
            pager = this.findViewById(R.id.pager);
            TabLayout tabLayout = findViewById(R.id.tab);
            ToolsrecentNumberDB gestDB = new ToolsrecentNumberDB(this);
            ArrayList<String> packages = gestDB.getAllPackages();
            // A rebuild replaces the tabs of the last one, and the listeners added below.
            tabLayout.removeAllTabs();
            tabLayout.clearOnTabSelectedListeners();
            pager.clearOnPageChangeListeners();
            // "smarttools" goes last, so it is always the final tab: if the DB returns [a, b],
            // tabs and pages are a, b, SMART TOOLS at indexes 0 to 2.
            packages.add("smarttools");

            for (int i = 0; i < packages.size(); i++) {
                if (!packages.get(i).contains("smarttools")) {
                    PackageManager packageManager = getPackageManager();
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed; the outer catch then hides the progress bar, and no adapter is
                    // set.
                    PackageInfo packageInfo = packageManager.getPackageInfo(packages.get(i), PackageManager.GET_META_DATA);
                    packageManager.getApplicationIcon(packageInfo.applicationInfo);
                    TabLayout.Tab newTab = tabLayout.newTab();
                    newTab.setText(packageManager.getApplicationLabel(packageInfo.applicationInfo));
                    // Only the first tab added is selected.
                    tabLayout.addTab(newTab, tabLayout.getTabCount() == 0);
                } else {
                    TabLayout.Tab smartToolsTab = tabLayout.newTab();
                    smartToolsTab.setText("SMART TOOLS");
                    tabLayout.addTab(smartToolsTab, tabLayout.getTabCount() == 0);
                }

            }

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabTextColors(getResources().getColor(R.color.dinwhite),
                    getResources().getColor(R.color.white));
            tabLayout.setSelectedTabIndicatorColor(this.getResources().getColor(R.color.moreDark));
            // The adapter gets the same list as the loop, so tab i and page i always refer to the
            // same entry.
            ToolsHomeActivity.FragAdapter fragAdapter = new ToolsHomeActivity.FragAdapter(getSupportFragmentManager(), packages);
            this.pager.setAdapter(fragAdapter);
            Log.d("setadapterlog", "set");
            Intent intent = getIntent();
            // An extra "pos" of 1 opens the second page; any other value stays on the first.
            if (intent.getIntExtra("pos", 0) == 1) {
                pager.setCurrentItem(1);
            }

            TabLayout.BaseOnTabSelectedListener onTabSelectedListener = new TabLayout.BaseOnTabSelectedListener() {
                public void onTabReselected(TabLayout.Tab tab) {
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                }

                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        Log.d("oopopo", String.valueOf(tab.getPosition()));
                        int position = tab.getPosition();
                        // A tap moves the pager here, and the page listener added below moves the
                        // tab when the user swipes, keeping the two in step.
                        pager.setCurrentItem(tab.getPosition());

                        // Switching tabs ends any active selection; "cleansaver" follows 500 ms
                        // later.
                        if (sharing) {
                            Handler handler = new Handler();

                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("cleansaver"));
                                }
                            }, 500);
                            sharecontainer.removeView(sharingView);
                            sharing = false;
                            pathlist.clear();
                            sharecontainer.removeView(sharingView);
                        }
                        currentpost = position;
                    } catch (Exception e) {

                    }

                }
            };

            tabLayout.addOnTabSelectedListener(onTabSelectedListener);
            pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // The progress bar is hidden whether setup finishes or fails.
            findViewById(R.id.progressBar2).setVisibility(View.GONE);
        } catch (Exception e) {
            Log.d("ctloj", e.toString());
            findViewById(R.id.progressBar2).setVisibility(View.GONE);
        }
    }

    // Disable and re-enable the listener component so the system binds it again
    public void tryReconnectService() {
        PackageManager pm = getPackageManager();
        ComponentName componentName = new ComponentName(this, ToolsNoti.class);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // requestRebind exists only from API 24; older versions rely on the component toggle
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(getApplicationContext(), ToolsNoti.class));

        }
    }

    /**
     * FragmentStatePagerAdapter drops off-screen page fragments while keeping their saved state,
     * and calls getItem to create each page again when it is needed.
     */
    public class FragAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> packs;

        public FragAdapter(FragmentManager fragmentManager, ArrayList<String> packs) {
            super(fragmentManager);
            this.packs = packs;
        }

        @Override
        public int getCount() {
            // One page for each entry, which matches the number of tabs setupPager adds.
            return this.packs.size();
        }

        @Override
        public Fragment getItem(int i) {
            // Each page belongs to the entry of the tab at the same index: the smart tools grid
            // for "smarttools", an app's page for every package.
            if (packs.get(i).equals("smarttools")) {
                return new ToolstoolsfFragment();
            }
            return new ToolsWA_fragment().newInstance(packs.get(i));

        }
    }
}
