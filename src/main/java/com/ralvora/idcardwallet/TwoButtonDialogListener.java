/*
 * Callbacks for a two-button dialog: onOk carries a show-always flag, and onCancel carries
 * nothing.
 */
package com.ralvora.idcardwallet;

public interface TwoButtonDialogListener {
    public void onOk(boolean showAlways);

    public void onCancel();
}
