/*
 * Shows one shop item with its coupon card, title, description, remaining quantity and action
 * buttons. The item is found by the server ID that newInstance stores in the arguments.
 * refreshView binds the item and calls updateButtons, which sets button visibility and labels by
 * item type. updateButtons also derives hasValidCoupon and pointsCost from the item's coupons and
 * currently valid prices. The click handlers read those two fields, so they act on the last
 * refresh. Purchases, redemptions and favourite flags go through SapManager. Four event handlers
 * receive coupon-refreshed, points, points-update and shop-refresh events and touch the UI only
 * while a view exists.
 */
package de.zalrinia.amfa.feature.couponcenter.offer;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import de.zalrinia.amfa.AnimatorResourceIds;
import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.events.CouponRefreshedEvent;
import de.zalrinia.amfa.common.networking.events.PointsEvent;
import de.zalrinia.amfa.common.networking.events.PointsUpdateEvent;
import de.zalrinia.amfa.common.networking.events.ShopRefreshEvent;
import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.ShopItemView;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.common.util.NetworkUtils;
import de.zalrinia.amfa.common.util.PriceValidity;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.ShopItemDao;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.data.entity.BaseServerStringEntity;
import de.zalrinia.amfa.data.entity.Coupon;
import de.zalrinia.amfa.data.entity.Price;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.data.entity.User;
import de.zalrinia.amfa.data.service.CouponService;
import de.zalrinia.amfa.data.service.UserService;
import de.zalrinia.amfa.databinding.CouponBinding;
import de.zalrinia.amfa.feature.couponcenter.base.BaseCouponScreen;
import de.zalrinia.amfa.feature.couponcenter.bettinggame.BettingGameSetupFragment;
import de.zalrinia.amfa.feature.couponcenter.offers.CouponForwarder;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarState;
import de.zalrinia.xrandroid.logger.Logger;

public class OfferDetailFragment extends BaseCouponScreen implements ToolbarState
{
	private static final String TAG = OfferDetailFragment.class.getSimpleName();
	private final UserService pointsService = ServiceProvider.getUserService();
	private final CouponService couponService = ServiceProvider.getCouponService();
	/**
	 * Value of the first price that is valid now, set in updateButtons. If no price is valid, it
	 * keeps its previous value, initially 0.
	 */
	private int pointsCost = 0;
	/**
	 * True when any coupon of the item has VALID status; recomputed on every updateButtons call.
	 */
	private boolean hasValidCoupon;
	private CouponBinding binding;
	/**
	 * Null when there are no arguments or no stored item matches the ID; most paths check for this
	 * before use.
	 */
	@Nullable
	private ShopItem shopItem;

