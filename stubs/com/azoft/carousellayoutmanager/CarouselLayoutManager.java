// Replacement for com.azoft.carousellayoutmanager.CarouselLayoutManager (not served here): the
// layout of the sleep timer's minute and second wheels. A LinearLayoutManager that snaps the item
// nearest the centre into the centre, keeps that item's adapter position and tells its listeners
// (TimePickerCenterListener) when it changes.
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends LinearLayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    private final List<OnCenterItemSelectionListener> listeners = new ArrayList<>();
    private int centerItemPosition = RecyclerView.NO_POSITION;
    private int notifiedPosition = RecyclerView.NO_POSITION;
    private RecyclerView recyclerView;
    // Listeners hear of a change after the layout or scroll step that made it, so they may
    // notify the adapter.
    private final Runnable notifyListeners = new Runnable() {
        @Override
        public void run() {
            if (centerItemPosition == RecyclerView.NO_POSITION || centerItemPosition == notifiedPosition) {
                return;
            }
            notifiedPosition = centerItemPosition;
            for (OnCenterItemSelectionListener listener : new ArrayList<>(listeners)) {
                listener.onCenterItemChanged(notifiedPosition);
            }
        }
    };

    /**
     * Takes only the orientation; the library also has a constructor with a circular-layout flag.
     */
    public CarouselLayoutManager(int orientation) {
        // LinearLayoutManager does not use the context.
        super(null, orientation, false);
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        listeners.add(listener);
    }

    /** Adapter position of the item nearest the centre, or RecyclerView.NO_POSITION while empty. */
    public int getCenterItemPosition() {
        return centerItemPosition;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        if (view.getOnFlingListener() == null) {
            // Snaps on its own; the library leaves snapping to a CenterScrollListener added to the
            // RecyclerView.
            new LinearSnapHelper().attachToRecyclerView(view);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeCallbacks(notifyListeners);
        recyclerView = null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        updateCenterItem();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        updateCenterItem();
        return scrolled;
    }

    private void updateCenterItem() {
        // The centre as LinearSnapHelper measures it, so the reported item is the one it snaps to.
        OrientationHelper helper = OrientationHelper.createVerticalHelper(this);
        int center = getClipToPadding()
                ? helper.getStartAfterPadding() + helper.getTotalSpace() / 2
                : helper.getEnd() / 2;
        int nearest = RecyclerView.NO_POSITION;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;
            int distance = Math.abs(childCenter - center);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = getPosition(child);
            }
        }
        centerItemPosition = getItemCount() == 0 ? RecyclerView.NO_POSITION : nearest;
        if (centerItemPosition != RecyclerView.NO_POSITION && centerItemPosition != notifiedPosition
                && recyclerView != null) {
            recyclerView.removeCallbacks(notifyListeners);
            recyclerView.post(notifyListeners);
        }
    }
}
