/*
 * Fills a card with one shop item: its image, the first currently valid price, the coupon count
 * with a type-specific icon, an end date for APP items, and a layout that differs for SEASON and
 * MATCH_DAY_PRIZE items. bind does all of this in one pass and sets each affected visibility in
 * both branches, so the same view can be bound again. Rounded corners and outer margins are
 * applied only when setMargin is true.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import de.zalrinia.amfa.DimenIds;
import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.image.ImageRequest;
import de.zalrinia.amfa.common.networking.service.ApiHelper;
import de.zalrinia.amfa.common.util.PriceValidity;
import de.zalrinia.amfa.common.util.ViewUtils;
import de.zalrinia.amfa.data.entity.Price;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.databinding.MultiRowItemBinding;
import de.zalrinia.xrandroid.logger.Logger;

import java.util.IllegalFormatConversionException;

import org.joda.time.format.DateTimeFormat;

public class CouponView extends CardView {

    private static final String TAG = CouponView.class.getSimpleName();

    private MultiRowItemBinding binding;

    public CouponView(Context context) {
        super(context);
        inflateBinding();
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBinding();
    }

    private void inflateBinding() {
        // Attaches the inflated layout directly to this card.
        binding = MultiRowItemBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    public void bind(ShopItem shopItem, boolean setMargin) {
        // A null item leaves the card unchanged.
        if (shopItem == null) return;

        Price price = null;

        if (setMargin) {
            // 20 dp corners. With a defaultMargin of 16 px, left and right get 16 and top and
            // bottom get 8, so two stacked cards end up 16 px apart.
            setRadius(ViewUtils.dpToPx(getContext(), 20.0F));
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = (int) (getResources().getDimension(DimenIds.defaultMargin));
            layoutParams.setMargins(margin, margin / 2, margin, margin / 2);
            setLayoutParams(layoutParams);
        }

        // The placeholder shows until the item image is loaded.
        new ImageRequest(
                getContext(),
                binding.imageThree,
                ApiHelper.getShopItemImageUrl(binding.imageThree, shopItem.getServerId()),
                DrawableIds.imagePlaceholder
        ).submit();

        if (shopItem.getType() != ShopItem.Type.SEASON) {
            // The first price that is valid now wins. If none is valid, textSix is left empty.
            // SEASON items never show a price.
            binding.textSix.setText("");
            for (Price searchPrice : shopItem.getPrices()) {
                if (PriceValidity.isPriceValidNow(searchPrice)) {
                    price = searchPrice;
                    binding.textSix.setText(String.valueOf(price.getValue()));
                    break;
                }
            }
        }

        final int[] attrs = {R.attr.selectableItemBackground};
        // Uses the theme's selectableItemBackground as the card foreground for touch feedback;
        // try-with-resources closes the TypedArray.
        try (TypedArray ta = getContext().obtainStyledAttributes(attrs);) {
            final int backgroundResource = ta.getResourceId(0, 0);
            setForeground(ContextCompat.getDrawable(getContext(), backgroundResource));
        }

        setClickable(true);

        try {
            String format;

            // SEASON and MATCH_DAY_PRIZE items use their own count format; both formats receive
            // the coupon count as an int.
            if (shopItem.getType() == ShopItem.Type.SEASON || shopItem.getType() == ShopItem.Type.MATCH_DAY_PRIZE) {
                format = getContext().getString(StringResourceIds.couponCountSeasonFormat);
            } else {
                format = getContext().getString(StringResourceIds.couponCountFormat);
            }

            binding.textTwo.setText(String.format(
                    format,
                    shopItem.getCoupons().size()));
        } catch (IllegalFormatConversionException e) {
            Logger.error(TAG, e.getMessage());
        }

        // Only APP items with an end date show it. Otherwise INVISIBLE hides the date but keeps
        // its space in the layout.
        if (shopItem.getType() == ShopItem.Type.APP && shopItem.getValidTo() != null) {
            binding.textFour.setText(String.format(getContext().getString(StringResourceIds.validUntilFormat), DateTimeFormat.shortDate().print(shopItem.getValidTo())));
            binding.textFour.setVisibility(VISIBLE);
            binding.layoutTwo.setVisibility(VISIBLE);
        } else {
            binding.textFour.setVisibility(INVISIBLE);
            binding.layoutTwo.setVisibility(INVISIBLE);
        }

        // The count and icon only show when the item has coupons, and APP items get their own
        // icon.
        if (!shopItem.getCoupons().isEmpty()) {
            if (shopItem.getType() != ShopItem.Type.APP) {
                binding.imageTwo.setImageResource(DrawableIds.iconCoupon);
            } else {
                binding.imageTwo.setImageResource(DrawableIds.iconCouponApp);
            }

            binding.textTwo.setTypeface("fonts/BentonSans-Bold.otf");
            binding.textTwo.setVisibility(VISIBLE);
            binding.imageTwo.setVisibility(VISIBLE);
        } else {
            binding.textTwo.setVisibility(INVISIBLE);
            binding.imageTwo.setVisibility(INVISIBLE);
        }

        // Regular items show the price row and hide the title. SEASON and MATCH_DAY_PRIZE items
        // show the title with the extra bottom padding and hide the price.
        if (shopItem.getType() != ShopItem.Type.SEASON &&
                shopItem.getType() != ShopItem.Type.MATCH_DAY_PRIZE) {
            int margin = (int) (getResources().getDimension(DimenIds.defaultMargin));
            binding.layoutOne.setPadding(margin, margin, margin, margin);
            binding.textThree.setVisibility(INVISIBLE);
            binding.layoutThree.setVisibility(VISIBLE);
            binding.textFive.setVisibility(VISIBLE);
            binding.textSix.setVisibility(VISIBLE);
            binding.textOne.setVisibility(INVISIBLE);
        } else {
            binding.textThree.setVisibility(INVISIBLE);
            int padding = (int) (getResources().getDimension(DimenIds.defaultMargin));
            int paddingBottom = (int) (getResources().getDimension(DimenIds.couponBottomPadding));
            binding.layoutOne.setPadding(padding, padding, padding, paddingBottom);
            binding.textFive.setVisibility(INVISIBLE);
            binding.textSix.setVisibility(INVISIBLE);
            binding.imageThree.requestLayout();
            binding.textOne.setVisibility(VISIBLE);
            binding.textOne.setText(shopItem.getTitle());
            binding.layoutThree.setVisibility(INVISIBLE);
        }

        if (!setMargin) {
            binding.imageThree.requestLayout();
        }
    }
}
