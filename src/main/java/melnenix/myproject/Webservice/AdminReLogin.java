package melnenix.myproject.Webservice;

import android.app.Activity;
import android.content.Intent;

import melnenix.myproject.LoginActivity;

/**
 * Start-up sign-in of a stored admin session (params: admin code, password, distributor code);
 * refused credentials lead to LoginActivity.
 */
public class AdminReLogin extends AdminLogin {

    public AdminReLogin(Activity ac) {
        super(ac);
    }

    @Override
    protected void failed() {
        ac.startActivity(new Intent(ac, LoginActivity.class));
        ac.finish();
    }
}
