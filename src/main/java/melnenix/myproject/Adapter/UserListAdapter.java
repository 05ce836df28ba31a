/*
 * Lists the selectable client logins in a bottom sheet and switches the app to the client the user
 * taps. A tap on a client that is not already selected copies that client's JSON fields into
 * default preferences, twice over for most keys, with a Copy prefix on the second set. It then
 * rewrites the stored user list so that only the tapped entry is flagged, commits the changes,
 * dismisses UserMenuActivity.bsd, and restarts at PinActivity. Any failure along the way is caught
 * and printed, and nothing is committed in that case.
 */
package melnenix.myproject.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melnenix.myproject.Custom.Config;
import melnenix.myproject.Model.UserListModel;
import melnenix.myproject.PinActivity;
import melnenix.myproject.R;
import melnenix.myproject.UserMenuActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.MyViewHolder> {
    /**
     * The activity is kept so a tap can start PinActivity and finish the current screen; the list
     * is held by reference.
     */
    public UserListAdapter(Activity ac, ArrayList<UserListModel> userListModel) {
        this.ac = ac;
        this.userListModel = userListModel;
        pref= PreferenceManager.getDefaultSharedPreferences(ac);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bsd_client_list_graphics, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {
        final UserListModel user = userListModel.get(position);
        holder.ll.setId(position);
        holder.dCode.setId(position);
        holder.UserId.setId(position);
        holder.Name.setId(position);
        holder.selected.setId(position);

        holder.dCode.setText(user.getDcode());
        holder.UserId.setText(user.getClientCd());
        holder.Name.setText(user.getClientName());
        // INVISIBLE hides the selection mark but keeps its space, so rows stay aligned whether or
        // not they are selected.
        holder.selected.setVisibility(user.getFlag() ? View.VISIBLE : View.INVISIBLE);

        holder.ll.setOnClickListener(v -> {
            try {
                // Tapping the client that is already selected does nothing.
                if (!user.getFlag()){
                    SharedPreferences.Editor editor=pref.edit();
                    JSONObject json;
                    json=user.getObject();
                    // optString returns an empty string for a missing key, so absent fields are
                    // saved as "" instead of failing.
                    editor.putString("ClientCd", json.optString("ClientCd"));
                    editor.putString("ClientName",json.optString("ClientName"));
                    editor.putString("userid",json.optString("userid"));
                    editor.putString("Password", json.optString("Password"));
                    editor.putString("ShowFolio", json.optString("ShowFolio"));
                    // The Copy-prefixed keys repeat the same values, giving a second set that
                    // later code can restore or compare against.
                    editor.putString("CopyClientCd", json.optString("ClientCd"));
                    editor.putString("CopyClientName",json.optString("ClientName"));
                    editor.putString("CopyShowFolio", json.optString("ShowFolio"));
                    editor.putString("Copyuserid", json.optString("userid"));
                    editor.putString("CopyPassword", json.optString("Password"));
                    // The client is type 1 when ClientCd equals FamilyCode, ignoring case; for
                    // example, "F01" and "f01" give 1 and "C05" against "F01" gives 0. If both
                    // keys are missing, both read as "" and the result is 1.
                    int userType = json.optString("ClientCd").equalsIgnoreCase(json.optString("FamilyCode")) ? 1 : 0;
                    editor.putInt("userType", userType);
                    editor.putInt("CopyUserType", userType);
                    editor.putString("Client_ID", user.getDcode());
                    editor.putBoolean("api_call",true);
                    // If the key is absent, the flag is stored as false.
                    if (json.has("allowbseredemption")){
                        editor.putBoolean("allowbseredemption", json.optBoolean("allowbseredemption"));
                    }else {
                        editor.putBoolean("allowbseredemption", false);
                    }
                    editor.putString(Config.ARB_ClientType, json.optString("Broker"));
                    editor.putString(Config.ARB_ClientTypes, json.optString("Broker"));
                    editor.putString(Config.Login_Type, "User");
                    editor.putString(Config.Login_Type_Reset, "User");
                    // If there is no Product key, an empty string is stored so that no value from
                    // a previously selected client remains.
                    if (json.has("Product")){
                        editor.putString(Config.pref_UserProduct, json.optString("Product"));
                    }else{
                        editor.putString(Config.pref_UserProduct, "");
                    }

                    // Mark only the tapped user as selected in the stored list
                    JSONArray jsonArray = new JSONArray(pref.getString(Config.pref_UserList, ""));
                    // The flag is set by index, so the adapter list must be in the same order as
                    // the stored array. An unset list gives new JSONArray(""), which throws before
                    // commit, so the preference edits are discarded.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject entry = jsonArray.optJSONObject(i);
                        if (i == position){
                            entry.put("flag", true);
                        }else{
                            entry.put("flag", false);
                        }
                    }
                    editor.putString(Config.pref_UserList, jsonArray.toString());
                    // commit writes synchronously, so the new client's values are saved before
                    // PinActivity starts and this activity finishes.
                    editor.commit();
                    UserMenuActivity.bsd.dismiss();
                    Intent intent=new Intent(ac,PinActivity.class);
                    // PinActivity is started as a new task, and the current activity finishes so
                    // that Back cannot return to the previous client's menu.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ac.startActivity(intent);
                    ac.finish();
                }
            }catch (Exception e){
                // A JSON error or any other exception is only printed; because of this catch, a
                // failed tap leaves both the selection and the screen unchanged.
                e.printStackTrace();
            }
        });
    }
    @Override
    public int getItemCount() {
        return userListModel.size();
    }

    /**
     * Caches the row container and its four text views, where selected is the mark shown for the
     * active client.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout ll;
        private AppCompatTextView dCode,UserId,Name,selected;
        public MyViewHolder(View view) {
            super(view);
            ll=view.findViewById(R.id.ll);
            dCode=view.findViewById(R.id.dCode);
            UserId=view.findViewById(R.id.UserId);
            Name=view.findViewById(R.id.Name);
            selected=view.findViewById(R.id.selected);
        }
    }
    /**
     * Fields declared after use: the host activity, the default preferences, and the list of users
     * shown.
     */
    private Activity ac;
    private SharedPreferences pref;
    private ArrayList<UserListModel> userListModel;
}
