package com.nornetix.recoverplus.messages;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

/**
 * Page "Status saver" and the body of ToolsStatusSaver: the statuses of
 * <storage>/WhatsApp/Media/.Statuses, newest first, in a 2-column grid; without storage
 * permission a prompt, with none an empty view. The "saver" broadcast makes it load again.
 */
public class ToolsFragmentSaver extends Fragment {

    public LinearLayout linearLayout;
    public ToolsSaverAdapter saverAdapter;
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        linearLayout = new LinearLayout(getActivity());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setGravity(Gravity.CENTER);
        return linearLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("saver"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also after the permission dialog closes.
        load();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    public void load() {
        linearLayout.removeAllViews();
        ToolsUtils utils = new ToolsUtils(getActivity());
        if (!utils.checkStoragePermission()) {
            LinearLayout permissionLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.toolspermissionlayout, new LinearLayout(getActivity()));
            permissionLayout.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(utils.context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                }
            });
            linearLayout.addView(permissionLayout);
            return;
        }
        File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "WhatsApp/Media/.Statuses").listFiles();
        List<File> sorted = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        // Newest first
        Collections.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File t0, File t1) {
                return Long.compare(t1.lastModified(), t0.lastModified());
            }
        });
        List<Toolsfiles_model> filesList = new ArrayList<>();
        ArrayList<Boolean> booleanArrayList = new ArrayList<>();
        for (File file : sorted) {
            String name = file.getName();
            String type = name.endsWith(".mp4") ? "video"
                    : name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") ? "image" : null;
            if (type != null) {
                long size = file.length() / 1024;
                filesList.add(new Toolsfiles_model(name, type, size > 1024 ? size / 1024 + " MB" : size + " KB", file, false));
                booleanArrayList.add(false);
            }
        }
        if (filesList.isEmpty()) {
            LinearLayout emptView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.toolsemptytext, new LinearLayout(getActivity()));
            emptView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emptView.setGravity(Gravity.CENTER);
            linearLayout.addView(emptView);
            return;
        }
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        saverAdapter = new ToolsSaverAdapter(getActivity(), filesList, 1, booleanArrayList);
        recyclerView.setAdapter(saverAdapter);
        linearLayout.addView(recyclerView);
    }
}
