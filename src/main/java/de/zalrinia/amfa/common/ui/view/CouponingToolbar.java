/*
 * Shows the current user's points between an options button and a scan button. Points are read
 * from the user store on creation and whenever coupon, shop or points-loaded events arrive, or
 * taken directly from the value carried by points events. The event-bus subscription lasts only
 * while the view is attached to a window.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.networking.events.PointsEvent;
import de.zalrinia.amfa.common.networking.events.PointsLoadedEvent;
import de.zalrinia.amfa.common.networking.events.PointsUpdateEvent;
import de.zalrinia.amfa.common.networking.events.CouponsChangedEvent;
import de.zalrinia.amfa.common.networking.events.ShopRefreshEvent;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;
import de.zalrinia.amfa.common.ui.fragment.ChooseSdkBottomSheet;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.data.entity.User;
import de.zalrinia.amfa.databinding.TripleTextRowBinding;
import de.zalrinia.amfa.feature.couponcenter.scanner.CouponScannerFragment;

import java.text.NumberFormat;

public class CouponingToolbar extends RelativeLayout {

    private TripleTextRowBinding binding;

    public CouponingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        binding = TripleTextRowBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // firstText opens the options sheet and thirdText opens the scanner, while secondText
        // shows the points.
        binding.firstText.setOnClickListener(this::onOptionsClick);
        binding.thirdText.setOnClickListener(this::onScanClick);

        loadPoints();
    }

    private void onOptionsClick(View v) {
        showOptionsDialog();
    }

    private void onScanClick(View v) {
        openScanner();
    }

    private void showOptionsDialog() {
        // Requires the context to be MainActivity when the options are clicked; openFragment
        // instead checks the context and does nothing elsewhere.
        FragmentManager fm = ((MainActivity) getContext()).getSupportFragmentManager();
        ChooseSdkBottomSheet bottomSheet = new ChooseSdkBottomSheet();
        bottomSheet.show(fm, "bottomOption");
    }

    private void openScanner() {
        openFragment(new CouponScannerFragment());
    }

    private void openFragment(BaseFragment fragment) {
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).showFragmentReplacingStack(fragment);
        }
    }


    private void loadPoints() {
        // With no current user, the points text is left unchanged.
        final User user = UserDao.getInstance().getCurrentUser();
        if (user != null) {
            setPoints(user.getPoints());
        }
    }

    private void setPoints(int points) {
        // Formatted with the default locale's grouping, so 12345 shows as "12,345" in an English
        // locale.
        binding.secondText.setText(NumberFormat.getNumberInstance().format(points));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the two calls paired, so a
        // detached view receives no events.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusHelper.unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEvent(CouponsChangedEvent evt) {
        loadPoints();
    }

    public void onEvent(ShopRefreshEvent evt) {
        loadPoints();
    }

    public void onEvent(PointsLoadedEvent evt) {
        loadPoints();
    }

    public void onEvent(PointsEvent evt) {
        // The points value is cast to int before it is displayed.
        setPoints((int) evt.points.points);
    }

    public void onEvent(PointsUpdateEvent evt) {
        setPoints(evt.value);
    }
}
