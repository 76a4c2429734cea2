/*
 * Feeds a Spinner or list with tool models, each row showing an image loaded by Glide and the
 * model's name. which picks the row layout: 1 selects the spinner item layout, and any other value
 * selects the features list layout. Both layouts need image and text ids, because every row looks
 * them up.
 */
package com.nornetix.recoverplus.messages.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.models.Toolstool_model;

import java.util.List;

public class ToolsSpinnerAdpater extends BaseAdapter {

    public Context context;
    public List<Toolstool_model> list;

    public int which;
    public ToolsSpinnerAdpater(Context context, List<Toolstool_model> list,int which)
    {
        this.context=context;
        this.list=list;
        this.which=which;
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
        // Every item reports id 0, so callers such as onItemSelected in ToolsCoolTextAdapter must
        // tell items apart by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ToolsSpinnerAdpater.Viewholder viewholder;
        // Views are inflated and their children looked up only when convertView is null; recycled
        // views carry their Viewholder in the tag, and getTag reads it back.
        if(convertView==null)
        {
            if(which==1)
            {
                convertView= LayoutInflater.from(context).inflate(R.layout.toolsitem_spinner,parent,false);
            }else
            {
                convertView= LayoutInflater.from(context).inflate(R.layout.toolsitem_features_list,parent,false);
            }

            viewholder=new ToolsSpinnerAdpater.Viewholder();
            viewholder.imageView=convertView.findViewById(R.id.image);
            viewholder.textView=convertView.findViewById(R.id.text);

            convertView.setTag(viewholder);
        }else
        {
            viewholder=(ToolsSpinnerAdpater.Viewholder)convertView.getTag();
        }

        Toolstool_model toolstool_model=list.get(position);
        // Loading a resource id also applies Glide's resource signature
        Glide.with(context).asDrawable().load(toolstool_model.img_id).into(viewholder.imageView);

        viewholder.textView.setText(toolstool_model.name);


        return convertView;
    }

    public class Viewholder{

        public ImageView imageView;
        public TextView textView;
    }
}
