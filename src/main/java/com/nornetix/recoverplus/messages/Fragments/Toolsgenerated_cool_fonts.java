/*
 * Shows generated cool texts in a RecyclerView using the same adapter class as the favourites
 * list, but in mode 2 and with "Make Favourite" in place of "Remove" in its options menu. All
 * setup happens in onActivityCreated, and cool_data starts empty here.
 */
package com.nornetix.recoverplus.messages.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.Adapters.ToolsCoolTextAdapter;
import com.nornetix.recoverplus.messages.Tools.ToolsTextGenerator;
import com.nornetix.recoverplus.messages.models.Toolstool_model;

import java.util.ArrayList;
import java.util.List;

public class Toolsgenerated_cool_fonts extends Fragment {
    public Context context;
    public ToolsCoolTextAdapter coolTextAdapter;
    public ToolsTextGenerator textGenerator;
    public ArrayList<String> cool_data;
    public List<Toolstool_model> list;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.toolsrecycle_view, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list = new ArrayList<>();
        cool_data = new ArrayList<>();
        textGenerator = new ToolsTextGenerator();
        // Same order as the favourites menu, so index 3 is "Make Favourite" here where the
        // favourites list has "Remove".
        list.add(new Toolstool_model("Select option", R.drawable.down_arrow));
        list.add(new Toolstool_model("WhatsApp", R.drawable.whatsgreen));
        list.add(new Toolstool_model("More Sharing", R.drawable.sharered));
        list.add(new Toolstool_model("Make Favourite", R.drawable.heart_icon));
        list.add(new Toolstool_model("Copy", R.drawable.copy));
        RecyclerView recyclerView = getView().findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Mode 2 with cool_data, which is still empty at this point, so the list shows no rows
        // when first attached.
        coolTextAdapter = new ToolsCoolTextAdapter(cool_data, context, list, 2);
        recyclerView.setAdapter(coolTextAdapter);
    }

}
