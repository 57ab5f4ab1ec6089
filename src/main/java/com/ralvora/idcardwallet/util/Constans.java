/*
 * Forwards image type lookups to MainActivity's static map, so it needs no instance or state.
 */
package com.ralvora.idcardwallet.util;

import com.ralvora.idcardwallet.Activity.MainActivity;

public class Constans {
    /**
     * The category picture of an image type, from MainActivity's image map.
     */
    public static int getImageUsingType(int type) {
        return MainActivity.getEntryUIChooseImageByKey(type);
    }
}
