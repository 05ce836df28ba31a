/*
 * Turns a list of reminder records into recycler rows, each inflated from one shared layout.
 * Subclasses differ only in the two label ids they pass in; binding, counting and view lookup all
 * happen here. The list is kept by reference, not copied, so the rows show its contents at each
 * bind. Whoever changes the list must still notify the adapter.
 */
package melnenix.myproject.FragmentCommon.Reminder.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentCommon.Reminder.Model.ReminderModel;
import melnenix.myproject.R;

/** Rows of the reminder lists: client, item, reference, amount and due date under the category's two labels. */
public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.MyViewHolder> {
    private ArrayList<ReminderModel> list;
    private String amountLabel, dateLabel;

    /**
     * Both labels are resolved to text once, so every row of one adapter shows the same pair.
     */
    public ReminderAdapter(Context c, ArrayList<ReminderModel> list, int amountLabel, int dateLabel) {
        this.list = list;
        this.amountLabel = c.getString(amountLabel);
        this.dateLabel = c.getString(dateLabel);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ReminderModel m = list.get(position);
        // The " - " separator appears only when both parts are non-empty. For example, "ABC" and
        // "" give "ABC", and "" and "" give "", which hides the item line. Company and scheme must
        // be non-null; MaturityList fills them with optString, which gives "" for absent keys.
        String item = m.getCompany() + (m.getCompany().isEmpty() || m.getScheme().isEmpty() ? "" : " - ") + m.getScheme();
        holder.Client.setText(m.getClientName());
        holder.Item.setText(item);
        holder.Item.setVisibility(item.isEmpty() ? View.GONE : View.VISIBLE);
        holder.Ref.setText(m.getRefNo());
        holder.AmountLabel.setText(amountLabel);
        // The amount is rounded half up to a whole number before Config.convert formats it, so
        // 1234.5 is formatted as 1235 and 1234.4 as 1234.
        holder.Amount.setText(Config.convert(Math.round(m.getAmount())));
        holder.DateLabel.setText(dateLabel);
        holder.DueDate.setText(m.getDueDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each row looks up its seven text views once, at inflation, so binding does no findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView Client, Item, Ref, AmountLabel, Amount, DateLabel, DueDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            Client = itemView.findViewById(R.id.Client);
            Item = itemView.findViewById(R.id.Item);
            Ref = itemView.findViewById(R.id.Ref);
            AmountLabel = itemView.findViewById(R.id.AmountLabel);
            Amount = itemView.findViewById(R.id.Amount);
            DateLabel = itemView.findViewById(R.id.DateLabel);
            DueDate = itemView.findViewById(R.id.DueDate);
        }
    }
}
