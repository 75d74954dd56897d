/*
 * Hosts one fragment container and an END-side navigation drawer, turning requests from the
 * drawer, the toolbar, deep links and other callers into fragment transactions and back-stack
 * pops. In this class only the four-argument showFragment builds transactions. Each back-stack
 * change reapplies the current fragment's ToolbarState, which resets the toolbar and the
 * container's top margin and insets. Credential requests and saves start from onEvent handlers,
 * and results reach the current fragment only when it is a ResultListener; onResume registers for
 * events and runs any deferred pop.
 */
package de.zalrinia.amfa;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.material.snackbar.Snackbar;

import de.zalrinia.amfa.common.appupdate.AppUpdateController;
import de.zalrinia.amfa.common.listener.NavDrawerToggle;
import de.zalrinia.amfa.common.listener.ResultListener;
import de.zalrinia.amfa.common.listener.ToggleListener;
import de.zalrinia.amfa.common.media.MediaPlayerService;
import de.zalrinia.amfa.common.networking.events.CouponsChangedEvent;
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager;
import de.zalrinia.amfa.common.networking.manager.adler.predictionGame.PredictionGameManager;
import de.zalrinia.amfa.common.permission.PermissionHelper;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.ui.fragment.TitleResProvider;
import de.zalrinia.amfa.common.util.BrowserUtils;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.databinding.DrawerToolbarBinding;
import de.zalrinia.amfa.feature.privatra.PrivaTraFragment;
import de.zalrinia.amfa.feature.privatra.PrivatraSdkManager;
import de.zalrinia.amfa.feature.couponcenter.account.authentication.AccountAuthentication;
import de.zalrinia.amfa.feature.couponcenter.account.authentication.CredentialsHelper;
import de.zalrinia.amfa.feature.dashboard.StartPageFragment;
import de.zalrinia.amfa.feature.navigation.ArenaShopLauncher;
import de.zalrinia.amfa.feature.navigation.BackPressHandler;
import de.zalrinia.amfa.feature.navigation.DeepLinkNavigator;
import de.zalrinia.amfa.feature.navigation.NavigationActions;
import de.zalrinia.amfa.feature.navigation.NavigationController;
import de.zalrinia.amfa.feature.navigation.deeplink.DeepLinkHandler;
import de.zalrinia.amfa.feature.navigation.drawer.NavigationDrawerFragment;
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;
import de.zalrinia.amfa.feature.navigation.toolbar.FullscreenToolbar;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarState;
import de.zalrinia.xrandroid.logger.Logger;

import kotlin.Unit;

