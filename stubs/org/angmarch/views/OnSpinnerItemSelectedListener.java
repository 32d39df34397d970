// Stand-in for the NiceSpinner library (org.angmarch.views), not the real one: written from this app's calls.
package org.angmarch.views;

import android.view.View;

/** Told when the user picks an item from a NiceSpinner's drop-down list. */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
