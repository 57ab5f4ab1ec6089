/*
 * Supplies views for a list of integer map entries, inflating activity_list_img for each position
 * without reusing recycled views.
 */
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
 * The category picture spinner's adapter: one image per entry. Only each entry's value is read, as
 * a drawable resource id.
 */
public class List_ImageAdapter extends BaseAdapter {
    Context context;
    ArrayList<Map.Entry<Integer,Integer>> images;
    LayoutInflater inflater;

    public List_ImageAdapter(Context applicationContext, ArrayList<Map.Entry<Integer,Integer>> images) {
        this.context = applicationContext;
        this.images=images;

        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * getItem always yields null and getItemId always 0, so callers learn which picture was picked
     * only by indexing images with the position.
     */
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
        // A fresh row is inflated on every call and the passed view is not reused. Inflating with
        // a null parent means the layout's root params are dropped.
        view = inflater.inflate(R.layout.activity_list_img, null);
        ImageView icon = view.findViewById(R.id.list_img);
        icon.setImageDrawable(context.getResources().getDrawable(images.get(i).getValue()));
        return view;
    }
}
