/*
 * Lists card categories in a RecyclerView, one row per CategoryRowModel. Each row shows the
 * category's icon from its image type, its name, and the number of cards the database holds under
 * its id. Tapping a row opens CardListActivity for that category. Long-pressing offers a delete
 * dialog that removes the category from the database and from categoryList, then redraws. The list
 * passed to the constructor is kept by reference, so those removals are seen by its other holders
 * too.
 */
package com.ralvora.idcardwallet.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvora.idcardwallet.Activity.CardListActivity;
import com.ralvora.idcardwallet.Model.CategoryRowModel;
import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.database.DatabaseHelper;
import com.ralvora.idcardwallet.util.Constans;

import java.util.ArrayList;
import java.util.List;

public class CallAdapter extends RecyclerView.Adapter<CallAdapter.MyViewHolder> {
    Context con;
    Animation push_animation;
    DatabaseHelper databaseHelper;
    /**
     * Backing rows. getItemCount and every bind and listener index into this list, so changing it
     * elsewhere needs a matching notify call on this adapter.
     */
    public List<CategoryRowModel> categoryList;
    /**
     * Holds one row's views, looked up once when the row is inflated so that later binds don't
     * search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView img_delete, img_card;
        public TextView txt_cat,txt_size;
        public RelativeLayout rel_card;
        public MyViewHolder(View view) {
            super(view);
            txt_cat = view.findViewById(R.id.txt_cat);
            txt_size = view.findViewById(R.id.txt_size);
            img_delete= view.findViewById(R.id.img_delete);
            img_card= view.findViewById(R.id.img_card);
            rel_card= view.findViewById(R.id.rel_card);

        }
    }

    /**
     * Stores the caller's list itself rather than a copy. The database helper is created later, in
     * each bind.
     */
    public CallAdapter(Context con, ArrayList<CategoryRowModel> categoryList) {
        this.categoryList = categoryList;
        this.con = con;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
        // Passing the parent still lets the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_list_row, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every branch, including the final else, sets the same background, so all rows look alike
        // whatever their position.
        if (position == 0) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else if (position == 1) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else if (position == 2) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else if (position == 3) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else if (position == 4) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else if (position == 5) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else if (position == 6) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else if (position == 7) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else if (position == 8) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else if (position == 9) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else if (position == 10) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else if (position == 11) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else if (position == 12) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else if (position == 13) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else if (position == 14) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else if (position == 15) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        }else if (position == 16) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        }else if (position == 17) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        }else if (position == 18) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        }else if (position == 19) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        }else if (position == 20) {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        } else {
            holder.rel_card.setBackgroundResource(R.drawable.apun);
        }
        // A fresh helper is made on every bind and kept in the field, replacing the previous one.
        databaseHelper=new DatabaseHelper(con);
        holder.img_card.setImageResource(Constans.getImageUsingType(categoryList.get(position).getImageType()));
        // The card count is the size of the list that getcard returns for the category id passed
        // as a string. The "" + turns the int into text, since setText with a bare int would look
        // it up as a string resource id.
        holder.txt_size.setText("" + databaseHelper.getcard("" + categoryList.get(position).getId()).size());
        holder.rel_card.setTag(Integer.valueOf(position));
        // The listeners capture this bind's position, so they stay correct only as long as rows
        // are rebound whenever the list changes.
        holder.rel_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(con, CardListActivity.class);
                intent.putExtra("card", String.valueOf(categoryList.get(position).getId()));
                Log.d("valueOfCard", String.valueOf(categoryList.get(position).getId()));
                intent.putExtra("cardget", categoryList.get(position).getName());
                // With CLEAR_TOP, if CardListActivity is already on the back stack, the activities
                // above it are closed so it comes to the front instead of another copy piling on
                // top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                con.startActivity(intent);
            }
        });

        holder.txt_cat.setText(categoryList.get(position).getName());
        holder.rel_card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final Dialog dialog = new Dialog(con);
                dialog.setContentView(R.layout.delete_dialog);
                // A transparent window background lets the delete_dialog layout's own shape show
                // instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                TextView txtdeleteOk = dialog.findViewById(R.id.buttonokdelete);
                txtdeleteOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                       DatabaseHelper databaseHelper=new DatabaseHelper(con);
                        // The database row is deleted first, then the list entry at the same
                        // position. With the list now shorter, notifyDataSetChanged rebinds every
                        // row so their captured positions shift; for example, deleting index 2 of
                        // 5 moves the old index 3 row to index 2.
                        databaseHelper.deletecategory(categoryList.get(position).getId());
                       categoryList.remove(position);
                       notifyDataSetChanged();

                       dialog.dismiss();
                    }
                });
                TextView txtdeleteCancel = dialog.findViewById(R.id.buttoncanceldelete);
                txtdeleteCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so the row's click listener does not
                // also open CardListActivity.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Decodes a whole byte array into a Bitmap. BitmapFactory returns null when the bytes are not
     * a decodable image, and a null array throws on its length.
     */
    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

}
