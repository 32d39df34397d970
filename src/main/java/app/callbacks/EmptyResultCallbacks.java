/*
 * Supplies do-nothing bodies for the d_2 callback methods, so a subclass can override only the
 * results it handles while other status, Bundle or DataHolder deliveries are dropped.
 */
package app.callbacks;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;

import app.callbacks.d_2;

/**
 * Each override returns without reading its arguments, so no DataHolder passed in is read or
 * closed here.
 */
public class EmptyResultCallbacks extends d_2 {
    @Override public void a1(int statusCode, String text) {}
    @Override public void d1(int statusCode, Bundle bundle) {}
    @Override public void e3(int statusCode, String text) {}
    @Override public void h1(DataHolder dataHolder) {}
    @Override public void p5(DataHolder dataHolder, DataHolder otherDataHolder) {}
    @Override public void Q5(DataHolder dataHolder) {}
    @Override public void H1(DataHolder dataHolder) {}
    @Override public void I5(DataHolder dataHolder, f4.a_2 value) {}
    @Override public void Q2(DataHolder dataHolder) {}
    @Override public void V4(DataHolder dataHolder) {}
    /**
     * This callback takes no arguments and, like the others, has no effect.
     */
    @Override public void k() {}
    @Override public void O(int statusCode) {}
    @Override public void C5(int statusCode, boolean flag) {}
    /**
     * All five arguments of this callback are ignored.
     */
    @Override public void x2(DataHolder dataHolder, String text, f4.a_2 firstValue, f4.a_2 secondValue, f4.a_2 thirdValue) {}
    @Override public void i1(int statusCode, r4.a_2 value) {}
    @Override public void N3(DataHolder dataHolder) {}
    @Override public void e6(DataHolder dataHolder) {}
    @Override public void b6(DataHolder dataHolder) {}
    @Override public void c3(DataHolder dataHolder) {}
    @Override public void s2(DataHolder dataHolder) {}
    @Override public void h4(DataHolder dataHolder) {}
}
