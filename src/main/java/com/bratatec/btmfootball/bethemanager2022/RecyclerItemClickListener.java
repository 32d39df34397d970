/*
 * Turns single taps on RecyclerView items into onItemClick calls that carry the tapped child view
 * and its adapter position, while scrolling and other touch handling stay with the RecyclerView.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener
{
    GestureDetector gestureDetector;
    private OnItemClickListener listener;
    public interface
    OnItemClickListener
    {
        public void onItemClick(View view, int position);
    }
    public
    RecyclerItemClickListener(Context context, OnItemClickListener listener)
    {
        this.listener = listener;
        // The detector reports true only for the up event of a single tap, which is what counts as
        // a click.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e)
    {
        View childView = view.findChildViewUnder(e.getX(),e.getY());
        // Short-circuiting means events with no child under the finger, or with no listener set,
        // never reach the detector. The position can be RecyclerView.NO_POSITION (-1) when the
        // child has no adapter position.
        if(childView!=null && listener!=null && gestureDetector.onTouchEvent(e)){
            listener.onItemClick(childView,view.getChildAdapterPosition(childView));
        }
        // Returning false never intercepts, so the RecyclerView keeps receiving the events and
        // scrolls normally.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

}
