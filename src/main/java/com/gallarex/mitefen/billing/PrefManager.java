/*
 * Stores one VIP flag in a private SharedPreferences file named FACE_VIP, using one editor that
 * the constructor creates and every setVip call reuses.
 */
package com.gallarex.mitefen.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    SharedPreferences pref;

    SharedPreferences.Editor editor;

    Context _context;

    // shared pref mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "FACE_VIP";


    private static final String IS_VIP = "IS_VIP";

    @SuppressLint("CommitPrefEdits")
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setVip(boolean isOpen) {
        editor.putBoolean(IS_VIP, isOpen);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.commit();
    }

    public boolean getVip() {
        // Returns false until setVip has stored a value.
        return pref.getBoolean(IS_VIP, false);
    }


}
