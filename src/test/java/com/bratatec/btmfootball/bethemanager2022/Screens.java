package com.bratatec.btmfootball.bethemanager2022;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;

/** Small steps over the club-management screens, shared by their job tests. */
final class Screens {
    private Screens() {}

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Whether a row's view shows within the row (it and each parent up to the row visible); the row need not be on screen. */
    static boolean seen(View view, View row) {
        // The row itself is never checked, and view must lie inside row, since the walk stops only
        // on reaching it.
        for (View v = view; v != row; v = (View) v.getParent()) if (v.getVisibility() != View.VISIBLE) return false;
        return true;
    }

    /** "7,500,000" → 7500000. */
    static long money(String shown) {
        // Everything but digits and minus is dropped, so any grouping sign or currency sign goes.
        // A decimal point goes too: "1.50" → 150.
        return Long.parseLong(shown.replaceAll("[^0-9-]", ""));
    }

    /** Taps a tab of the screen's bottom bar and lets its fragment show. */
    static void tab(Activity screen, int item) {
        ((BottomNavigationView) screen.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        // Idling the main looper runs the posted fragment change before the caller reads its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row `i` of a list as the list draws it. */
    static View row(Activity screen, int list, int i) {
        ListView view = screen.findViewById(list);
        // A fresh row built by the adapter with no recycled view, so rows off screen can be read
        // too.
        return view.getAdapter().getView(i, null, view);
    }

    /** Taps row `i` of a RecyclerView the way a finger does (scrolling it into view first). */
    static void tap(RecyclerView list, int i) {
        list.scrollToPosition(i);
        // The scroll is laid out on the looper. Before idling, the holder for `i` may not exist.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(i).itemView;
        // The touch lands 5 px inside the row's top-left corner, in the list's own coordinates.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down at the same point 10 ms later, so the list sees a tap, not a drag or a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The hub opened again on the running save (as after coming back to it). */
    static MainMenu_2022 hubAgain(Activity from) throws Exception {
        return Careers.hub(Robolectric.buildActivity(MainMenu_2022.class).setup().get());
    }
}
