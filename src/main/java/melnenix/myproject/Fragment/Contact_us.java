/*
 * Shows the contact details kept in the default preferences and makes phone, email and website
 * tappable, each handing an intent to the system to dial, compose mail or view the page.
 */
package melnenix.myproject.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import melnenix.myproject.R;

/** The distributor's contact details (stored with the distributor settings at login); phone, email and website open their apps. */
public class Contact_us extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contact_us, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ((AppCompatTextView) v.findViewById(R.id.Name)).setText(pref.getString("Name", ""));
        ((AppCompatTextView) v.findViewById(R.id.Address)).setText(pref.getString("Address", ""));
        // Each key is read twice, once for the text and once for the intent; an empty value still
        // gives a clickable view with an empty tel:, mailto: or page address.
        show(v, R.id.Phone, pref.getString("Phone", ""), new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pref.getString("Phone", ""))));
        show(v, R.id.Email, pref.getString("Email", ""), new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + pref.getString("Email", ""))));
        show(v, R.id.Website, pref.getString("WebSiteLink", ""), new Intent(Intent.ACTION_VIEW, Uri.parse(pref.getString("WebSiteLink", ""))));
        return v;
    }

    /**
     * Sets the text and the click listener together; the intent is built beforehand, so it carries
     * the preference value read when the view was created.
     */
    private void show(View v, int id, String text, Intent intent) {
        AppCompatTextView view = v.findViewById(id);
        view.setText(text);
        view.setOnClickListener(x -> startActivity(intent));
    }
}
