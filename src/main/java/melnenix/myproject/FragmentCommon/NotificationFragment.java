/*
 * Shows the shared notification list in a vertical list, or the no-data text when that list is
 * empty.
 */
package melnenix.myproject.FragmentCommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melnenix.myproject.Adapter.NotificationAdapter;
import melnenix.myproject.R;
import melnenix.myproject.Webservice.Notification;

/** Lists the notifications that Webservice.Notification fetched for the bell badge. */
public class NotificationFragment extends Fragment {

    /** Position of the expanded row, -1 for none (NotificationAdapter reads and sets it). */
    public static int message = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notification, container, false);
        RecyclerView list = v.findViewById(R.id.list);
        AppCompatTextView nodata = v.findViewById(R.id.nodata);
        // Reset on every opening so that no row starts expanded from an earlier visit.
        message = -1;
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the static list object itself, not a copy made here.
        list.setAdapter(new NotificationAdapter(getActivity(), Notification.Notification));
        nodata.setVisibility(Notification.Notification.isEmpty() ? View.VISIBLE : View.GONE);
        return v;
    }
}
