/*
 * Binds a list of LartasModel rows to a RecyclerView, one item_lartas view per model.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the six TextViews once.
 * onBindViewHolder then copies col1 to col6 into them for the row's position. getItemCount reads
 * the same list. The adapter keeps the caller's list by reference, so the caller's changes are
 * what it shows.
 */
package id.go.bc.btki2017.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import id.go.bc.btki2017.R;
import id.go.bc.btki2017.model.LartasModel;

import java.util.List;

/**
 * Shows each lartas as a row of its six values.
 */
public class LartasAdapter extends RecyclerView.Adapter<LartasAdapter.ViewHolder> {
    private List<LartasModel> lartasModelList;
    private Context context;

    public LartasAdapter(List<LartasModel> lartasModelList, Context context) {
        this.lartasModelList = lartasModelList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the row's layout params are resolved.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lartas, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position runs from 0 to getItemCount() - 1. Every bind overwrites all six cells, so
        // a recycled row keeps no text from the model it showed before.
        LartasModel lartasModel = lartasModelList.get(position);
        holder.tvCol1.setText(lartasModel.getCol1());
        holder.tvCol2.setText(lartasModel.getCol2());
        holder.tvCol3.setText(lartasModel.getCol3());
        holder.tvCol4.setText(lartasModel.getCol4());
        holder.tvCol5.setText(lartasModel.getCol5());
        holder.tvCol6.setText(lartasModel.getCol6());
    }

    @Override
    public int getItemCount() {
        return lartasModelList.size();
    }

    /**
     * Static so it holds no reference to the adapter. Its six findViewById lookups run once per
     * inflated row, not on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCol1;
        TextView tvCol2;
        TextView tvCol3;
        TextView tvCol4;
        TextView tvCol5;
        TextView tvCol6;

        ViewHolder(View itemView) {
            super(itemView);
            tvCol1 = itemView.findViewById(R.id.tv_lartas_col1);
            tvCol2 = itemView.findViewById(R.id.tv_lartas_col2);
            tvCol3 = itemView.findViewById(R.id.tv_lartas_col3);
            tvCol4 = itemView.findViewById(R.id.tv_lartas_col4);
            tvCol5 = itemView.findViewById(R.id.tv_lartas_col5);
            tvCol6 = itemView.findViewById(R.id.tv_lartas_col6);
        }
    }
}
