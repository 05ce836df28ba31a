package melnenix.myproject.FragmentCommon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import melnenix.myproject.R;

/** Base of the order screens: keeps their activity in ac and one progress dialog that their web tasks show and dismiss. */
public class Progress extends Fragment {

    public static Activity ac;
    private static ProgressDialog progress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ac = getActivity();
    }

    public static void DisplayDialog() {
        if (ac == null) return;
        if (progress == null || progress.getOwnerActivity() != ac) {
            progress = new ProgressDialog(ac, R.style.MyTheme);
            progress.setCancelable(false);
            progress.setOwnerActivity(ac);
        }
        if (!progress.isShowing() && !ac.isFinishing()) progress.show();
    }

    public static void DismissDialog() {
        if (progress != null && progress.isShowing()) progress.dismiss();
    }
}
