/*
 * Shows the coupon center home screen: a three-column grid of sections plus a logout button, where
 * choosing a section replaces this screen with the matching one. The betting game section goes
 * through openBettingGame. It checks the current game and its questions, then either opens a
 * screen at once or sets needsBettingRefresh and triggers tracking. The betting event handlers
 * each consume that flag once to open the game screen later. setupList wires the adapter and the
 * button in onViewCreated and also checks the login state.
 */
package de.zalrinia.amfa.feature.couponcenter.overview;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.BettingQuestion;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.feature.arena.map.ArenaMapFragment;
import de.zalrinia.amfa.feature.couponcenter.account.AccountFragment;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.BettingGameFragment;
import de.zalrinia.amfa.feature.couponcenter.fanid.FanIdFragment;
import de.zalrinia.amfa.feature.couponcenter.offer.OfferFragment;
import de.zalrinia.amfa.feature.couponcenter.receipt.ReceiptFragment;
import de.zalrinia.amfa.feature.couponcenter.scanner.ScannerFragment;
import de.zalrinia.amfa.feature.faq.FaqFragment;

import eb.OrderFragment;

import fb.PaymentFragment;

import ia.AnalyticsTracker;

import ma.OnMenuItemClickListener;

import mb.BaseFragmentWithToolbar;

import nb.BettingIntroFragment;

import rb.CouponCenterSection;

import ub.TicketsFragment;

import va.BettingGameRepository;
import va.LoginManager;

import ca.AnalyticsHelper;

import x9.BettingDataEvent;
import x9.BettingResultsEvent;
import x9.BettingGameEvent;

import zd.StringUtils;

public class CouponCenterOverviewFragment extends BaseFragmentWithToolbar implements OnMenuItemClickListener<CouponCenterSection> {

    @InjectView(R.id.background)
    protected View background;
    @InjectView(R.id.couponcenter_list)
    protected RecyclerView list;
    @InjectView(R.id.logout_button)
    protected TypefaceTextView logoutButton;

    /**
     * Set when the betting game should open once betting data arrives; every handler clears it
     * before acting, so one pending request opens at most one screen.
     */
    private boolean needsBettingRefresh;

    private void setupList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        list.setLayoutManager(layoutManager);
        final CouponCenterAdapter adapter = new CouponCenterAdapter();
        list.setAdapter(adapter);
        // The fragment is the adapter's listener, and its section callbacks route into
        // handleSection.
        adapter.setListener(this);
        logoutButton.setOnClickListener(this::onLogoutClick);
        checkLoginState();
    }

    private void onLogoutClick(View view) {
        logout();
    }

    /**
     * A section not listed in the switch does nothing.
     */
    private void handleSection(CouponCenterSection section) {
        switch (section) {
            case BETTING_GAME:
                openBettingGame(false);
                break;

            case OFFERS:
                replaceFragment(OfferFragment.newInstance(ShopItem.Filter.ALL), false);
                break;

            case ARENA:
                replaceFragment(new ArenaMapFragment(), false);
                break;

            case RECEIPTS:
                replaceFragment(new ReceiptFragment(), false);
                break;

            case ACCOUNT:
                replaceFragment(new AccountFragment(), false);
                break;

            case FAQ:
                replaceFragment(FaqFragment.newInstance(FaqFragment.FaqType.GENERAL), false);
                break;

            case FAN_ID:
                replaceFragment(new FanIdFragment(), false);
                break;

            case PAYMENT:
                replaceFragment(PaymentFragment.newInstance(false), false);
                break;

            case TICKETS:
                replaceFragment(new TicketsFragment(), false);
                break;

            case ORDER:
                replaceFragment(new OrderFragment(), false);
                break;
            case SCANNER:
                replaceFragment(new ScannerFragment(), false);
                break;
        }
    }

    private void logout() {
        AnalyticsTracker.INSTANCE.trackLogout();
    }

    /**
     * Opens the intro when there is no current game. With questions, only the first one decides:
     * an existing own answer sets the flag and tracks betting results, and otherwise the game
     * screen opens. The loop always returns after that first question. With no questions, a direct
     * tap tracks the intro and sets the flag, while an indirect call does nothing.
     */
    private void openBettingGame(boolean indirectly) {
        BettingGame currentBettingGame = BettingGameRepository.getInstance().getCurrentGame();
        if (currentBettingGame == null) {
            replaceFragment(BettingIntroFragment.Companion.newInstance(), false);
        } else if (currentBettingGame.getQuestions().size() > 0) {
            for (BettingQuestion question : currentBettingGame.getQuestions()) {
                // For example, a first question already answered "A" sets the flag, while an
                // unanswered one opens BettingGameFragment right away.
                if (StringUtils.hasText(question.getOwnAnswer())) {
                    needsBettingRefresh = true;
                    AnalyticsHelper.INSTANCE.trackBettingResults();
                } else {
                    replaceFragment(new BettingGameFragment(), false);
                    break;
                }
                return;
            }
        } else if (!indirectly) {
            AnalyticsHelper.INSTANCE.trackBettingIntro();
            needsBettingRefresh = true;
        }
    }

    /**
     * A logged-in user clears any pending betting refresh and triggers intro tracking; a
     * logged-out user changes nothing here.
     */
    private void checkLoginState() {
        if (LoginManager.getInstance().isLoggedIn()) {
            needsBettingRefresh = false;
            AnalyticsHelper.INSTANCE.trackBettingIntro();
        }
    }

    @Override
    public void onSectionSelected(CouponCenterSection section) {
        handleSection(section);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The main activity's toolbar is refreshed each time this screen returns.
        getMainActivity().getToolbar().refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_center;
    }

    /**
     * Consumes the flag and retries in indirect mode, so a game without questions does not set the
     * flag again.
     */
    public void onEvent(BettingDataEvent event) {
        if (needsBettingRefresh) {
            needsBettingRefresh = false;
            openBettingGame(true);
        }
    }

    /**
     * Opens BettingGameFragment through openFragment, but only while a refresh is pending.
     */
    public void onEvent(BettingGameEvent event) {
        if (needsBettingRefresh) {
            needsBettingRefresh = false;
            openFragment(new BettingGameFragment());
        }
    }

    public void onEvent(BettingResultsEvent event) {
        if (needsBettingRefresh) {
            needsBettingRefresh = false;
            openFragment(new BettingGameFragment());
        }
    }

    /**
     * Routes the same way as onSectionSelected.
     */
    public void onSectionTap(CouponCenterSection section) {
        handleSection(section);
    }
}
