package melnenix.myproject.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.util.ArrayList;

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
        holder.itemView.findViewById(R.id.ll).setOnClickListener(v -> {
            ClientList.progress = new ProgressDialog(ac, R.style.MyTheme);
            ClientList.progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ClientList.progress.setCancelable(false);
            ClientList.progress.show();
            new LoginDirect_ARB(ac).execute(obj.getClientCd(), obj.getPass(),
                    PreferenceManager.getDefaultSharedPreferences(ac).getString("Client_ID", ""));
        });
    }
}
