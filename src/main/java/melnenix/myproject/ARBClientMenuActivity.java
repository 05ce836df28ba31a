package melnenix.myproject;

/** The ARB's shell: AdminMenuActivity's screens filled for the ARB's type and code (no client logins, reminders or fact sheet). */
public class ARBClientMenuActivity extends AdminMenuActivity {
}