	public OfferDetailFragment()
	{
		super(StringResourceIds.offerDetailTitle, new ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK));
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Loaded in onCreate so the item is available before the first refreshView in
		// onViewCreated.
		this.loadShopItem();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.binding = CouponBinding.inflate(inflater, container, false);
		return this.binding.getRoot();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		this.binding = null;
	}

	@Override
	public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		this.setupListeners();
		this.refreshView();
	}

	private void setupListeners()
	{
		TextView textView = this.binding.xButton;
		// ORs the underline flag into the existing paint flags so the other flags are kept.
		textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		// The coupon card is display-only here, so its click handling and touch foreground are
		// turned off.
		this.binding.couponView.setClickable(false);
		this.binding.couponView.setForeground(null);

		this.binding.buttonTwo.setOnClickListener(this::onPrimaryClick);
		this.binding.buttonThree.setOnClickListener(this::onSecondaryClick);
		this.binding.buttonOne.setOnClickListener(this::onBettingClick);
		this.binding.xButton.setOnClickListener(this::onTermsClick);
	}

	private void onPrimaryClick(View view)
	{
		this.handlePrimaryAction();
	}

	private void onSecondaryClick(View view)
	{
		this.handleSecondaryAction();
	}

	private void onBettingClick(View view)
	{
		this.openBettingGame();
	}

	private void onTermsClick(View view)
	{
		this.showCancelDialog();
	}

	private void hideOfferViews()
	{
		this.binding.progressBar.setVisibility(View.GONE);
		this.binding.divider.setVisibility(View.GONE);
	}

	private void loadShopItem()
	{
		Bundle extras = this.getArguments();
		if (extras != null)
		{
			// This key must match the one written by newInstance.
			final String serverId = extras.getString("serverId");
			this.shopItem = ShopItemDao.getInstance().findByServerIdString(serverId);
		}
	}

	/**
	 * Stores the ID under "serverId" in the arguments, where loadShopItem reads it back, also
	 * after the fragment is recreated.
	 */
	public static OfferDetailFragment newInstance(final String shopItemId)
	{
		OfferDetailFragment fragment = new OfferDetailFragment();

		Bundle args = new Bundle();
		args.putString("serverId", shopItemId);

		fragment.setArguments(args);

		return fragment;
	}

	private void handlePrimaryAction()
	{
		if (this.shopItem == null)
		{
			return;
		}

		if (this.hasValidCoupon)
		{
			// Season and match-day items count as tickets. A ticket with a valid coupon and a cost
			// above 0 is redeemed directly. Any other item with a valid coupon opens the coupon
			// dialog, and an item without a valid coupon opens the purchase dialog.
			boolean isTicket = this.shopItem.getType() == ShopItem.Type.MATCH_DAY_PRIZE || this.shopItem.getType() == ShopItem.Type.SEASON;
			if (isTicket && this.pointsCost > 0)
			{
				final BaseServerStringEntity coupon = this.couponService.findInCollection(this.shopItem.getCoupons());
				if (coupon != null)
				{
					// The count query runs only when a network is available, but the redeem call
					// below is made either way.
					boolean hasInternet = NetworkUtils.isNetworkAvailable();
					if (hasInternet)
					{
						this.couponService.countWhere("serverId", coupon.getServerId());
					}

					SapManager.INSTANCE.redeemCoupon(coupon.getServerId());
				}
			}
			else
			{
				this.showCouponDialog();
			}
		}
		else
		{
			this.showPurchaseDialog(this.pointsCost, this.shopItem.getServerId());
		}
	}

	private void handleSecondaryAction()
	{
		if (this.shopItem != null)
		{
			this.showPurchaseDialog(this.pointsCost, this.shopItem.getServerId());
		}
	}

	private void purchaseItem(final String shopItemId, final DialogInterface dialog, final int which)
	{
		// Buys quantity 1 and shows the progress bar and divider. onEvent(CouponRefreshedEvent)
		// hides them again.
		SapManager.INSTANCE.buyItem(shopItemId, 1);
		this.showOfferViews();
		dialog.dismiss();
	}

	private void cancelCoupon(final DialogInterface dialog)
	{
		CouponForwarder forwarder = new CouponForwarder();
		// Hands the current item to CouponForwarder.forwardFirstValidCoupon, then closes the
		// dialog.
		forwarder.forwardFirstValidCoupon(this.shopItem);
		dialog.dismiss();
	}

	private void openBettingGame()
	{
		this.showFragment(new BettingGameSetupFragment());
	}

	private static void dismissDialog(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
	}

	public void onEvent(CouponRefreshedEvent event)
	{
		if (this.getView() != null)
		{
			// Logged and re-rendered only while a view exists; events that arrive without a view
			// are dropped.
			Logger.log(TAG, String.format("Refreshed coupon %s", event.couponId));

			this.hideOfferViews();
			this.refreshView();
		}
	}

	private static void cancelDialog(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
	}

	@Override
	public void onEvent(PointsEvent event)
	{
		// The points value is cast to int and stored through the user service even when no view
		// exists; the favourite notification update needs a view.
		int points = (int) event.points.points;
		this.pointsService.updatePoints(points);

		if (this.getView() != null)
		{
			this.updateNotification();
		}
	}

	@Override
	public void onEvent(PointsUpdateEvent event)
	{
		if (this.getView() != null && this.shopItem != null)
		{
			// APP items get their own confirmation text; every other type uses the general
			// purchase message.
			int text = this.shopItem.getType() == ShopItem.Type.APP ? StringResourceIds.appPurchaseMessage : StringResourceIds.purchaseMessage;
			ViewUtils.showMessage(this.getView(), this.getString(text));
			// Stores the event's points before refreshView, so updateButtons compares the cost
			// against the new balance.
			this.pointsService.updatePoints(event.value);
			this.refreshView();
		}
	}

	public void onEvent(ShopRefreshEvent event)
	{
		if (this.getView() != null)
		{
			this.refreshView();
		}
	}

	private void showCouponDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext(), AnimatorResourceIds.couponDialogTheme);
		ShopItemView itemView = new ShopItemView(this.getContext(), this.shopItem);
		builder.setView(itemView);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		if (window != null)
		{
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);
		}

		dialog.show();
	}

	private void showPurchaseDialog(final int pointsCost, final String shopItemId)
	{
		new AlertDialog.Builder(this.requireContext())
			.setTitle(this.getResources().getString(StringResourceIds.purchaseDialogTitle))
			.setMessage(String.format(this.getResources().getString(StringResourceIds.purchaseDialogMessage), pointsCost))
			.setPositiveButton(StringResourceIds.purchaseDialogConfirm, (dialog, which) -> this.purchaseItem(shopItemId, dialog, which))
			.setNegativeButton(StringResourceIds.purchaseDialogCancel, (dialog, which) -> OfferDetailFragment.dismissDialog(dialog, which))
			.show()
			.getButton(DialogInterface.BUTTON_POSITIVE)
			.setTextColor(this.getResources().getColor(ColorIds.highlight));
	}

	private void showOfferViews()
	{
		this.binding.progressBar.setVisibility(View.VISIBLE);
		this.binding.divider.setVisibility(View.VISIBLE);
	}

	private void showCancelDialog()
	{
		new AlertDialog.Builder(this.requireContext())
			.setTitle(this.getResources().getString(StringResourceIds.couponDialogTitle))
			.setMessage(this.getResources().getString(StringResourceIds.couponDialogMessage))
			.setPositiveButton(StringResourceIds.couponDialogConfirm, (dialog, which) -> this.cancelCoupon(dialog))
			.setNegativeButton(StringResourceIds.couponDialogCancel, (dialog, which) -> OfferDetailFragment.cancelDialog(dialog, which))
			.show()
			.getButton(DialogInterface.BUTTON_POSITIVE)
			.setTextColor(this.getResources().getColor(ColorIds.highlight));
	}

	private void updateNotification()
	{
		if (this.shopItem != null)
		{
			// Only match-day prizes pass true; every other type passes false.
			boolean notifyExpiring = this.shopItem.getType() == ShopItem.Type.MATCH_DAY_PRIZE;
			SapManager.INSTANCE.setShopItemFavorite(this.shopItem.getServerId(), notifyExpiring);
		}
	}

	private void updateButtons()
	{
		if (this.shopItem == null)
		{
			return;
		}

		final CouponBinding binding = this.binding;
		CardViewButton buyPremium = binding.buttonTwo;
		CardViewButton cancelButton = binding.buttonThree;

		// Tickets show the betting button and hide cancel and terms; the primary button appears
		// only when a valid coupon exists.
		if (this.shopItem.getType() == ShopItem.Type.SEASON || this.shopItem.getType() == ShopItem.Type.MATCH_DAY_PRIZE)
		{
			this.binding.buttonOne.setVisibility(View.VISIBLE);
			buyPremium.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			this.binding.xButton.setVisibility(View.GONE);

			this.hasValidCoupon = false;
			for (Coupon coupon : this.shopItem.getCoupons())
			{
				if (coupon.getStatus() == Coupon.Status.VALID)
				{
					this.hasValidCoupon = true;
					break;
				}
			}

			if (this.hasValidCoupon)
			{
				buyPremium.setVisibility(View.VISIBLE);
				buyPremium.setBackgroundColor(this.getResources().getColor(ColorIds.highlight));
				buyPremium.setLabel(this.getString(StringResourceIds.validCouponLabel));
			}

			// The first price valid now wins; for example, prices [50 expired, 30 valid, 20 valid]
			// set the cost to 30.
			for (Price price : this.shopItem.getPrices())
			{
				if (PriceValidity.isPriceValidNow(price))
				{
					this.pointsCost = price.getValue();
					break;
				}
			}
		}
		else
		{
			this.binding.buttonOne.setVisibility(View.GONE);

			for (Price price : this.shopItem.getPrices())
			{
				if (PriceValidity.isPriceValidNow(price))
				{
					this.pointsCost = price.getValue();
					break;
				}
			}

			this.hasValidCoupon = false;
			for (Coupon coupon : this.shopItem.getCoupons())
			{
				if (coupon.getStatus() == Coupon.Status.VALID)
				{
					this.hasValidCoupon = true;
					break;
				}
			}

			if (this.hasValidCoupon)
			{
				cancelButton.setVisibility(View.VISIBLE);
				buyPremium.setBackgroundColor(this.getResources().getColor(ColorIds.highlight));
				this.binding.xButton.setVisibility(View.VISIBLE);
				buyPremium.setLabel(this.getString(StringResourceIds.validCouponLabel));
			}
			else
			{
				this.binding.xButton.setVisibility(View.GONE);

				buyPremium.setBackgroundColor(this.getResources().getColor(ColorIds.inactive));
				cancelButton.setVisibility(View.GONE);
				buyPremium.setLabel(this.getString(StringResourceIds.buyLabel));
			}

			User currentUser = UserDao.getInstance().getCurrentUser();
			// With fewer points than the cost, a valid coupon keeps the primary button enabled but
			// disables cancel, and no coupon disables the primary button. A null user counts as
			// having enough points.
			if (currentUser != null && currentUser.getPoints() < this.pointsCost)
			{
				if (this.hasValidCoupon)
				{
					buyPremium.setEnabled(true);
					cancelButton.setEnabled(false);
				}
				else
				{
					buyPremium.setEnabled(false);
				}
			}
			else
			{
				buyPremium.setEnabled(true);
				cancelButton.setEnabled(true);
			}
		}
	}

	private void refreshView()
	{
		if (this.shopItem != null)
		{
			this.binding.couponView.bind(this.shopItem, false);
			this.binding.labelThree.setText(this.shopItem.getTitle());
			this.binding.labelTwo.setText(this.shopItem.getDescription());

			TypefaceTextView quantityTextView = this.binding.labelOne;
			// Quantity is hidden for tickets and when nothing is left; for example, 5 left shows
			// "5" followed by a space and the suffix.
			if (this.shopItem.getType() == ShopItem.Type.SEASON || this.shopItem.getType() == ShopItem.Type.MATCH_DAY_PRIZE)
			{
				quantityTextView.setVisibility(View.GONE);
			}
			else if (this.shopItem.getLeftForSaleQuantity() > 0)
			{
				quantityTextView.setText(String.format("%s %s", this.shopItem.getLeftForSaleQuantity(), this.getString(StringResourceIds.quantityLeftSuffix)));
				quantityTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				quantityTextView.setText(null);
				quantityTextView.setVisibility(View.GONE);
			}
			// Runs last, so pointsCost and hasValidCoupon are current for the next click.
			this.updateButtons();
		}
	}
}
