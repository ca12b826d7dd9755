/*
 * Turns touches on a RecyclerView into row clicks. The list hands each touch to
 * onInterceptTouchEvent, which finds the child view under it and feeds the touch to a gesture
 * detector. Only when the detector reports a completed single tap is the listener called with that
 * child and its adapter position.
 */
package com.selnotra.babynamestelugu.Services;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a single tap on a RecyclerView row, with the row's adapter position, to the listener.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    private final RecyclerviewClickListener clickListener;

    public RecyclerTouchListener(Context context, RecyclerviewClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true marks the lift of a single tap, so the detector's onTouchEvent
                // reports true only for that event.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            clickListener.OnRecyclerItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Always false: the touch is never taken from the list, so scrolling and the rows' own
        // click handlers keep working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
