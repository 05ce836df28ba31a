package melnenix.myproject.FragmentCommon.GeneralInsurance.Model;

import java.util.ArrayList;

/** One client / policy / company group with its summed amount and its rows. */
public class GI_ModelTypeWiseList {
    private String Name;
    private long Total;
    private ArrayList<GI_PolicyModel> List = new ArrayList<>();

    public GI_ModelTypeWiseList(String name) {
        Name = name;
    }

    public void add(GI_PolicyModel p) {
        List.add(p);
        Total += p.getAmount();
    }

    public String getName() { return Name; }
    public long getTotal() { return Total; }
    public ArrayList<GI_PolicyModel> getList() { return List; }
}
