/*
 * Robolectric tests that drive the card screens from an unlocked MainActivity through the Passport
 * category's list and its CardActivity forms. Robolectric does not run activities started for a
 * result. So each test builds the form from the intent the list started and hands the form's
 * result back by hand, which lets the list's reload and close-when-empty logic run. Cards are
 * checked both on screen and by reading the database through a fresh DatabaseHelper.
 */
package com.ralvora.idcardwallet.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvora.idcardwallet.Model.Cardgetset;
import com.ralvora.idcardwallet.R;
import com.ralvora.idcardwallet.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CardTest {

    private MainActivity main;

    /** The Passport category's card list, and the add form it opens by itself while empty. */
    private CardListActivity openPassport() {
        // Keeps MainActivity in main so deleteACard can refresh its tiles later; tile 1 is the
        // Passport category, whose id the tests expect to be "2".
        main = Flow.unlockToMain();
        CategoryTest.tile(main, 1).performClick();
        return Flow.next(main, CardListActivity.class);
    }

    private CardActivity form(Intent intent) {
        // setup runs create, start and resume, so onCreate has read the intent's extras before the
        // test touches the form.
        return Robolectric.buildActivity(CardActivity.class, intent).setup().get();
    }

    private void fill(CardActivity card, String name, String number) {
        ((EditText) card.findViewById(R.id.edt_card_name)).setText(name);
        ((EditText) card.findViewById(R.id.edt_card_number)).setText(number);
    }

    private void returnTo(CardListActivity list, CardActivity card) {
        // getNext removes the pending started-for-result entry, so each form's result is returned
        // only once. The list receives the card's result code, such as RESULT_OK after save, with
        // no data intent.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(list).receiveResult(started.intent, shadowOf(card).getResultCode(), null);
    }

    private CardListActivity passportWithCard(String name, String number) {
        CardListActivity list = openPassport();
        // peek leaves the pending request in place for returnTo to take after the save.
        Intent insert = shadowOf(list).peekNextStartedActivityForResult().intent;
        CardActivity card = form(insert);
        fill(card, name, number);
        Flow.click(card, R.id.btn_save);
        returnTo(list, card);
        return list;
    }

    private int rows(CardListActivity list) {
        // Counts rows through the adapter, which reflects the list it was given, not what is laid
        // out.
        return ((RecyclerView) list.findViewById(R.id.name_list_recyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void cardListOpensFormsReloadsAndClosesWhenEmpty() {
        CardListActivity list = openPassport();
        Intent insert = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertTrue(insert.getBooleanExtra("isforInsert", false));
        assertEquals("2", insert.getStringExtra("categoryId"));
        CardActivity card = form(insert);
        assertEquals("Passport", card.getTitle());
        // Going back without saving leaves the default cancelled result; with no cards stored, the
        // list then finishes.
        card.onBackPressed();
        returnTo(list, card);
        assertTrue(list.isFinishing());

        // A fresh list is opened for the second half, because the first one has finished.
        list = passportWithCard("Passport", "P123");
        assertFalse(list.isFinishing());
        assertEquals(1, rows(list));
        shadowOf(list).clickMenuItem(R.id.insert);
        assertTrue(shadowOf(list).getNextStartedActivity().getBooleanExtra("isforInsert", true));
        RecyclerView view = list.findViewById(R.id.name_list_recyclerview);
        // RecyclerView creates no row views until it is measured and laid out, so this is needed
        // before looking up position 0.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 1000);
        view.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // A default of true makes this fail if the extra is missing, so edit mode must really be
        // requested.
        assertFalse(open.getBooleanExtra("isforInsert", true));
        assertEquals("2", open.getStringExtra("categoryId"));
        assertEquals("Passport", form(open).getTitle());
    }

    @Test
    public void addCardStoresFieldsAndPhoto() throws Exception {
        CardListActivity list = openPassport();
        CardActivity card = form(shadowOf(list).peekNextStartedActivityForResult().intent);
        // Saving with an empty name must only set the field error and keep the form open.
        Flow.click(card, R.id.btn_save);
        assertEquals("Enter card name", ((EditText) card.findViewById(R.id.edt_card_name)).getError());
        assertFalse(card.isFinishing());

        fill(card, "My passport", "P123");
        Flow.click(card, R.id.btn_front);
        ShadowActivity.IntentForResult pick = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // A temp file with four known bytes is returned as the picked image; copyImage opens its
        // file URI through the content resolver.
        File photo = File.createTempFile("front", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(card).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Only the front path is set, so the pager holds one page.
        assertEquals(1, ((ViewPager) card.findViewById(R.id.viewpager)).getAdapter().getCount());
        Flow.click(card, R.id.btn_save);
        returnTo(list, card);

        Cardgetset stored = new DatabaseHelper(card).getcard("2").get(0);
        assertEquals("My passport", stored.getName());
        assertEquals("P123", stored.getNumber());
        assertNull(stored.getBackImage());
        // The stored front path points at a copy whose bytes match the picked file.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(stored.getFrontImage()).toPath()));
        assertEquals(1, rows(list));
    }

    @Test
    public void viewAndEditACard() {
        CardListActivity list = passportWithCard("Passport", "P123");
        Cardgetset stored = new DatabaseHelper(list).getcard("2").get(0);
        // Calls the list's item click handler directly, as the adapter does on a tap.
        list.onClick(stored.getId(), stored.getCategoryId());
        CardActivity card = form(shadowOf(list).peekNextStartedActivityForResult().intent);
        assertEquals("P123", ((EditText) card.findViewById(R.id.edt_card_number)).getText().toString());
        fill(card, "Passport", "P999");
        Flow.click(card, R.id.btn_save);
        returnTo(list, card);
        // getcarddetail takes the id as a string, hence the concatenation.
        assertEquals("P999", new DatabaseHelper(list).getcarddetail("" + stored.getId()).getNumber());
        assertEquals(1, rows(list));
    }

    @Test
    public void deleteACard() {
        CardListActivity list = passportWithCard("Passport", "P123");
        // onResume lets MainActivity refresh the count on the tile, which reads "1" after one
        // card.
        main.onResume();
        assertEquals("1", CategoryTest.text(CategoryTest.tile(main, 1), R.id.txt_size));
        Cardgetset stored = new DatabaseHelper(list).getcard("2").get(0);
        list.onClick(stored.getId(), stored.getCategoryId());
        CardActivity card = form(shadowOf(list).peekNextStartedActivityForResult().intent);
        Flow.click(card, R.id.btn_delete);
        // Delete finishes the form at once, before its result is handed back.
        assertTrue(card.isFinishing());
        returnTo(list, card);
        assertTrue(new DatabaseHelper(list).getcard("2").isEmpty());
        // Deleting the only card empties the category, so the list closes when it receives the
        // result.
        assertTrue(list.isFinishing());
        main.onResume();
        assertEquals("0", CategoryTest.text(CategoryTest.tile(main, 1), R.id.txt_size));
    }
}
