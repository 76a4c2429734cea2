/*
 * Lists the saved files for one package in a two-column grid, or shows a storage permission prompt
 * or an empty view, all inside one LinearLayout built in code. onActivityCreated registers a local
 * broadcast receiver and either starts a load or shows the prompt. backgroundtask scans the folder
 * on an AsyncTask, sorts it newest first, builds a Toolsfiles_model row with size text for each
 * file, and then swaps a new ToolsSaverAdapter grid into the layout on the UI thread. Local
 * broadcasts on the files action refresh the list, remove the prompt after permission is granted,
 * or add the prompt back; the last two also announce the change on the noti_obserb action.
 * onDestroyView unregisters the receivers.
 */
package com.nornetix.recoverplus.messages;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Toolsfragment_files extends Fragment {

    /**
     * Created in onActivityCreated; its Activity is the one used for the permission request in
     * setupAskPermission.
     */
    public ToolsUtils utils;
    /**
     * Root view whose children are swapped between spinner, permission prompt, grid and empty
     * view.
     */
    public LinearLayout linearLayout;

    /**
     * One false per listed file, set anew on every load. It is shared with the adapter.
     */
    public ArrayList<Boolean> booleanArrayList = new ArrayList<>();

    /**
     * Shared with the adapter, so it is only changed on the UI thread, in onPostExecute.
     */
    public List<Toolsfiles_model> filesList = new ArrayList<>();
    public RecyclerView recyclerView;
    public ToolsSaverAdapter files_adapter;
    public Activity context;
    /**
     * Last prompt that setupAskPermission built. It can be detached from the root while still
     * non-null.
     */
    public LinearLayout permissionLayout;
    /**
     * Only assigned when a load shows a spinner.
     */
    public ProgressBar progressBar;
    /**
     * Written on the background thread with the number of folder entries, including directories
     * that get no row.
     */
    public int size;

    /**
     * The extra keyed by the files string must be present. Its value is compared with three
     * strings, and any other value is ignored.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("fragfiles", "received broadcast:--> " + intent.getStringExtra("files"));
            if (intent.getStringExtra(context.getString(R.string.files)).equals(context.getString(R.string.refresh_files))) {
                // Reloads without a spinner, so the current grid stays visible until the new one
                // replaces it.
                backgroundtask(false);
            } else if (intent.getStringExtra(context.getString(R.string.files)).equals(context.getString(R.string.remove_permission_framgent))) {

                try {

                    // Drops the prompt if one was built, then loads with a spinner and announces
                    // true on noti_obserb.
                    if (permissionLayout != null)
                        linearLayout.removeView(permissionLayout);
                    else
                        Log.d("fragfiles", "permission layout null");

                    backgroundtask(true);
                    sendBroadcast(true);
                    Log.d("fragfiles", "remove");
                } catch (Exception e) {
                    Log.d("fragfiles", "error remove" + e);
                }
            } else if (intent.getStringExtra(context.getString(R.string.files)).equals(context.getString(R.string.add_permission_fragment))) {


                try {

                    // Adds a prompt only if none is shown, since setupAskPermission sets
                    // permissionLayout.
                    if (permissionLayout == null || permissionLayout.getParent() == null)
                        linearLayout.addView(setupAskPermission());

                    // Announces false whether or not a new prompt was actually added.
                    sendBroadcast(false);
                    Log.d("fragfiles", "add");
                } catch (Exception e) {

                }
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            context = getActivity();
            // context is assigned before this cast, so if the host does not implement
            // ToolsonBackPressListner, the swallowed exception still leaves context set.
            ToolsonBackPressListner listner = (ToolsonBackPressListner) getActivity();
        } catch (Exception e) {

        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Log.d("fflog", "up create view");
        // The root is built in code and centered, so the spinner, prompt and empty view sit in the
        // middle.
        linearLayout = new LinearLayout(getActivity());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        linearLayout.setGravity(Gravity.CENTER);
        Log.d("fflog", "below create view");
        return linearLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("fflog", "activity created");

        utils = new ToolsUtils(context);
        try {
            // Registered on each view creation, which matches the unregister in onDestroyView.
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter(context.getString(R.string.files)));
            // Below API 23, storage permission is granted at install time, so the load starts
            // directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                backgroundtask(true);
            else {
                if (utils.checkStoragePermission()) {
                    backgroundtask(true);
                } else {
                    linearLayout.addView(setupAskPermission());
                }
            }
        } catch (Exception e) {
            // Any failure during setup is shown as a toast with the exception text.
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
        Log.d("fflog", "under activity created");

    }

    @Override
    public void onDestroyView() {
        // Registered again in onActivityCreated when the view comes back.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        // files_adapter is only set after a non-empty list has been shown, so this is skipped when
        // no grid was ever built.
        if (files_adapter != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(files_adapter.broadcastReceiver);
        super.onDestroyView();
    }

    /**
     * The folder lies under the app_name folder in external storage. For com.whatsapp it is that
     * folder itself; for any other pack it is a subfolder named after the pack. A missing folder
     * gives an empty array, but listFiles can return null, and that null is passed on. The
     * arguments must hold "pack".
     */
    public File[] getFiles() {
        File directory;
        if (getArguments().getString("pack").equals("com.whatsapp")) {
            directory = new File((Environment.getExternalStorageDirectory().getAbsolutePath()), context.getString(R.string.app_name));
        } else {
            directory = new File((Environment.getExternalStorageDirectory().getAbsolutePath()), context.getString(R.string.app_name) + "/" + getArguments().getString("pack"));

        }

        if (!directory.exists())
            return new File[0];

        File[] files;
        try {
            files = directory.listFiles();
        } catch (Exception e) {
            files = new File[0];
        }


        return files;
    }

    /**
     * `showSpinner` true adds a spinner while loading.
     */
    public void backgroundtask(boolean showSpinner) {

        // Each call starts a separate AsyncTask: onPreExecute and onPostExecute run on the UI
        // thread, and doInBackground runs off it.
        new AsyncTask<Void, Void, Void>() {
            // The scan fills these off the UI thread; onPostExecute copies them into the lists
            // the grid reads.
            final List<Toolsfiles_model> found = new ArrayList<>();
            final ArrayList<Boolean> ticks = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (showSpinner) {
                    progressBar = new ProgressBar(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    progressBar.setLayoutParams(params);

                    params.gravity = Gravity.CENTER;

                    linearLayout.addView(progressBar);
                }
            }


            @Override
            protected Void doInBackground(Void... voids) {
                Log.d("fflog", "background");
                try {
                    // Waits 200 ms before scanning; an interrupt is only printed.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {


                    // A null array from getFiles makes this throw. The catch then leaves the list
                    // empty, so the empty view is shown.
                    List<File> files = Arrays.asList(getFiles());
                    // Newest files first
                    Collections.sort(files, new Comparator<File>() {

                        @Override
                        public int compare(File t0, File t1) {
                            // The long difference is clamped to -1, 0 or 1 before the int cast, so
                            // large gaps are never truncated. Example: t1 = 5000 and t0 = 2000
                            // give k = 3000, which becomes 1, so t1 sorts ahead and newer files
                            // come first.
                            long k = t1.lastModified() - t0.lastModified();
                            if (k > 0) {
                                k = 1;
                            } else if (k == 0) {
                                k = 0;
                            } else {
                                k = -1;
                            }
                            return (int) k;
                        }
                    });

                    // The loop's local long size shadows this field from here on.
                    size = files.size();
                    for (int j = 0; j < files.size(); j++) {
                        long size = 0;
                        long sizeMb = 0;
                        // Directories get no row, but they are still counted in the size field.
                        if (!files.get(j).isDirectory()) {
                            String name = files.get(j).getName();
                            // Extension matching is case sensitive, so "A.JPG" is listed as
                            // unknown.
                            if (files.get(j).getName().endsWith(".jpg") || files.get(j).getName().endsWith(".jpeg") || files.get(j).getName().endsWith(".png")) {
                                // Size is worked out in whole KB, and it switches to whole MB only
                                // above 1024 KB. Example: 1,572,864 bytes is 1536 KB, which shows
                                // as "1 MB"; 1,048,576 bytes is exactly 1024 KB, which stays "1024
                                // KB".
                                size = files.get(j).length();
                                size = size / 1024;
                                boolean inKb = true;
                                if (size > 1024) {
                                    sizeMb = size / 1024;
                                    inKb = false;
                                }

                                String filedetail = "";
                                if (inKb) {
                                    filedetail = size + " KB";
                                } else {
                                    filedetail = sizeMb + " MB";

                                }

                                found.add(new Toolsfiles_model(name, "image"
                                        , filedetail, files.get(j), false));


                            } else if (files.get(j).getName().endsWith(".mp4") || files.get(j).getName().endsWith(".3gp")) {
                                size = files.get(j).length();
                                size = size / 1024;
                                boolean inKb = true;
                                if (size > 1024) {
                                    sizeMb = size / 1024;
                                    inKb = false;
                                }

                                String filedetail = "";
                                if (inKb) {
                                    filedetail = size + " KB";
                                } else {
                                    filedetail = sizeMb + " MB";

                                }

                                found.add(new Toolsfiles_model(name, "video"
                                        , filedetail, files.get(j), false));
                            } else {
                                size = files.get(j).length();
                                size = size / 1024;
                                boolean inKb = true;
                                if (size > 1024) {
                                    sizeMb = size / 1024;
                                    inKb = false;
                                }

                                String filedetail = "";
                                if (inKb) {
                                    filedetail = size + " KB";
                                } else {
                                    filedetail = sizeMb + " MB";

                                }

                                found.add(new Toolsfiles_model(name, "unknown"
                                        , filedetail, files.get(j), false));
                            }
                        }
                    }

                    // One unticked flag per row, so the two lists stay the same length.
                    for (int i = 0; i < found.size(); i++) {
                        ticks.add(false);
                    }
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                Log.d("fflog", "on post");
                // The shared lists are refilled in place on the UI thread, so the references held
                // by the adapter stay valid.
                filesList.clear();
                filesList.addAll(found);
                booleanArrayList.clear();
                booleanArrayList.addAll(ticks);
                try {
                    if (filesList != null && filesList.size() > 0) {
                        // Clears the spinner, prompt or old grid first; each load builds a new
                        // RecyclerView and adapter.
                        linearLayout.removeAllViews();
                        recyclerView = new RecyclerView(context);
                        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

                        linearLayout.addView(recyclerView);
                        // The adapter receives the same list objects that this fragment refills on
                        // each load.
                        files_adapter = new ToolsSaverAdapter(context, filesList, 2, booleanArrayList);
                        recyclerView.setAdapter(files_adapter);
                        linearLayout.removeView(progressBar);
                    } else {
                        linearLayout.removeAllViews();
                        // With a non-null root, inflate attaches the layout to that new
                        // LinearLayout and returns the wrapper, so emptView is the wrapper, which
                        // is then sized and centered.
                        LinearLayout emptView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.toolsemptytext, new LinearLayout(context));
                        emptView.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                        emptView.setGravity(Gravity.CENTER);
                        linearLayout.addView(emptView);
                    }

                } catch (Exception e) {
                }

                Log.d("fflog", "below post");
            }
        }.execute();
    }


    /**
     * Broadcasts on the noti_obserb action with the flag as the text "true" or "false" under the
     * same key: true after the prompt is removed, false after it is added.
     */
    public final void sendBroadcast(boolean bool) {
        Intent intent = new Intent(context.getString(R.string.noti_obserb));
        intent.putExtra(context.getString(R.string.noti_obserb), String.valueOf(bool));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Builds a full-size centered wrapper around the inflated permission layout and stores it in
     * permissionLayout so the receiver can remove it later.
     */
    public final LinearLayout setupAskPermission() {
        permissionLayout = new LinearLayout(context);
        permissionLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        permissionLayout.setGravity(Gravity.CENTER);

        // This local shadows the root field. As with the empty view, inflate returns the throwaway
        // parent that now holds the layout.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.toolspermissionlayout, new LinearLayout(context));
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        permissionLayout.addView(linearLayout);

        Button permissionButton = permissionLayout.findViewById(R.id.button);

        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the host Activity's request with code 111, so the result is delivered to
                // the Activity rather than to this fragment.
                ActivityCompat.requestPermissions(utils.context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        111);
            }
        });
        return permissionLayout;
    }
}
