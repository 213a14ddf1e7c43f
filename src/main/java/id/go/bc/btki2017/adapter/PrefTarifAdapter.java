/*
 * Binds a list of PrefTarifModel rows to a RecyclerView through item_pref_tarif views. A row is
 * inflated in onCreateViewHolder, and its three TextViews are found once in the ViewHolder.
 * onBindViewHolder fills them with the name, tarif and keterangan of the model at that position.
 * The list is held by reference and its size is the item count.
 */
package id.go.bc.btki2017.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import id.go.bc.btki2017.R;
import id.go.bc.btki2017.model.PrefTarifModel;

import java.util.List;

/**
 * Shows each preferential tariff as a row of name, tarif and keterangan.
 */
public class PrefTarifAdapter extends RecyclerView.Adapter<PrefTarifAdapter.ViewHolder> {
    private List<PrefTarifModel> prefTarifModelList;
    private Context context;

    public PrefTarifAdapter(List<PrefTarifModel> prefTarifModelList, Context context) {
        this.prefTarifModelList = prefTarifModelList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only to resolve layout params. RecyclerView attaches the row
        // itself, hence false.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pref_tarif, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All three cells are set on each bind, so recycled rows show only the current model.
        PrefTarifModel prefTarifModel = prefTarifModelList.get(position);
        holder.tvPrefNama.setText(prefTarifModel.getPrefNama());
        holder.tvPrefTarif.setText(prefTarifModel.getPrefTarif());
        holder.tvPrefKet.setText(prefTarifModel.getPrefTarifKet());
    }

    @Override
    public int getItemCount() {
        // The count is read from the list at each call, so it follows the list's current size.
        return prefTarifModelList.size();
    }

    /**
     * Lookups happen once per inflated view. Being static, it keeps no adapter reference.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrefNama;
        TextView tvPrefTarif;
        TextView tvPrefKet;

        ViewHolder(View itemView) {
            super(itemView);
            tvPrefNama = itemView.findViewById(R.id.tv_pref_nama);
            tvPrefTarif = itemView.findViewById(R.id.tv_pref_tarif);
            tvPrefKet = itemView.findViewById(R.id.tv_pref_ket);
        }
    }
}
