/*
 * One mutable static field shared by every screen; it starts out empty.
 */
package com.ralvora.idcardwallet.preference;

/**
 * Holds the password typed on PasswordScreenActivity until ConfirmPasswordActivity compares it.
 */
public class Helper {
    public static String pwd_string = "";
}
