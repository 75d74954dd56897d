/*
 * Introduces the coupon center with a three-page pager, one page per OnboardingStep, plus buttons
 * for login, registration and terms. Each pager page shows its step's description. A shared banner
 * outside the pager shows the current step's icon and title. A scroll listener tracks which step
 * is mostly visible. When that step changes, the listener shrinks the banner, swaps its icon and
 * title when the shrink ends, and grows it back. setupPages runs from onViewCreated and starts the
 * banner on WELCOME without animation.
 */
package de.zalrinia.amfa.feature.couponcenter.login;

import android.animation.Animator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.common.ui.fragment.ToolbarFragment;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.common.util.BackgroundImages;
import de.zalrinia.amfa.common.util.BrowserUtils;
import de.zalrinia.amfa.databinding.PagerIndicatorBinding;
import de.zalrinia.amfa.feature.couponcenter.account.login.LoginFragment;
import de.zalrinia.amfa.feature.couponcenter.account.registration.RegistrationFragment;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;

public class OnboardingFragment extends ToolbarFragment
{
	/**
	 * Non-null only between onCreateView and onDestroyView.
	 */
	private PagerIndicatorBinding binding;

	public OnboardingFragment()
	{
		super(StringResourceIds.onboardingTitle, new ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK));
	}

	private void setupPages()
	{
		BackgroundImages.setRandomBackground(binding.content);

		binding.viewPager.setAdapter(new StepPagerAdapter());
		binding.pageIndicator.setViewPager(binding.viewPager);
		binding.pageIndicator.setOnPageChangeListener(new PageChangeListener());

		binding.secondButton.setOnClickListener(this::onLoginClick);
		binding.thirdButton.setOnClickListener(this::onRegisterClick);
		binding.firstButton.setOnClickListener(this::onTermsClick);

		// Sets the banner directly so it matches page 0 before any scroll. PageChangeListener also
		// starts at page 0, so no animation fires until the step actually changes.
		applyStep(OnboardingStep.WELCOME);
	}

	private void onLoginClick(View view)
	{
		this.openLogin();
	}

	private void onRegisterClick(View view)
	{
		this.openRegistration();
	}

	private void onTermsClick(View view)
	{
		this.openTerms();
	}

	private void openTerms()
	{
		BrowserUtils.openUrl(this.requireContext(), "https://venue.example/agb/#couponcenter");
	}

	private void openLogin()
	{
		this.showFragment(new LoginFragment());
	}

	private void openRegistration()
	{
		this.showFragment(new RegistrationFragment());
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.binding = PagerIndicatorBinding.inflate(inflater, container, false);
		return this.binding.getRoot();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		this.binding = null;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		this.setupPages();
	}

	private void scaleBanner(boolean scaleDown, Animator.AnimatorListener listener)
	{
		// A scale of 0 shrinks the banner to nothing and 1 restores full size; both directions
		// animate over 100 ms.
		float scale = scaleDown ? 0 : 1;

		// The view's property animator is reused and keeps its listener. Passing null on the
		// grow-back call is what stops the shrink listener from firing again and looping.
		this.binding.bottomLayout.animate()
			.scaleX(scale)
			.scaleY(scale)
			.setDuration(100)
			.setListener(listener)
			.start();
	}

	private void applyStep(OnboardingStep step)
	{
		// descRes is not used here because each pager page already shows the description.
		this.binding.iconView.setImageResource(step.iconRes);
		this.binding.titleText.setText(this.getString(step.titleRes));
	}

	private void changeStep(OnboardingStep step)
	{
		this.scaleBanner(true, new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(@NonNull Animator animation)
			{
			}

			@Override
			public void onAnimationEnd(@NonNull Animator animation)
			{
				// The step is applied only after the shrink ends, so the icon and title change
				// while the banner is invisible.
				OnboardingFragment.this.applyStep(step);
				OnboardingFragment.this.scaleBanner(false, null);
			}

			@Override
			public void onAnimationCancel(@NonNull Animator animation)
			{
			}

			@Override
			public void onAnimationRepeat(@NonNull Animator animation)
			{
			}
		});
	}

	private enum OnboardingStep
	{
		WELCOME(DrawableIds.welcomeStepIcon, StringResourceIds.welcomeStepTitle, StringResourceIds.welcomeStepText),
		POINTS_COLLECT(DrawableIds.pointsCollectStepIcon, StringResourceIds.pointsCollectStepTitle, StringResourceIds.pointsCollectStepText),
		POINTS_GIFT(DrawableIds.pointsGiftStepIcon, StringResourceIds.pointsGiftStepTitle, StringResourceIds.pointsGiftStepText);

		@DrawableRes
		final int iconRes;
		@StringRes
		final int titleRes;
		@StringRes
		final int descRes;

		OnboardingStep(@DrawableRes int iconRes, @StringRes int titleRes, @StringRes int descRes)
		{
			this.iconRes = iconRes;
			this.titleRes = titleRes;
			this.descRes = descRes;
		}

		/**
		 * Out-of-range positions fall back to WELCOME instead of throwing; for example, position 3
		 * with three steps gives WELCOME.
		 */
		static OnboardingStep fromPosition(int position)
		{
			OnboardingStep[] values = OnboardingStep.values();
			return position >= 0 && position < values.length ? values[position] : WELCOME;
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		/**
		 * Index of the step the banner shows; starts at 0 to match the WELCOME step applied in
		 * setupPages.
		 */
		private int currentPage = 0;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			// Show the next step once the page is scrolled past its middle
			if (positionOffset >= 0.5f && position <= 1)
			{
				// Examples: position 0 with offset 0.6 becomes 1 (POINTS_COLLECT), and position 1
				// with offset 0.7 becomes 2 (POINTS_GIFT). Position 2 is never raised, so the
				// index stays within the three steps.
				position++;
			}

			// onPageScrolled fires many times during one scroll. Animating only on a step change
			// keeps the banner from restarting its animation every frame.
			if (this.currentPage != position)
			{
				this.currentPage = position;

				OnboardingStep step = OnboardingStep.fromPosition(position);
				OnboardingFragment.this.changeStep(step);
			}
		}

		@Override
		public void onPageSelected(int position)
		{
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}
	}

	private class StepPagerAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			// One page per enum constant, so the page count and fromPosition stay aligned when
			// steps are added.
			return OnboardingStep.values().length;
		}

		@Override
		@NonNull
		public Object instantiateItem(@NonNull final ViewGroup container, int position)
		{
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			// Inflated with attachToRoot false and then added to the container by hand below,
			// because instantiateItem must add its own view.
			View view = inflater.inflate(IntegerResourceIds.onboardingPage, container, false);

			OnboardingStep info = OnboardingStep.fromPosition(position);

			TypefaceTextView textView = view.findViewById(ViewIds.pageText);
			textView.setText(info.descRes);

			container.addView(view);
			// The page view itself is the key object, which is why isViewFromObject compares by
			// identity.
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, @NonNull Object object)
		{
			// The cast requires the page layout's root to be a FrameLayout; any other root type
			// throws ClassCastException here.
			FrameLayout view = (FrameLayout) object;
			container.removeView(view);
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
		{
			return view == object;
		}
	}
}
