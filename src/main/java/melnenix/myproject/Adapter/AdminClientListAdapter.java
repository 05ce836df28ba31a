/*
 * Shows a list of ClientListModel entries as rows inflated from graphics_client_list, with each
 * client's name, client code and pass. The default SharedPreferences are fetched once in the
 * constructor and then read on every bind and click. Tapping a row's View icon shows a
 * non-cancelable ProgressDialog and starts LoginAdminClientDirect with the client's credentials.
 * Tapping share hands a plain-text summary to the system chooser.
 */
package melnenix.myproject.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.AdminClientMenuActivity;
import melnenix.myproject.Model.ClientListModel;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.LoginAdminClientDirect;

public class AdminClientListAdapter extends RecyclerView.Adapter<AdminClientListAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so the caller must notify this adapter after changing the
     * list.
     */
    private ArrayList<ClientListModel> clientListModel;
    private Activity ac;
    private SharedPreferences pref;
    private int flag;

    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll;
        private LinearLayout ClientName_layout;
        private AppCompatTextView ClientName_txt, UserId_txt, Password_txt;
        private ImageView share, View, Menu;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll = itemView.findViewById(R.id.ll);
            ClientName_layout = itemView.findViewById(R.id.ClientName_layout);
            ClientName_txt = itemView.findViewById(R.id.ClientName);
            UserId_txt = itemView.findViewById(R.id.UserId);
            Password_txt = itemView.findViewById(R.id.Password);
            share = itemView.findViewById(R.id.share);
            View = itemView.findViewById(R.id.View);
            Menu = itemView.findViewById(R.id.Menu);
        }
    }


    public AdminClientListAdapter(Activity ac, ArrayList<ClientListModel> list, int flag) {
        clientListModel = list;
        this.ac = ac;
        this.flag = flag;
        pref = PreferenceManager.getDefaultSharedPreferences(ac);
    }

    @NonNull
    @Override
    public AdminClientListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params resolve.
        return new AdminClientListAdapter.MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_client_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdminClientListAdapter.MyViewHolder holder, int position) {
        final ClientListModel obj = clientListModel.get(position);

        // These views get the adapter position as their id, replacing their layout ids. The holder
        // keeps direct references, so binding still works, but findViewById with R.id values on
        // this row no longer finds them.
        holder.ClientName_txt.setId(position);
        holder.UserId_txt.setId(position);
        holder.Password_txt.setId(position);
        holder.ClientName_layout.setId(position);

        holder.share.setId(position);
        holder.View.setId(position);
        holder.Menu.setId(position);

        // Hidden on every bind, so no row in this list offers the menu icon.
        holder.Menu.setVisibility(View.GONE);

        // Both colours default to the same white string, so with neither preference stored the
        // name is white on white. Color.parseColor throws IllegalArgumentException for a stored
        // value it cannot parse.
        holder.ClientName_layout.setBackgroundColor(Color.parseColor(pref.getString("LabelColor", "#FFFFFF")));
        holder.ClientName_txt.setTextColor(Color.parseColor(pref.getString("FontColor", "#FFFFFF")));

        holder.ClientName_txt.setText(obj.getClientName());
        holder.UserId_txt.setText(obj.getClientCd());
        holder.Password_txt.setText(obj.getPass());



        holder.View.setOnClickListener(view -> {
            // The dialog is kept in the static field AdminClientMenuActivity.progress rather than
            // a local, and setCancelable(false) stops back presses from closing it.
            AdminClientMenuActivity.progress = new ProgressDialog(ac, R.style.MyTheme);
            AdminClientMenuActivity.progress.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            AdminClientMenuActivity.progress.setCancelable(false);
            AdminClientMenuActivity.progress.show();

            // Arguments are client code, pass and Client_ID, in that order; an unset Client_ID is
            // sent as an empty string.
            new LoginAdminClientDirect(ac).execute(obj.getClientCd(), obj.getPass(), pref.getString("Client_ID", ""));

        });

        holder.share.setOnClickListener(v -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // Unset Client_ID or WebSiteLink preferences appear as empty values after their
            // labels.
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    "Client Name : " + obj.getClientName() + "\n" +
                            "Distributor Code : " + pref.getString("Client_ID", "") + "\n" +
                            "User Id : " + obj.getClientCd() + "\n" +
                            "Password : " + obj.getPass() + "\n\n" +
                            "Android Link : " + obj.getAndroidLink() + "\n\n" +
                            "iOS Link : " + obj.getIOSLink() + "\n\n" +
                            "Web Site Link : " + pref.getString("WebSiteLink", ""));
            ac.startActivity(Intent.createChooser(sharingIntent, "Share using"));
        });


    }

    @Override
    public int getItemCount() {
        return clientListModel.size();
    }
}
