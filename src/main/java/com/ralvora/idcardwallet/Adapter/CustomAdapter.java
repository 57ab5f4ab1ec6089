/*
 * Binds a list of Cardgetset to rows showing name and number, and forwards taps to a
 * RecyclerItemClick. The adapter keeps no data of its own: the item count and the bound rows
 * always read the caller's list. To refresh, the caller changes that list and notifies the
 * adapter. A click listener is set each time a row is bound and captures that row's card, so a
 * recycled view always reports the card it currently shows.
 */
package com.ralvora.idcardwallet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvora.idcardwallet.Model.Cardgetset;
import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.RecyclerItemClick;

import java.util.List;

/**
 * Lists the cards of one category by name and number. A tap hands the card's id and its category
 * id to the RecyclerItemClick.
 */
public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
    Context context;
    List<Cardgetset> cardgetsets;
    /**
     * Receives the card id and category id of a tapped row; it must be non-null before any row is
     * tapped.
     */
    RecyclerItemClick recyclerItemClick;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_card_name, txt_card_number;

        public MyViewHolder(View view) {
            super(view);
            txt_card_name = view.findViewById(R.id.txt_card_name);
            txt_card_number = view.findViewById(R.id.txt_card_number);
        }
    }

    /**
     * Keeps the caller's list itself, so refilling it and notifying shows the new cards.
     */
    public CustomAdapter(Context context, List<Cardgetset> cardgetsets, RecyclerItemClick recyclerItemClick) {
        this.context = context;
        this.cardgetsets = cardgetsets;
        this.recyclerItemClick = recyclerItemClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Looked up by position at bind time, so the list must not shrink without the adapter
        // being notified.
        final Cardgetset card = cardgetsets.get(position);
        holder.txt_card_name.setText(card.getName());
        holder.txt_card_number.setText(card.getNumber());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category id is passed back as the string held on the card.
                recyclerItemClick.onClick(card.getId(), card.getCategoryId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cardgetsets.size();
    }
}
