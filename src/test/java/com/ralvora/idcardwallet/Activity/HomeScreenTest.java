/*
 * Robolectric tests of the launcher screen CheckWallet: its toolbar menu, ad view and four tiles,
 * back finishing it, and the intents started by the Wallet, Rate us, Share and More apps tiles.
 * Each test starts from Flow.launch and reads started intents from the activity's shadow.
 */
package com.ralvora.idcardwallet.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.ralvora.idcardwallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeShowsToolbarAdAndTilesAndBackLeaves() {
        CheckWallet home = Flow.launch();
        assertEquals("Settings", ((androidx.appcompat.widget.Toolbar) home.findViewById(R.id.app_toolbar))
                .getMenu().findItem(R.id.action_settings).getTitle());
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
        for (int tile : new int[]{R.id.chkwallet, R.id.rateus, R.id.shareapp, R.id.moreapps}) {
            assertTrue(home.findViewById(tile).isShown());
        }
        // Back on the home screen finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void walletOpensAddPinAtOnceWithoutAnAd() {
        CheckWallet home = Flow.launch();
        Flow.click(home, R.id.chkwallet);
        // next asserts that the very first intent started is AddpinActivity, so no other screen,
        // such as an ad, came first.
        Flow.next(home, AddpinActivity.class);
    }

    @Test
    public void rateUsOpensTheMarketAndFallsBackToTheStorePage() throws Exception {
        CheckWallet home = Flow.launch();
        Flow.click(home, R.id.rateus);
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.ralvora.idcardwallet", market.getDataString());

        // no store app, only a browser: the market link is not handled
        ComponentName browser = new ComponentName("example.browser", "example.browser.Browse");
        // An implicit startActivity resolves only to filters with the default category, so without
        // it the browser would match nothing.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities(true), starting an intent that no activity resolves throws
        // ActivityNotFoundException; the filter takes only https VIEW intents, so the market link
        // now fails and the fallback runs.
        shadowOf(home.getApplication()).checkActivities(true);
        Flow.click(home, R.id.rateus);
        // The second tap starts the https store page, which the browser filter does resolve.
        assertEquals("https://play.google.com/store/apps/details?id=com.ralvora.idcardwallet",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOffersTheAppTextAndLink() {
        CheckWallet home = Flow.launch();
        Flow.click(home, R.id.shareapp);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Share wraps a plain-text ACTION_SEND intent in a chooser titled Share via; the inner
        // intent is read back from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ralvora.idcardwallet"));
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        CheckWallet home = Flow.launch();
        Flow.click(home, R.id.moreapps);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().contains("store/apps/developer?id="));
    }
}
