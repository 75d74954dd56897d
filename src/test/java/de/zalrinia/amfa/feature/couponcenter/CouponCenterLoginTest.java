/*
 * Drives CouponCenterFragment inside MainActivity by touching views found by their visible words,
 * following a fan's steps through onboarding, login and registration. openOnboarding shows the
 * gate and waits for its onboarding child, and openRegistration continues from there to the
 * registration form. Field and inDialog locate views by hint text or inside shown dialogs, and
 * awaitOverviewWithPoints waits for the overview and its points figure. All waits go through
 * MainThread.await with a description of what is awaited, and login state is read from UserDao.
 * The activity field is rebuilt for every test in the setup method.
 */
package de.zalrinia.amfa.feature.couponcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.R;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.databinding.AccountFormBinding;
import de.zalrinia.amfa.databinding.EditFormBinding;
import de.zalrinia.amfa.databinding.ListScreenBinding;
import de.zalrinia.amfa.databinding.PagerIndicatorBinding;
import de.zalrinia.amfa.databinding.TripleTextRowBinding;
import de.zalrinia.amfa.feature.couponcenter.account.login.LoginFragment;
import de.zalrinia.amfa.feature.couponcenter.account.registration.RegistrationFragment;
import de.zalrinia.amfa.feature.couponcenter.login.OnboardingFragment;
import de.zalrinia.amfa.feature.couponcenter.overview.OverviewFragment;
import de.zalrinia.amfa.testing.MainThread;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.SharedStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.time.Duration;