public class MainActivity extends AppCompatActivity
        implements FragmentManager.OnBackStackChangedListener,
        FullscreenToolbar.ButtonListener,
        NavigationDrawerFragment.DrawerListener,
        NavigationController,
        TitleResProvider,
        NavigationActions {

    private static final String TAG = "MainActivity";

    /**
     * Set in onCreate before init runs; every view access goes through it, so nothing that touches
     * it may run earlier.
     */
    private DrawerToolbarBinding binding;
    /**
     * init sets this, so it is non-null from startup until stopRadio clears it; onBackPressed
     * treats non-null as the cue to send the task to the back from the start page.
     */
    private Intent mediaServiceIntent;
    /**
     * Created at the end of init; onEvent(AccountAuthentication) does nothing while it is null.
     */
    private CredentialsClient credentialClient;
    // The pop that popBackStackDelayed could not run while the state was saved.
    @Nullable
    private Runnable pendingPop;

    /**
     * Registered during field initialization, so the registration happens before the activity
     * starts, as the result API requires. checkForAppUpdate hands it to AppUpdateController, and
     * results arrive in onCredentialResult, where result code 1 shows the message-sent snackbar
     * and any other code is ignored.
     */
    private final ActivityResultLauncher<IntentSenderRequest> authLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartIntentSenderForResult(),
                    this::onCredentialResult
            );

    /**
     * Hands the container's current top padding to the drawer fragment, when there is one, and to
     * the toolbar along with a second value: 0 for HIDDEN, otherwise
     * ViewUtils.getDimensionInPixels. It runs from a layout listener so the padding is read after
     * layout.
     */
    private void updateToolbarInset(ToolbarBackground background) {
        NavigationDrawerFragment fragment = getNavigationDrawerFragment();
        if (fragment != null) {
            fragment.setTopPadding(binding.container.getPaddingTop());
        }
        binding.toolbar.setTopPadding(
                binding.container.getPaddingTop(),
                background == ToolbarBackground.HIDDEN ? 0 : ViewUtils.getDimensionInPixels(getActivityContext())
        );
    }

    /**
     * Each call registers a one-shot layout listener for the inset update and applies the top
     * margin at once, so the margin changes before the insets do.
     */
    private void applyToolbarMode(ToolbarBackground background) {
        binding.container
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        updateToolbarInset(background);
                        // Removing itself after the first callback stops the listener from running
                        // on every later layout pass and from piling up across calls.
                        binding.container
                                .getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });

        applyToolbarTopMargin(background);
    }

    /**
     * The controller calls showUpdateSnackbar when it has an update to offer and uses authLauncher
     * to launch its flow.
     */
    private void checkForAppUpdate() {
        new AppUpdateController(this, this::showUpdateSnackbar).startUpdate(authLauncher);
    }

    private void closeNavigationDrawer() {
        binding.drawerLayout.closeDrawers();
    }

    /**
     * Only on API 26 and above; the decor view and all its descendants are excluded from autofill.
     */
    private void disableAutofill() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getWindow() != null) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    /**
     * Null when no fragment sits in the drawer container; updateToolbarInset checks for this, and
     * setupDrawer needs the fragment to exist by the time init runs.
     */
    private NavigationDrawerFragment getNavigationDrawerFragment() {
        return (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(Fragments.navigationDrawerView);
    }

    /**
     * A fresh DeepLinkHandler for each intent; it is called from both onNewIntent and onResume.
     */
    private void handleDeepLink(Intent intent) {
        new DeepLinkHandler(this, this).handleIntent(intent);
    }

    /**
     * Connects the drawer to the toolbar through NavDrawerToggle and makes this activity the
     * drawer fragment's listener, so drawer callbacks come back here.
     */
    private void setupDrawer() {
        NavigationDrawerFragment fragment = getNavigationDrawerFragment();
        binding.drawerLayout.addDrawerListener(
                new NavDrawerToggle(this, binding.drawerLayout, binding.toolbar.getToolbar())
        );
        fragment.setListener(this);
    }

    private void onCredentialResult(ActivityResult result) {
        if (result.getResultCode() == 1) {
            showMessageSnackbar();
        }
    }

    /**
     * The clicked view is unused; tapping the action only stops the controller.
     */
    private static void onUpdateActionClicked(AppUpdateController controller, View view) {
        controller.stop();
    }

    /**
     * Only result code 0 is acted on, and only when the current fragment is a ResultListener; any
     * other code or fragment drops the response.
     */
    private Unit onCredentialResponse(Integer resultCode, Credential credential) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ResultListener) {
            ResultListener listener = (ResultListener) fragment;
            if (resultCode == 0) {
                handleCredential(credential, listener);
            }
        }
        return null;
    }

    private void popBackStackNow(String name, boolean inclusive) {
        popBackStack(name, inclusive);
    }

    /**
     * RESULT_CANCELED (0) and RESULT_FIRST_USER (1) both call onCancel on the listener; RESULT_OK
     * (-1) or any other code is ignored.
     */
    private Unit onCredentialCancelled(Integer resultCode) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ResultListener) {
            ResultListener listener = (ResultListener) fragment;
            switch (resultCode) {
                case RESULT_CANCELED:
                case RESULT_FIRST_USER:
                    listener.onCancel();
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Fetches the game list first, then the results, both through the shared
     * PredictionGameManager.instance.
     */
    private void startPredictionGame() {
        PredictionGameManager manager = PredictionGameManager.instance;
        manager.fetchBettingGames();
        manager.fetchBettingGameResults();
    }

    /**
     * Trace: showFragment(f, true) becomes showFragment(f, true, true, true), which pops the whole
     * back stack and then replaces the container with f as a new entry, so f ends up as the only
     * entry on the stack.
     */
    private void showFragmentWithBackStack(@NonNull BaseFragment fragment) {
        showFragment(fragment, true);
    }

    /**
     * Pops every entry, leaving the start page, which init adds without a back-stack entry.
     */
    private void popAllBackStack() {
        clearBackStack();
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar up until it is acted on or dismissed; Unit.INSTANCE is
     * returned to fit the Kotlin callback type.
     */
    private Unit showUpdateSnackbar(@NonNull AppUpdateController controller) {
        Snackbar snackbar = Snackbar.make(binding.container, StringResourceIds.updateAvailableMessage, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(StringResourceIds.updateActionLabel, view -> onUpdateActionClicked(controller, view));
        snackbar.setActionTextColor(ContextCompat.getColor(this, ColorIds.colorM));
        snackbar.show();
        return Unit.INSTANCE;
    }

    private void showMessageSnackbar() {
        Snackbar.make(binding.container, StringResourceIds.messageSent, Snackbar.LENGTH_LONG).show();
    }

    /**
     * A null value from getPassword() counts as an unknown account, so the listener gets onDismiss
     * instead of onSubmit. The username is logged in both branches.
     */
    private void handleCredential(Credential credential, ResultListener listener) {
        String username = credential.getId();
        String password = credential.getPassword();
        if (password != null) {
            Log.d(TAG, "Authentication request succeeded for: " + username);
            listener.onSubmit(username, password);
        } else {
            Log.d(TAG, "Authentication request completed for unknown account: " + username);
            listener.onDismiss();
        }
    }

    /**
     * Opens the drawer on the END side, the same side that onBackPressed and onAction check.
     */
    private void openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * Runs on the main thread once the delay has passed. If the state has been saved by then, the
     * pop waits for the next onResume; a destroyed activity never resumes, so it is dropped.
     */
    private void popBackStackDelayed(@Nullable String name, boolean inclusive, long delayMillis) {
        // Each call posts its own runnable, and nothing cancels it. pendingPop holds only one pop,
        // so if two delayed pops land while the state is saved, the later one overwrites the
        // earlier one.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (getSupportFragmentManager().isStateSaved()) {
                pendingPop = () -> popBackStackNow(name, inclusive);
            } else {
                popBackStackNow(name, inclusive);
            }
        }, delayMillis);
    }

    /**
     * Runs on every onResume; a NullPointerException here is logged by its message and not
     * rethrown.
     */
    private void setWindowBackground() {
        try {
            if (getWindow() != null) {
                getWindow().setBackgroundDrawableResource(android.R.color.darker_gray);
            }
        } catch (NullPointerException exception) {
            Logger.log(TAG, exception.getMessage());
        }
    }

    /**
     * Passes the pair to CredentialsHelper to save, and the helper reports result codes back
     * through onCredentialCancelled.
     */
    private void requestSignIn(String username, String password) {
        CredentialsHelper.INSTANCE.saveCredentials(
                credentialClient,
                this,
                username,
                password,
                this::onCredentialCancelled
        );
    }

    /**
     * Order matters: the toolbar and back-stack listeners are set before the first fragment is
     * shown, and the drawer fragment must already be present for setupDrawer.
     */
    private void init() {
        mediaServiceIntent = new Intent(this, MediaPlayerService.class);
        binding.toolbar.setOnButtonClickListener(this);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        setupDrawer();
        // With animate, replace and addToBackStack all false, the start page is added with no
        // back-stack entry and stays as the base beneath every later entry.
        showFragment(new StartPageFragment(), false, false, false);
        AdlerManager.instance.loadCss();

        PermissionHelper permissionHelper = PermissionHelper.getInstance();
        PermissionHelper.PermissionType locationPermission = PermissionHelper.PermissionType.LOCATION;
        // Location permission is requested only when it has not already been granted.
        if (!permissionHelper.hasPermission(this, locationPermission)) {
            PermissionHelper.getInstance().requestPermissionFromActivity(this, locationPermission);
        }

        credentialClient = CredentialsHelper.INSTANCE.createClient(this);
    }

    /**
     * HIDDEN gives 0; TRANSPARENT pulls the container up by its own top padding, so 24 px of
     * padding gives a topMargin of -24; any other background gives the ViewUtils dimension. Only
     * the layout params object is changed here.
     */
    private void applyToolbarTopMargin(ToolbarBackground background) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.container.getLayoutParams();
        switch (background) {
            case HIDDEN:
                layoutParams.topMargin = 0;
                break;
            case TRANSPARENT:
                layoutParams.topMargin = -binding.container.getPaddingTop();
                break;
            default:
                layoutParams.topMargin = ViewUtils.getDimensionInPixels(getActivityContext());
                break;
        }
    }

    public Context getActivityContext() {
        return this;
    }

    public FullscreenToolbar getToolbar() {
        return binding.toolbar;
    }

    @Nullable
    public Fragment getCurrentFragment() {
        // The fragment in the main container, or null when the container is empty; most routing in
        // this class depends on its type.
        return getSupportFragmentManager().findFragmentById(Fragments.fragmentView);
    }

    public void updateToolbarForFragment() {
        Fragment fragment = getCurrentFragment();
        // A fragment that is not a ToolbarState leaves the toolbar and margins as they were.
        if (fragment instanceof ToolbarState) {
            ToolbarState state = (ToolbarState) fragment;
            binding.toolbar.applyState(state);
            applyToolbarMode(state.getBackground());
        }
    }

    public boolean handleFragmentBackPressed(Fragment fragment) {
        // True only when the fragment is a BackPressHandler and it consumed the press; a null
        // fragment gives false.
        return fragment instanceof BackPressHandler
                && ((BackPressHandler) fragment).onBackPressed();
    }

    public void popBackStack(@Nullable String name, boolean inclusive) {
        // inclusive also pops the named entry. With a null name and inclusive, the whole stack
        // goes. The pop is queued, not immediate.
        getSupportFragmentManager().popBackStack(name, inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    @Override
    public void openHome() {
        showDefault();
        // The shop dialog comes first. Half a second later the PrivaTraFragment entry and
        // everything above it are popped, found by the class's simple name.
        popBackStackDelayed(PrivaTraFragment.class.getSimpleName(), true, 500L);
    }

    @Override
    public void onSettings() {
        closeNavigationDrawer();
    }

    @Override
    public int getTitleResId() {
        // Returns the toolbar's current height in pixels, which is 0 before it has been laid out,
        // and not a resource ID.
        return binding.toolbar.getHeight();
    }

    public void setToolbarTitle(String title) {
        binding.toolbar.setTitle(title);
    }

    @Override
    public void onItemSelected(DrawerItem item) {
        // The drawer closes 150 ms later whatever happens below. The outcomes are checked in
        // order: a fragment for the item is shown with the stack cleared; failing that, a shop URL
        // opens in the browser; failing both, the stack is cleared back to the start page.
        new Handler(Looper.getMainLooper()).postDelayed(this::closeNavigationDrawer, 150L);

        BaseFragment fragment = DeepLinkNavigator.fragmentFor(item);
        if (fragment != null) {
            showFragmentWithBackStack(fragment);
            return;
        }

        String url = DeepLinkNavigator.shopUrlFor(item);
        if (url != null) {
            BrowserUtils.openUrl(this, url);
            return;
        }

        popAllBackStack();
    }

    public void showFragmentReplacingStack(@Nullable BaseFragment fragment) {
        // Trace: showFragment(f, false) becomes showFragment(f, true, true, false). Nothing is
        // popped, and because animate is true the replacement is still pushed as a back-stack
        // entry on top of the existing ones.
        showFragment(fragment, false);
    }

    @Override
    public void onAction() {
        // With a ToolbarState fragment and the drawer closed, the start page is shown only when
        // that fragment is not closeable. In every other case, including whenever the drawer is
        // open, the start page is shown and the drawer is closed. Either way the start page goes
        // on as a new entry.
        if (getCurrentFragment() instanceof ToolbarState
                && !binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            if (!((ToolbarState) getCurrentFragment()).isCloseable()) {
                showFragmentReplacingStack(new StartPageFragment());
                closeNavigationDrawer();
            }
        } else {
            showFragmentReplacingStack(new StartPageFragment());
            closeNavigationDrawer();
        }
    }

    public void showFragment(@Nullable BaseFragment fragment, boolean addToBackStack) {
        showFragment(fragment, true, true, addToBackStack);
    }

    @Override
    public void onBack() {
        // The toolbar's back button opens the drawer; it does not pop.
        openDrawer();
    }

    public void startRadio() {
        Logger.log(TAG, "Radio started");
        Context context = this.getApplicationContext();
        // Recreates the intent if stopRadio cleared it, and starts the service through the
        // application context.
        if (mediaServiceIntent == null) {
            mediaServiceIntent = new Intent(context, MediaPlayerService.class);
        }
        ContextCompat.startForegroundService(context, mediaServiceIntent);
    }

    @Override
    public void clearBackStack() {
        popBackStack(null, true);
    }

    public void stopRadio() {
        Logger.log(TAG, "Radio stopped");
        if (mediaServiceIntent != null) {
            stopService(mediaServiceIntent);
        }
        // Clearing the intent also ends the start-page move-to-back behaviour in onBackPressed.
        mediaServiceIntent = null;
    }

    @Override
    public void showFragment(@Nullable BaseFragment fragment, boolean animate, boolean replace, boolean addToBackStack) {
        // A second PrivaTraFragment on top of an existing one is ignored.
        if (fragment instanceof PrivaTraFragment && getCurrentFragment() instanceof PrivaTraFragment) {
            return;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            // This pop and the commit below are both queued on the FragmentManager, with the pop
            // queued first, so the old entries go before the new fragment arrives.
            if (addToBackStack) {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            if (animate) {
                // Entries are named by simpleName. openHome pops by
                // PrivaTraFragment.class.getSimpleName(), so the two must match for that pop to
                // find its entry.
                transaction.addToBackStack(fragment.simpleName);
            }

            // add keeps the current fragment in the container beneath the new one; replace removes
            // it.
            if (replace) {
                transaction.replace(Fragments.fragmentView, fragment);
            } else {
                transaction.add(Fragments.fragmentView, fragment);
            }

            // commit throws IllegalStateException once the state is saved, so this must run while
            // the activity can still commit.
            transaction.commit();
        } else {
            // A null fragment changes nothing on screen except the fragmentNotFound message, shown
            // in the current fragment's view when there is one.
            Log.e(TAG, "Tried to show fragment that is null");
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                View currentView = currentFragment.getView();
                ViewUtils.showMessage(currentView, getString(StringResourceIds.fragmentNotFound));
            }
        }
    }

    @Override
    public void showDefault() {
        // Shows the shop dialog and leaves the back stack as it is.
        new ArenaShopLauncher(getSupportFragmentManager()).showShopDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are routed by request code to the current fragment, and nothing happens when
        // there is none. For 238, onToggle gets true only for RESULT_OK; for 4522 with RESULT_OK,
        // the Credential extra is read and handled; for 4523, onCancel runs whatever the result
        // code.
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            return;
        }

        if (requestCode == 238 && fragment instanceof ToggleListener) {
            ((ToggleListener) fragment).onToggle(resultCode == RESULT_OK);
            return;
        }

        if (requestCode == 4522) {
            if (!(fragment instanceof ResultListener)) {
                return;
            }

            ResultListener listener = (ResultListener) fragment;
            if (resultCode == RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                if (credential != null) {
                    handleCredential(credential, listener);
                }
            }
            return;
        }

        if (requestCode == 4523 && fragment instanceof ResultListener) {
            ((ResultListener) fragment).onCancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Steps in order: an open drawer is closed; on API 27 and up, the start page with a radio
        // intent set sends the task to the back; the current fragment may consume the press;
        // otherwise the default behaviour runs.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            closeNavigationDrawer();
            return;
        }

        Fragment fragment = getCurrentFragment();
        if (fragment instanceof StartPageFragment && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (mediaServiceIntent != null) {
                moveTaskToBack(true);
                return;
            }
        }

        if (!handleFragmentBackPressed(fragment)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackStackChanged() {
        updateToolbarForFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null means fragments are not restored from a saved state, so init can always add
        // a fresh start page.
        super.onCreate(null);
        disableAutofill();
        binding = DrawerToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
        checkForAppUpdate();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onResume.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    public void onEvent(AccountAuthentication event) {
        // Asks for stored credentials; the answer goes to onCredentialResponse and from there to
        // the current fragment.
        if (credentialClient != null) {
            CredentialsHelper.INSTANCE.requestCredentials(
                    credentialClient,
                    this,
                    this::onCredentialResponse
            );
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume also passes getIntent() to the deep-link handler, so setIntent makes it see
        // this intent instead of the one that created the activity.
        setIntent(intent);
        handleDeepLink(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setWindowBackground();
        EventBusHelper.register(this);
        updateToolbarForFragment();
        // The deferred pop runs after the toolbar update and before deep-link handling, and it is
        // cleared so that it runs only once.
        if (pendingPop != null) {
            pendingPop.run();
            pendingPop = null;
        }
        handleDeepLink(getIntent());
    }

    /**
     * Order is games fetched, credentials saved, then the Privatra SDK initialized with the
     * event's sdkKey.
     */
    public void onEvent(CouponsChangedEvent event) {
        startPredictionGame();
        requestSignIn(event.username, event.password);
        PrivatraSdkManager.getInstance().initialize(getApplication(), event.sdkKey);
    }
}
