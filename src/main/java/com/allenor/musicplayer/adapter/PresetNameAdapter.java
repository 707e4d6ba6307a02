/*
 * Shows equalizer preset names in a selectable list with a delete button on each row. rowIndex
 * marks the highlighted row: a tap reports the name to OnItemClickListener, rebinds the previously
 * highlighted row so it turns gray, and paints the tapped row orange directly. A delete tap opens
 * a confirmation dialog. On yes, the preset is removed from the database through the shared
 * EqualizerDao, then from the list, and OnDeletePresetListener receives the old position.
 */
package com.allenor.musicplayer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.database.EqualizerDao;
import com.allenor.musicplayer.listener.AskYesNoListener;
import com.allenor.musicplayer.utils.AppUtils;

import java.util.ArrayList;

public class PresetNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public EqualizerDao eqDao;
    public Context context;
    public ArrayList<String> lst;
    public OnItemClickListener mOnItemClickListener;
    public OnDeletePresetListener onDeletePresetListener;

    /**
     * Starts at 0, so the first preset is highlighted until another row is tapped or a delete sets
     * it to -1.
     */
    public int rowIndex = 0;

    public PresetNameAdapter(Context context, EqualizerDao eqDao, ArrayList<String> lst, OnItemClickListener eqItemClickListener, OnDeletePresetListener eqOnDeletePresetListener) {
        this.context = context;
        this.lst = lst;
        this.mOnItemClickListener = eqItemClickListener;
        this.onDeletePresetListener = eqOnDeletePresetListener;
        this.eqDao = eqDao;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.custom_item_equalizer_dialog, parent, false);
        return new RecyclerViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        viewHolder.tvName.setText(lst.get(position));

        viewHolder.itemView.setOnClickListener(v -> {
            mOnItemClickListener.onItemClick(lst.get(position));
            // Must run before rowIndex is overwritten, or the old row would never be redrawn gray.
            // The tapped row is styled just below instead of waiting for a rebind.
            notifyItemChanged(rowIndex);
            rowIndex = position;

            viewHolder.itemView.setBackgroundResource(R.drawable.frm_gradient_orange);
            viewHolder.tvName.setTextColor(Color.WHITE);
        });

        viewHolder.btnDelete.setOnClickListener(v -> {

            AppUtils.dialogAskDelete(context, new AskYesNoListener() {
                @Override
                public void onYesClick() {
                    String name = lst.get(position);
                    // Gets a writable handle from the dao's database object and stores it in the
                    // dao before the delete uses it.
                    eqDao.sqLiteDatabase = eqDao.database.getWritableDatabase();
                    // Deletes the rows whose CL_NAME equals the preset name. The name is passed as
                    // a bound argument, not written into the clause.
                    eqDao.sqLiteDatabase.delete("TABLE_MAME", "CL_NAME = ?", new String[]{name});
                    lst.remove(position);
                    // The removal animates, then rows from position onward rebind so their click
                    // handlers capture the shifted positions; for example, deleting index 1 of [A,
                    // B, C] rebinds C at position 1.
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, lst.size());
                    // The dialog's choice starts over after a delete, so no row stays highlighted
                    // (the old index would point at another preset or past the end).
                    rowIndex = -1;
                    onDeletePresetListener.onItemDelete(position);
                }

                @Override
                public void onNoClick() {

                }
            }, context.getString(R.string.allenor_txt_delete_preset)).show();
        });

        // Both branches set background and text color, so a recycled holder never keeps the orange
        // style of a row it showed before.
        if (rowIndex == position) {
            viewHolder.itemView.setBackgroundResource(R.drawable.frm_gradient_orange);
            viewHolder.tvName.setTextColor(Color.WHITE);
        } else {
            viewHolder.itemView.setBackgroundResource(R.drawable.frm_gray);
            viewHolder.tvName.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public ImageView btnDelete;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String presetName);
    }

    public interface OnDeletePresetListener {
        void onItemDelete(int currentPos);
    }
}
