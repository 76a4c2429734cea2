package com.nornetix.recoverplus.Creation.Fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.Creation.Adpter.NewFolderImageAdeapter;
import com.nornetix.recoverplus.Creation.GalleryData;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.StatusLists;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Video tab: shows .mp4 files under the app's status video folder in a two-column grid.
 */
public class VideoFragment extends Fragment {
    /**
     * Static and shared with the adapter; it is refilled on every onViewCreated.
     */
    public static List<GalleryData> newList = new ArrayList();
    public ArrayList<GalleryData> foundFiles;
    public LinearLayout lin_noimage;
    public String lastFoundPath;
    public TextView no_imag;
    public ImageView noimggggg;

    /**
     * Depth-first walk through all subfolders. A null from listFiles yields an empty list for that
     * folder. Matching is case-sensitive, so "a.MP4" is skipped. Sets lastFoundPath to the last matched
     * path.
     */
    public final ArrayList<GalleryData> imageReader(File root) {
        ArrayList<GalleryData> arrayList = new ArrayList();
        File[] listFiles = root.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.isDirectory()) {
                    arrayList.addAll(imageReader(file));
                } else if (file.getName().endsWith(".mp4")) {
                    GalleryData galleryData = new GalleryData();
                    galleryData.file = file;
                    file.getPath();
                    // onViewCreated uses lastFoundPath, not the list size, to choose the empty state.
                    this.lastFoundPath = file.getPath();
                    arrayList.add(galleryData);
                }
            }
        }
        return arrayList;
    }

    /**
     * The first scan may run before storage access is granted; once the permission dialog closes
     * with a grant, a tab that found nothing scans again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (lastFoundPath == null && StatusLists.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            onViewCreated(getView(), null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.creation_recycle, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        String[] PERMISSIONS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // requestPermissions returns before the user answers, so the scan below runs with the
        // access granted at this moment; onResume scans again after a grant.
        if (!StatusLists.hasPermissions(getActivity(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    PERMISSIONS,
                    1
            );
        }

        RecyclerView recycle = view.findViewById(R.id.listview);
         lin_noimage = view.findViewById(R.id.lin_noimage);
         no_imag = view.findViewById(R.id.no_imag);
         noimggggg = view.findViewById(R.id.noimggggg);
        recycle.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Built from two string resources, for example "<external
        // root>/<app_name>/<status_video>".
        String ROOT_SOURCE_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name) + "/" + getResources().getString(R.string.status_video);
        this.foundFiles = new ArrayList<>();

        File rootDir = new File(ROOT_SOURCE_PATH);
        System.out.println("file12==" + rootDir);


        this.foundFiles = imageReader(rootDir);


        // Clearing before addAll makes the static list hold exactly this scan's results.
        newList.clear();
        newList.addAll(this.foundFiles);

        if (this.lastFoundPath == null) {
            lin_noimage.setVisibility(View.VISIBLE);

            no_imag.setText("Not Video Found");
            noimggggg.setBackground(getResources().getDrawable(R.drawable.reno_video));
        } else {
            lin_noimage.setVisibility(View.GONE);
            Log.e("asaaaaa", "a " + newList.size());
            // Newest first by modification time; listFiles promises no order.
            Collections.sort(newList, (g1, g2) -> Long.compare(g2.file.lastModified(), g1.file.lastModified()));
            NewFolderImageAdeapter newFolderImageAdeapter = new NewFolderImageAdeapter(getContext(), newList);
            recycle.setAdapter(newFolderImageAdeapter);
            newFolderImageAdeapter.notifyDataSetChanged();
        }




    }
}
