/*
 * Robolectric tests of the category grid on MainActivity, reached through Flow.unlockToMain after
 * PIN 1234 is set and entered. The helpers read the grid: tile forces a layout so view holders
 * exist, text and picture read a tile's label and the resource its image came from, and grid
 * counts adapter items. The tests cover the twelve default categories and that they are stored
 * only once, opening a category's card list, adding a category from the menu or the round button
 * with a picture chosen in the spinner, and deleting by long press through a confirm dialog.
 */
package com.ralvora.idcardwallet.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    static View tile(MainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        // Until the RecyclerView is measured and laid out it has bound no view holders, so
        // findViewHolderForAdapterPosition would return null; the 10000-pixel height gives room to
        // lay out tiles far down the list, such as position 12.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 10000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int picture(View tile) {
        // getCreatedFromResId is Robolectric's record of the drawable resource that built the
        // image, so tiles are compared by R.drawable ids rather than by pixels.
        return shadowOf(((ImageView) tile.findViewById(R.id.img_card)).getDrawable()).getCreatedFromResId();
    }

    private int grid(MainActivity main) {
        return ((RecyclerView) main.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void defaultCategoriesAreStoredOnceAndOpenTheirCards() {
        MainActivity main = Flow.unlockToMain();
        // A first run shows twelve defaults: tile 0 is Driving License with 0 cards, and tile 11
        // carries the voting picture.
        assertEquals(12, grid(main));
        View first = tile(main, 0);
        assertEquals("Driving License", text(first, R.id.txt_cat));
        assertEquals("0", text(first, R.id.txt_size));
        assertEquals(R.drawable.driving_card, picture(first));
        assertEquals(R.drawable.voting_card, picture(tile(main, 11)));

        // A second MainActivity on the same database still shows 12, and the table holds 12 rows,
        // so the defaults are not added again on a later start.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(12, grid(again));
        assertEquals(12, new DatabaseHelper(main).getcategory().size());

        // Tapping the second tile (Passport) starts the card list with "2" under card and the
        // category name under cardget.
        tile(main, 1).performClick();
        Intent cards = shadowOf(main).getNextStartedActivity();
        assertEquals(CardListActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("2", cards.getStringExtra("card"));
        assertEquals("Passport", cards.getStringExtra("cardget"));
    }

    @Test
    public void addCategoryWithChosenPicture() {
        MainActivity main = Flow.unlockToMain();
        shadowOf(main).clickMenuItem(R.id.action_add);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel_dialog).getVisibility());
        // Add with an empty title keeps the dialog open and only shows a toast.
        Flow.click(main, R.id.btn_add);
        assertEquals("Enter card title..", ShadowToast.getTextOfLatestToast());

        Spinner pictures = main.findViewById(R.id.spin_image);
        // The spinner offers 13 pictures; the last, index 12, gives others_card, and it is stored
        // as image type 13, the index plus one.
        assertEquals(13, pictures.getAdapter().getCount());
        pictures.setSelection(12);
        // Spinner selection callbacks are posted to the main looper, so idling lets the choice
        // land before add reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.edt_category)).setText("Library");
        Flow.click(main, R.id.btn_add);
        // A valid add hides the dialog and the grid grows from 12 to 13 at once.
        assertEquals(View.GONE, main.findViewById(R.id.rel_dialog).getVisibility());
        assertEquals(13, grid(main));
        View added = tile(main, 12);
        assertEquals("Library", text(added, R.id.txt_cat));
        assertEquals(R.drawable.others_card, picture(added));
        assertEquals(13, new DatabaseHelper(main).getcategory().get(12).getImageType());
    }

    @Test
    public void roundButtonAddsWithChosenPictureToo() {
        MainActivity main = Flow.unlockToMain();
        Flow.click(main, R.id.fab); // before the menu was ever used
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel_dialog).getVisibility());
        ((Spinner) main.findViewById(R.id.spin_image)).setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.edt_category)).setText("Gym");
        Flow.click(main, R.id.btn_add);
        // Spinner index 4 gives the credit_card picture on the new thirteenth tile, so the round
        // button honours the chosen picture as the menu does.
        assertEquals(R.drawable.credit_card, picture(tile(main, 12)));
    }

    @Test
    public void longPressDeletesOnOkOnly() {
        MainActivity main = Flow.unlockToMain();
        // A long press opens a confirm dialog; its cancel button leaves all 12 categories.
        tile(main, 0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttoncanceldelete).performClick();
        assertEquals(12, grid(main));

        tile(main, 0).performLongClick();
        // OK removes Driving License from both the database and the grid, so Passport moves up to
        // position 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonokdelete).performClick();
        assertEquals(11, grid(main));
        assertEquals("Passport", new DatabaseHelper(main).getcategory().get(0).getName());
        assertEquals("Passport", text(tile(main, 0), R.id.txt_cat));
        // No activity was started, so the long press did not also act as a click that opens the
        // card list.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
