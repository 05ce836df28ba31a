/*
 * Life business and renewal menu, which stores its choices under Life_ keys and opens screen 51.
 */
package melnenix.myproject.FragmentCommon.LifeInsurance;

import melnenix.myproject.FragmentCommon.GeneralInsurance.GIBusinessRenewal;

public class LifeBusinessRenewal extends GIBusinessRenewal {
    public LifeBusinessRenewal() {
        key = "Life_";
        next = 51;
    }
}
