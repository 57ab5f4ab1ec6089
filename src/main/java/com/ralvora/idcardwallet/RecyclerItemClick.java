/*
 * Callback that reports a tapped card's id and its category id.
 */
package com.ralvora.idcardwallet;

public interface RecyclerItemClick {
    void onClick(int cardId, String categoryId);
}
