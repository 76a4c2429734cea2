package com.nornetix.recoverplus.messages.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.models.Toolstool_model;

import java.util.ArrayList;

/** Grid cells of the tools screens: the icon, and the name below it when it has one. */
public class ToolsToolsAdpater extends BaseAdapter {

    public ArrayList<Toolstool_model> list;
    public Context context;

    public ToolsToolsAdpater(ArrayList<Toolstool_model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.toolstool_item, parent, false);
        }
        Toolstool_model toolstool_model = list.get(position);
        ((ImageView) convertView.findViewById(R.id.image)).setImageResource(toolstool_model.img_id);
        TextView textView = convertView.findViewById(R.id.text);
        textView.setText(toolstool_model.name);
        textView.setVisibility(toolstool_model.name.isEmpty() ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
