/*
 * Shows one row per GetAumBusinessWiseModel in the graphics_aum layout, with every amount
 * formatted by Config.convert. The list is held by reference, so the row count follows whatever
 * the caller puts in it. The caller has to notify the adapter after changing the list.
 */
package melnenix.myproject.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.GetAumBusinessWiseModel;
import melnenix.myproject.R;

/** AUM rows: the name, then equity / debt / balanced / total market value. */
public class AUMAMCAdapter extends RecyclerView.Adapter<AUMAMCAdapter.MyViewHolder> {

    /**
     * This is the caller's own list, not a copy. getItemCount reads its size on each call.
     */
    private ArrayList<GetAumBusinessWiseModel> list;

    class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView AMCName, Equity, Debt, Balance, Total;

        MyViewHolder(View itemView) {
            super(itemView);
            AMCName = itemView.findViewById(R.id.AMCName);
            Equity = itemView.findViewById(R.id.Equity);
            Debt = itemView.findViewById(R.id.Debt);
            Balance = itemView.findViewById(R.id.Balance);
            Total = itemView.findViewById(R.id.Total);
        }
    }

    public AUMAMCAdapter(Activity ac, ArrayList<GetAumBusinessWiseModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_aum, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The position is within 0 to size-1 as long as the list never changes without the adapter
        // being notified.
        GetAumBusinessWiseModel m = list.get(position);
        holder.AMCName.setText(m.getAMCName());
        // Amounts use the same Config.convert formatting as the bond and fund cards.
        holder.Equity.setText(Config.convert(m.getEQUITY()));
        holder.Debt.setText(Config.convert(m.getDEBT()));
        holder.Balance.setText(Config.convert(m.getBALANCE()));
        holder.Total.setText(Config.convert(m.getTotal()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
