/*
 * Shows the third entry of the shared Utils.Big_native list as a promo page, with its icon loaded
 * through Glide, its title and description, a fixed rating text and an install button. The button
 * opens the entry's app_link when the device is online and shows a toast otherwise. If the list is
 * null or holds fewer than three entries, the inflated layout is returned with its default
 * contents.
 */
package com.nornetix.recoverplus.More;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.Utils;

public class ThreeFragment extends Fragment {

    public ThreeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.viewpager_top_view, container, false);

        ImageView img_logo = view.findViewById(R.id.img_logo);
        TextView txt_title = view.findViewById(R.id.txt_title);
        TextView txt_star = view.findViewById(R.id.txt_star);
        Button txt_install = view.findViewById(R.id.txt_install);
        TextView txt_description = view.findViewById(R.id.txt_description);

        // A null list takes the empty branch, so the page keeps the layout's defaults.
        if (Utils.Big_native == null) {

        } else {

            // Index 2 is read only when the list holds at least three entries. With fewer, the page
            // also stays at its defaults.
            if (Utils.Big_native.size() > 2) {
                Glide.with(getActivity()).load(Utils.Big_native.get(2).native_icon).into(img_logo);
                txt_title.setText(Utils.Big_native.get(2).native_title);
                txt_description.setText(Utils.Big_native.get(2).native_desc);
                // The rating is fixed text and is not read from the entry.
                txt_star.setText("4.4");

                txt_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Connectivity is checked at click time, not when the view is built.
                        if (Utils.isOnline(getActivity())) {
                            try {

                                // The link is read from the list as it stands at click time, so a
                                // changed list changes the target. Any exception from parsing or
                                // from starting the activity is caught and ignored, so the click
                                // then does nothing.
                                Uri uri = Uri.parse(Utils.Big_native.get(2).app_link);

                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // NEW_TASK starts the viewer in its own task rather than on top of
                                // this activity's stack.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                            } catch (Exception e) {
                            }
                        } else {
                            Toast.makeText(getActivity(), "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }

        }
        return view;
    }
}
