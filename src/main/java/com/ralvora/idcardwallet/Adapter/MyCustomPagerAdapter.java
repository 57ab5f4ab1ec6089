/*
 * Pages through image files by path in a ViewPager. Each page inflates the item layout, decodes
 * the file into its ImageView and attaches PhotoViewAttacher for zooming. The page view itself
 * serves as the page key.
 */
package com.ralvora.idcardwallet.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.ralvora.idcardwallet.R;

import java.util.ArrayList;

public class MyCustomPagerAdapter extends PagerAdapter {
 Context context;
 private ArrayList<String> IMAGES;
 LayoutInflater layoutInflater;
 public MyCustomPagerAdapter(Context context, ArrayList<String> IMAGES) {
  this.context = context;
  this.IMAGES=IMAGES;
  layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 }
 @Override
 public int getCount() {
  return IMAGES.size();
 }
 @Override
 public boolean isViewFromObject(View view, Object object) {
  // Both this check and destroyItem cast the key to LinearLayout, so the item layout's root must
  // be a LinearLayout or they throw ClassCastException.
  return view == ((LinearLayout) object);
 }
 @Override
 public Object instantiateItem(ViewGroup container, int position) {
  View itemView = layoutInflater.inflate(R.layout.item, container, false);
  ImageView imageView = itemView.findViewById(R.id.imageView);
  // decodeFile returns null for a missing or unreadable path, which leaves the page blank rather
  // than failing.
  imageView.setImageBitmap(BitmapFactory.decodeFile(IMAGES.get(position)));
  new PhotoViewAttacher(imageView).update();
  container.addView(itemView);
  return itemView;
 }
 @Override
 public void destroyItem(ViewGroup container, int position, Object object) {
  container.removeView((LinearLayout) object);
 }
}
