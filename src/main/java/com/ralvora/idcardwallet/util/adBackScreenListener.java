/*
 * A single no-argument callback; the class that implements it decides what follows.
 */
package com.ralvora.idcardwallet.util;

/**
 * Called by MainActivity.BackScreen() when the back-screen ad is done.
 */
public interface adBackScreenListener {
    void BackScreen();
}
