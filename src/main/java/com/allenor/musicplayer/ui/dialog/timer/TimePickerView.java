package com.allenor.musicplayer.ui.dialog.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.allenor.musicplayer.R;
import com.azoft.carousellayoutmanager.CarouselLayoutManager;

/**
 * The sleep timer's picker: a minute wheel and a second wheel (view_time_picker), then cancel and
 * confirm. Each wheel holds "00" to "60" twice over, so it can be turned either way from where it
 * starts, at the second "00"; the item in the centre is the value (TimePickerConfirmClickListener
 * reads the centre positions and folds the second run back onto 0 to 60).
 */
public class TimePickerView extends LinearLayout {

    public interface OnTimePickerListener {
        void onCancel();

        /**
         * time is the picked duration in milliseconds.
         */
        void onConfirm(long time);
    }

    /**
     * Adapter position of the second run's "00", where both wheels start.
     */
    public static final int START_POSITION = 61;

    /**
     * Null until setListener; until then both buttons do nothing.
     */
    public OnTimePickerListener listener;
    public CarouselLayoutManager minuteLayoutManager;
    public CarouselLayoutManager secondLayoutManager;
    public TimePickerAdapter minuteAdapter;
    public TimePickerAdapter secondAdapter;
    public RecyclerView rvMinute;
    public RecyclerView rvSecond;

    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_time_picker, this, true);
        rvMinute = findViewById(R.id.rv_minute);
        rvSecond = findViewById(R.id.rv_second);
        minuteLayoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL);
        secondLayoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL);
        minuteAdapter = new TimePickerAdapter(context);
        secondAdapter = new TimePickerAdapter(context);
        // The ids 0 and 1 go to TimePickerCenterListener, which throws on any other.
        setUpWheel(rvMinute, minuteLayoutManager, minuteAdapter, 0);
        setUpWheel(rvSecond, secondLayoutManager, secondAdapter, 1);
        // Id 0 is cancel and id 1 is confirm in TimePickerConfirmClickListener.
        findViewById(R.id.btn_cancel_timer).setOnClickListener(new TimePickerConfirmClickListener(0, this));
        findViewById(R.id.btn_confirm_timer).setOnClickListener(new TimePickerConfirmClickListener(1, this));
    }

    public void setListener(OnTimePickerListener listener) {
        this.listener = listener;
    }

    public void setUpWheel(RecyclerView wheel, CarouselLayoutManager layoutManager, TimePickerAdapter adapter, int id) {
        // Called twice to give the wheel its two runs; START_POSITION is the first item of the
        // second.
        adapter.initlistHour();
        adapter.initlistHour();
        // Marks the start item as centred before any scroll, so the first draw already shows it
        // selected.
        adapter.setLastPos(START_POSITION);
        wheel.setLayoutManager(layoutManager);
        wheel.setAdapter(adapter);
        wheel.setHasFixedSize(true);
        layoutManager.addOnItemSelectionListener(new TimePickerCenterListener(id, adapter));
        // This first scroll happens before the wheel has a size; it is repeated once the padding
        // is set.
        layoutManager.scrollToPosition(START_POSITION);
        // Padding of half the wheel less half an item lets the first and last items reach the
        // centre; it is set once the wheel and its items have a size, then the start item is
        // brought to the centre.
        wheel.setClipToPadding(false);
        wheel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (wheel.getChildCount() == 0) {
                    return;
                }
                // E.g. a wheel 300 px tall with 60 px items gives (300 - 60) / 2 = 120 px above
                // and below.
                int padding = (bottom - top - wheel.getChildAt(0).getHeight()) / 2;
                // With no room yet, the listener stays for a later layout.
                if (padding > 0) {
                    // Removed before setPadding, whose own layout pass would otherwise call this
                    // again.
                    wheel.removeOnLayoutChangeListener(this);
                    wheel.setPadding(0, padding, 0, padding);
                    layoutManager.scrollToPositionWithOffset(START_POSITION, 0);
                }
            }
        });
    }
}
