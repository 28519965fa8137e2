/*
 * Process-wide holder, created lazily on first getInstance, that keeps two bitmaps so separate
 * callers can hand them over; each getter returns null until its setter runs, and a later set
 * replaces the earlier one.
 */
package com.syratro.artfotogrid.utils;

import android.graphics.Bitmap;

public class SaveFinalImageBitmap {

    private static SaveFinalImageBitmap instance = null;
    private Bitmap savedFirstBitmap;
    private Bitmap savedSecondBitmap;

    public static SaveFinalImageBitmap getInstance(){
        if(instance == null) {
            instance = new SaveFinalImageBitmap();
        }
        return instance;
    }

    public void setFirstBitmap(Bitmap saveBit){
        savedFirstBitmap = saveBit;
    }

    public Bitmap getFirstBitmap() {
        return savedFirstBitmap;
    }

    public void setSecondBitmap(Bitmap saveBit) {
        savedSecondBitmap = saveBit;
    }

    public Bitmap getSecondBitmap() {
        return savedSecondBitmap;
    }
}
