/*
 * Lists two fixed groups, In and Out, each with the comma-separated transaction words it matches;
 * tapping a group saves its name as in_detail and its words as Match, then opens screen 4. The
 * header row is hidden because labels returns no entries.
 */
package melnenix.myproject.Fragment;

import melnenix.myproject.Adapter.RowAdapter;
import melnenix.myproject.UserMenuActivity;

/** The two groups money goes in and out by, with the transaction words each matches (1). */
public class InOut extends ListScreen {
    private static final String[][] GROUPS = {{"In", "Purchase,SIP,Switch In"}, {"Out", "Redemption,Switch Out,Dividend"}};

    @Override
    protected String[] labels() {
        return new String[0];
    }

    @Override
    protected void load() {
        list.setAdapter(new RowAdapter() {
            @Override
            protected String[] row(int p) {
                // Four cells: the group name, an empty cell, the words with a space after each
                // comma for display, and another empty cell; Match itself keeps the bare commas so
                // InOutSubDetail can split on them.
                return new String[]{GROUPS[p][0], "", GROUPS[p][1].replace(",", ", "), ""};
            }

            @Override
            protected void onClick(int p) {
                pref.edit().putString("in_detail", GROUPS[p][0]).putString("Match", GROUPS[p][1]).apply();
                UserMenuActivity.displayView(4);
            }

            @Override
            public int getItemCount() {
                return GROUPS.length;
            }
        });
    }
}
