/*
 * Binds each of the ARB's client rows through ClientListAdapter first, so rows look the same, then
 * puts its own tap handler on the row. It keeps its own references to the activity and the list
 * because the tap handler needs them.
 */
package melnenix.myproject.Adapter;

import android.app.Activity;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.FragmentARBClient.ClientList;
import melnenix.myproject.Model.ClientListModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.LoginDirect_ARB;

/** The ARB's clients: as the admin's list, but a row opens the client through LoginDirect_ARB. */
public class ARBClientListAdapter extends ClientListAdapter {
    private final Activity ac;
    private final ArrayList<ClientListModel> list;

    public ARBClientListAdapter(Activity ac, ArrayList<ClientListModel> list) {
        super(ac, list, 0);
        this.ac = ac;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ClientListAdapter.MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ClientListModel obj = list.get(position);
        // This is set after super.onBindViewHolder, so it replaces any listener the parent put on
        // the same view.
        holder.itemView.findViewById(R.id.ll).setOnClickListener(v -> {
            ClientList.progress = Config.progress(ac);
            // The arguments are the client's code, the client's password and the logged-in
            // Client_ID from default preferences, which is empty if Client_ID was never saved.
            new LoginDirect_ARB(ac).execute(obj.getClientCd(), obj.getPass(),
                    PreferenceManager.getDefaultSharedPreferences(ac).getString("Client_ID", ""));
        });
    }
}
