/*
 * Shows a grid of seven tools and opens the matching activity when an item is tapped.
 * onActivityCreated builds one Toolstool_model per tool from two parallel arrays, hands them to
 * ToolsToolsAdpater, and maps the tapped position straight to an activity through a switch. The
 * grid order and the switch cases must stay aligned: adding, removing or reordering a tool means
 * changing the arrays and the cases together.
 */
package com.nornetix.recoverplus.messages.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.Adapters.ToolsToolsAdpater;
import com.nornetix.recoverplus.messages.ToolsBlankMessage;
import com.nornetix.recoverplus.messages.ToolsCoolTexts;
import com.nornetix.recoverplus.messages.ToolsMsgSend;
import com.nornetix.recoverplus.messages.ToolsQuickReply;
import com.nornetix.recoverplus.messages.ToolsStatusSaver;
import com.nornetix.recoverplus.messages.ToolsTextRepeater;
import com.nornetix.recoverplus.messages.models.Toolstool_model;

import java.util.ArrayList;

public class ToolstoolsfFragment extends Fragment {
    public Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is stored so that the click listener can start activities from it.
        this.context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.toolssmart_tools_view, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Captioning the Grid View
        GridView gridView = getView().findViewById(R.id.grid);
        // tools and icon_tools must have the same length (7) and order; entry i becomes grid
        // position i, which selects case i below.
        String[] tools = {"Status saver", "msg unsaved number", "Quick Reply", "Cool text", "Text repeater", "Blank Message", "Search Profile"};
        int[] icon_tools = {R.drawable.saver, R.drawable.send_icon, R.drawable.chaat, R.drawable.text_icon, R.drawable.repeater, R.drawable.blank, R.drawable.search};
        ArrayList<Toolstool_model> cool_model_arraylist = new ArrayList<>();
        for (int i = 0; i < tools.length; i++) {
            Toolstool_model toolstool_model = new Toolstool_model(tools[i], icon_tools[i]);
            cool_model_arraylist.add(toolstool_model);
        }
        gridView.setAdapter(new ToolsToolsAdpater(cool_model_arraylist, context));

        //clicking into grid item
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("saveddata", "true");
                switch (position) {
                    case 0:
                        // The status saver is opened with the extra "all" set to "all".
                        Intent intent = new Intent(context, ToolsStatusSaver.class);
                        intent.putExtra("all", "all");
                        context.startActivity(intent);
                        break;
                    case 1:
                        // Opens ToolsMsgSend with no extras; case 6 opens the same activity with
                        // an extra added.
                        context.startActivity(new Intent(context, ToolsMsgSend.class));
                        break;
                    case 2:
                        context.startActivity(new Intent(context, ToolsQuickReply.class));
                        break;
                    case 3:
                        context.startActivity(new Intent(context, ToolsCoolTexts.class));
                        break;
                    case 4:
                        context.startActivity(new Intent(context, ToolsTextRepeater.class));
                        break;
                    case 5:
                        context.startActivity(new Intent(context, ToolsBlankMessage.class));
                        break;
                    case 6:
                        // The search tool reuses ToolsMsgSend and differs from case 1 only by the
                        // int extra "search" = 1. Positions above 6 match no case and do nothing.
                        try {
                            Intent searches = new Intent(context, ToolsMsgSend.class);
                            searches.putExtra("search", 1);
                            context.startActivity(searches);
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });

    }
}
