/*
 * Runs simple list screens. onBindViewHolder asks the subclass's row for four strings, writes them
 * to the four text views in a fixed order, and routes taps to onClick. Subclasses supply row and
 * getItemCount.
 */
package melnenix.myproject.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.R;

/** Rows of graphics_tran (name, amount, detail, date); subclasses give each row's texts and its tap. */
public abstract class RowAdapter extends RecyclerView.Adapter<RowAdapter.MyViewHolder> {

    /** The texts of a row: name, amount, detail, date. */
    protected abstract String[] row(int position);

    /**
     * By default taps are ignored; a subclass overrides this to react.
     */
    protected void onClick(int position) {
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_tran, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // row must return at least four entries, or the indexing below throws
        // ArrayIndexOutOfBoundsException.
        String[] r = row(position);
        holder.Name.setText(r[0]);
        holder.Amount.setText(r[1]);
        holder.Detail.setText(r[2]);
        holder.InvDate.setText(r[3]);
        // The position is read at tap time, not bind time, so it stays right after items move. It
        // can be NO_POSITION (-1) while the row is being removed.
        holder.ll.setOnClickListener(v -> onClick(holder.getAdapterPosition()));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private AppCompatTextView Name, Amount, Detail, InvDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            Name = itemView.findViewById(R.id.Name);
            Amount = itemView.findViewById(R.id.Amount);
            Detail = itemView.findViewById(R.id.Detail);
            InvDate = itemView.findViewById(R.id.InvDate);
        }
    }
}
