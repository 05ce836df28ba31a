/*
 * Robolectric tests that open each calculator screen of UserMenuActivity and compare its three
 * result fields with values worked by hand. Each test opens a calculator by its menu code through
 * open, which keeps the activity in a. calc then types the given values into the input fields in
 * order and taps Calculate, so calc works only after a has been set. Values map to fields by
 * position through IN, so a calculator given fewer values leaves the later fields as they were.
 * The server starts once for the class, and a new user session is made before every test.
 */
package melnenix.myproject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import melnenix.myproject.Calculator.EMI;

/** The calculator list (29) and the calculators (30-41), results worked by hand for the inputs. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    /**
     * Input field ids in screen order; calc writes its i-th argument into IN[i], so more than
     * seven arguments would run past this array.
     */
    private static final int[] IN = {R.id.in1, R.id.in2, R.id.in3, R.id.in4, R.id.in5, R.id.in6, R.id.in7};
    /**
     * Activity of the current test, set by open or directly, and read by calc to find the visible
     * screen.
     */
    private UserMenuActivity a;

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /**
     * A new session before each test, so a menu code stored by one test is not what the next one
     * starts from.
     */
    @Before
    public void session() throws Exception {
        TestSupport.userSession();
    }

    /** Types the inputs and taps Calculate; returns the three result texts. */
    private String[] calc(String... in) {
        View v = TestSupport.screen(a);
        // Only the fields that are given are written; a later call with fewer values leaves the
        // remaining fields with their earlier text.
        for (int i = 0; i < in.length; i++) ((EditText) v.findViewById(IN[i])).setText(in[i]);
        v.findViewById(R.id.calculate).performClick();
        return new String[]{text(v, R.id.out1), text(v, R.id.out2), text(v, R.id.out3)};
    }

    /**
     * Opens the calculator with the given menu code, keeps its activity in a, then computes with
     * the inputs.
     */
    private String[] open(int code, String... in) {
        a = TestSupport.openMenu(code);
        return calc(in);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listOpensEachCalculatorAndBackReturnsToIt() {
        a = TestSupport.openMenu(29);
        RecyclerView list = TestSupport.screen(a).findViewById(R.id.list);
        // Twelve rows, one for each of the codes 30-41 named in the class comment.
        assertEquals(12, list.getAdapter().getItemCount());
        // The fifth row, index 4, is EMI; tapping it must store menu 34 and put the EMI fragment
        // in the container.
        View row = TestSupport.row(list, 4);
        assertEquals(a.getString(R.string.EMI), ((TextView) row).getText().toString());
        row.performClick();
        TestSupport.idle();
        assertEquals(34, TestSupport.prefs().getInt("menu", 0));
        assertEquals(EMI.class, a.getSupportFragmentManager().findFragmentById(R.id.container_body).getClass());
        // Back from a calculator stores the list's code, 29, as the menu again.
        a.onBackPressed();
        TestSupport.idle();
        assertEquals(29, TestSupport.prefs().getInt("menu", 0));
    }

    @Test
    public void goalCostSipAndLumpSumAlsoAtZeroReturn() {
        // 10,00,000 x 1.06^10 = 17,90,848; SIP = that / (((1.01^120 - 1) / 0.01) x 1.01); lump sum = that / 1.12^10
        assertArrayEquals(new String[]{"17,90,848", "7,708", "5,76,605"}, open(32, "1000000", "10", "6", "12"));
        assertEquals(a.getString(R.string.calc_home_cost), text(TestSupport.screen(a), R.id.inLabel1));
        // no return: the SIP is the cost over 120 months, the lump sum the cost itself
        assertArrayEquals(new String[]{"17,90,848", "14,924", "17,90,848"}, calc("1000000", "10", "6", "0"));
    }

    @Test
    public void emi() {
        // i = 0.0075, EMI = 5,00,000 x i x 1.0075^60 / (1.0075^60 - 1) = 10,379.18
        assertArrayEquals(new String[]{"10,379", "1,22,751", "6,22,751"}, open(34, "500000", "9", "60"));
    }

    @Test
    public void sip() {
        // 5,000 a month for 120 months is 6,00,000 invested; the third value is the second less
        // the first, 11,61,695 - 6,00,000 = 5,61,695.
        assertArrayEquals(new String[]{"6,00,000", "11,61,695", "5,61,695"}, open(40, "5000", "12", "10"));
    }

    @Test
    public void futureValue() {
        // 1,00,000 x 1.08^5 = 1,46,932.8, shown as 1,46,933; this calculator fills only the first
        // result field.
        assertArrayEquals(new String[]{"1,46,933", "", ""}, open(36, "100000", "8", "5"));
    }

    @Test
    public void retirement() {
        // 50,000 x 1.06^30 = 2,87,175 a month; 25 years of 12 x that, growing 6 %, discounted 8 %; SIP over 360 months at 12 %
        assertArrayEquals(new String[]{"2,87,175", "6,94,68,933", "19,680"}, open(39, "30", "60", "85", "50000", "6", "12", "8"));
        // A retirement age of 25 below the current age of 30 is refused with a toast, and the
        // results from the previous calculation stay on screen.
        assertArrayEquals(new String[]{"2,87,175", "6,94,68,933", "19,680"}, calc("30", "25"));
        assertEquals("Retirement age must be more than Current age", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void crorepati() {
        assertArrayEquals(new String[]{"10,009", "10,36,668", ""}, open(30, "25", "45", "12"));
    }

    @Test
    public void familyProtection() {
        // 6,00,000 x sum of (1.06 / 1.08)^k for k = 0..19, less 20,00,000
        assertArrayEquals(new String[]{"81,06,041", "", ""}, open(35, "600000", "20", "6", "8", "2000000"));
    }

    @Test
    public void emptyOrZeroFieldIsNamedInAToast() {
        // An empty first field leaves all three results blank and names that field in a toast; a
        // tenure of 0 gets its own message.
        assertArrayEquals(new String[]{"", "", ""}, open(34, "", "9", "60"));
        assertEquals("Please enter Loan amount (₹)", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{"", "", ""}, calc("500000", "9", "0"));
        assertEquals("Tenure (months) must be more than 0", ShadowToast.getTextOfLatestToast());
    }
}
