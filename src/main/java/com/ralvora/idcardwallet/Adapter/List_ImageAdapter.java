package com.ralvora.idcardwallet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvora.idcardwallet.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Grid or list adapter showing one image per entry in styles. Only each entry's value is read, as
 * a drawable resource id.
 */
public class List_ImageAdapter extends BaseAdapter {
    Context context;
    int[] position;
    ArrayList<Map.Entry<Integer,Integer>> styles;
    LayoutInflater inflter;

    public List_ImageAdapter(Context applicationContext, ArrayList<Map.Entry<Integer,Integer>> styles) {
        this.position = position;
        this.context = applicationContext;
        this.styles=styles;

        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return styles.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.activity_list_img, null);
        ImageView icon = (ImageView) view.findViewById(R.id.list_img);
        // The entry value must be a valid drawable id, or the resource lookup throws.
        icon.setImageDrawable(context.getResources().getDrawable(styles.get(i).getValue()));
        return view;
    }
}