/**
 * The coupon center's gate: logged out it shows the onboarding, whose login form sends the
 * credentials to the loyalty stand-in; a wrong password is refused, the right one logs in and the
 * gate then shows the overview. Its registration form, filled field by field as the hints say,
 * makes an account there and logs it in.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponCenterLoginTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Throwable {
        // Both calls run before the activity is built, so the activity starts with them already in
        // effect.
        MainThread.deliverCallbacksOnMainLooper();
        SharedStandIns.pointAppAt();
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the gate's child in its fragment container, or null while the gate is not yet added,
     * so every instanceof check on it is then simply false.
     */
    private static Fragment shown(CouponCenterFragment gate) {
        // The gate is attached by the activity's next transaction.
        return gate.isAdded() ? gate.getChildFragmentManager().findFragmentById(ViewIds.fragmentContainer) : null;
    }

    private CouponCenterFragment openOnboarding() throws InterruptedException {
        CouponCenterFragment gate = new CouponCenterFragment();
        activity.showFragment(gate, false);
        // Waits until the gate's child is the onboarding screen; the description names the wait if
        // it fails.
        MainThread.await("the onboarding", () -> shown(gate) instanceof OnboardingFragment);
        return gate;
    }

    private View openRegistration(CouponCenterFragment gate) throws InterruptedException {
        // The start page's question about notifications comes first.
        Screens.touch(inDialog(activity.getString(R.string.notification_permission_negative_button)));
        // The onboarding's third indicator button leads to registration; the login test uses the
        // second one for the login form.
        Screens.touch(PagerIndicatorBinding.bind(shown(gate).requireView()).thirdButton);
        MainThread.await("the registration form", () -> activity.getCurrentFragment() instanceof RegistrationFragment);
        // The registration root view is the form that field() and Screens.labelled search.
        return activity.getCurrentFragment().requireView();
    }

    /** The input field of the form that says, empty, what goes in it. */
    private EditText field(View form, int hint) {
        // The cast fails the test if the view showing these words is not an EditText.
        EditText field = (EditText) Screens.labelled(form, activity.getString(hint));
        // A missing field fails here with the hint text in the message, rather than later with a
        // null pointer.
        assertNotNull("no field says " + activity.getString(hint), field);
        return field;
    }

    /** The entry that a showing dialog holds (a picker's entries, the picture's sources). */
    private static View inDialog(String words) {
        // Goes through every dialog shown so far, skips closed ones, and returns the first match,
        // or null if no open dialog shows the words.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View entry = dialog.isShowing() ? Screens.labelled(dialog.getWindow().getDecorView(), words) : null;
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }

    private static void awaitOverviewWithPoints(CouponCenterFragment gate, int expected) throws InterruptedException {
        MainThread.await("the overview", () -> shown(gate) instanceof OverviewFragment);
        // The gate itself must be resumed, not just its overview child.
        assertTrue(gate.isResumed());
        // A frame drawn: the grid lays out its sections above the points bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListScreenBinding overview = ListScreenBinding.bind(shown(gate).requireView());
        // At least one section row must be laid out.
        assertTrue("the overview shows no sections", overview.recyclerView.getChildCount() > 0);
        // The points bar shows the fan's points once the overview has loaded them.
        String points = NumberFormat.getNumberInstance().format(expected);
        // The points bar is the first child of the overview's toolbar, and its second text holds
        // the points.
        TripleTextRowBinding bar = TripleTextRowBinding.bind(overview.toolbar.getChildAt(0));
        MainThread.await("the points", () -> points.equals(bar.secondText.getText().toString()));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneOpensTheOverview() throws Exception {
        CouponCenterFragment gate = openOnboarding();

        // The second indicator button opens the login form.
        PagerIndicatorBinding.bind(shown(gate).requireView()).secondButton.performClick();
        MainThread.await("the login form", () -> activity.getCurrentFragment() instanceof LoginFragment);
        View login = activity.getCurrentFragment().requireView();
        EditFormBinding form = EditFormBinding.bind(login);
        EditText email = field(login, R.string.email_hint);
        EditText password = field(login, R.string.password_hint);
        // A wrong password first, to check that it is refused.
        email.setText("fan@club.example");
        password.setText("Wrong-password");
        form.button.performClick();

        // The refusal appears as a toast with the login error text.
        String refused = activity.getString(StringResourceIds.loginError);
        MainThread.await("the refusal", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserDao.getInstance().isLoggedIn());

        // The same fields and button are reused; only the password changes.
        password.setText("Falcons2026!");
        form.button.performClick();
        MainThread.await("the login", () -> UserDao.getInstance().isLoggedIn());
        // The stored user's name is the email address used to log in.
        assertEquals("fan@club.example", UserDao.getInstance().getCurrentUser().getName());

        // The login screen closes itself once the credentials are offered to Smart Lock.
        awaitOverviewWithPoints(gate, 1250);
    }

    @Test
    public void registrationAsTheHintsSayMakesAnAccountOnceTheEmailRepeatMatches() throws Exception {
        CouponCenterFragment gate = openOnboarding();
        View form = openRegistration(gate);

        // The pickers show their prompts; a touch opens their entries.
        Screens.touch(Screens.labelled(form, activity.getString(R.string.salutation_hint)));
        // Choosing a salutation entry from the dialog that the touch opened.
        Screens.touch(inDialog(activity.getString(R.string.salutation_ms)));
        field(form, R.string.first_name_hint).setText("Nina");
        field(form, R.string.last_name_hint).setText("Neu");
        // Touching the birthday field opens a DatePickerDialog instead of taking typed text.
        Screens.touch(field(form, R.string.birthday_label));
        // The first open date picker among the shown dialogs; orElseThrow fails the test if none
        // is open.
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof DatePickerDialog && d.isShowing()).findFirst().orElseThrow();
        // DatePicker months count from zero, so 3 means April: the date set is 15 April 1990.
        birthday.updateDate(1990, 3, 15);
        Screens.touch(birthday.getButton(DialogInterface.BUTTON_POSITIVE));
        field(form, R.string.street_hint).setText("Xaver-Fuhr-Straße");
        field(form, R.string.house_number_hint).setText("1");
        field(form, R.string.address_addition_hint).setText("Block C");
        field(form, R.string.zip_code_hint).setText("68163");
        field(form, R.string.city_hint).setText("Mannheim");
        Screens.touch(Screens.labelled(form, activity.getString(R.string.country_hint)));
        Screens.touch(inDialog(activity.getString(R.string.country_germany)));
        field(form, R.string.phone_hint).setText("0621 123456");
        field(form, R.string.mobile_hint).setText("0171 1234567");
        field(form, R.string.email_hint).setText("nina.neu@club.example");
        EditText repeat = field(form, R.string.email_repeat_hint);
        // Differs from the email in its last letters, so the first registration attempt is refused
        // with the mismatch message.
        repeat.setText("nina.neu@club.exampel");
        field(form, R.string.password_hint).setText("Adler2026!");
        field(form, R.string.password_repeat_hint).setText("Adler2026!");
        // The register button is found by the registration title it shows.
        View register = Screens.labelled(form, activity.getString(R.string.registration_title));

        Screens.touch(register);
        // The message slides in.
        MainThread.runFor(500);
        // Screens.texts gathers the texts in the whole window, so the message is found wherever it
        // slides in.
        assertTrue(Screens.texts(activity.getWindow().getDecorView())
                .contains(activity.getString(R.string.registration_error_email_mismatch)));
        // The refused attempt creates no login.
        assertFalse(UserDao.getInstance().isLoggedIn());

        // Now identical to the email, so the next touch can register.
        repeat.setText("nina.neu@club.example");
        // The message has gone by the time the fan touches the button again.
        MainThread.runFor(4000);
        Screens.touch(register);
        // Registration logs the new account in.
        MainThread.await("the registration", () -> UserDao.getInstance().isLoggedIn());
        assertEquals("nina.neu@club.example", UserDao.getInstance().getCurrentUser().getName());
        // A new account starts with the stand-in's start points (users.json).
        awaitOverviewWithPoints(gate, 100);
    }

    @Test
    public void aTouchOnTheRegistrationsAvatarOpensThePicturePicker() throws Exception {
        // The camera permission is granted before the form opens, and the test then expects the
        // picture source dialog right after the touch.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View form = openRegistration(openOnboarding());

        // Clears earlier starts so that the next started activity is the one caused by the touch
        // below.
        shadowOf(activity).clearNextStartedActivities();
        Screens.touch(AccountFormBinding.bind(form).avatarView);
        View upload = inDialog(activity.getString(R.string.avatar_upload_option));
        // Fails with a clear message if the touch opened no dialog offering the upload entry.
        assertNotNull("no picture source dialog", upload);
        Screens.touch(upload);

        // The upload entry starts a chooser that wraps a pick intent for any image type.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        Intent pick = picker.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
    }
}
