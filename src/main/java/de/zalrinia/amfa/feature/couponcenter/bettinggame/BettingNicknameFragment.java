/*
 * Lets the player set a betting-game nickname and avatar inside the host's question pager.
 * onCreateView inflates the form, and setupViews fills it with the headline font, the avatar from
 * the upload URL and any nickname already stored in BettingGameResultsDao. Tapping the container
 * starts image picking through the avatar service. The picked or cropped bitmap comes back in
 * onActivityResult and goes to setAvatar, which shows and saves it. The two buttons move the host
 * forward or back, and getAnswer hands over the typed nickname. Event-bus registration follows
 * onResume and onPause.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.events.ImageUploadEvent;
import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.common.networking.service.ApiHelper;
import de.zalrinia.amfa.common.permission.PermissionHelper;
import de.zalrinia.amfa.common.permission.PermissionHelper.PermissionType;
import de.zalrinia.amfa.common.util.CameraImageHelper;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.BettingGameResultsDao;
import de.zalrinia.amfa.data.entity.BettingGameResults;
import de.zalrinia.amfa.databinding.ScrollFormBinding;
import de.zalrinia.xrandroid.logger.Logger;
import de.zalrinia.xrandroid.util.StringUtils;

public class BettingNicknameFragment extends BettingGameFragment {

	private static final String TAG = BettingNicknameFragment.class.getSimpleName();

    /**
     * Created in setupViews; the same instance launches the pick, reads its result and holds any
     * follow-up crop intent, so it must not be replaced between those steps.
     */
    private CameraImageHelper imagePicker;

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid while the view exists.
     */
    private ScrollFormBinding binding;

    /**
     * Needs the binding already inflated; onCreateView calls it right after inflation.
     */
    private void setupViews() {
        this.imagePicker = new CameraImageHelper(getActivity());

        Typeface headlineFont = Typeface.createFromAsset(requireActivity().getAssets(), getString(StringResourceIds.headline_font_path));
        this.binding.nameInput.setTypeface(headlineFont);
        this.binding.avatar.setImage(ApiHelper.getAvatarUploadUrl());

        this.binding.nameInput.setOnFocusChangeListener(this::onNicknameFocusChanged);

        BettingGameResults results = BettingGameResultsDao.getInstance().getResults();
        // Pre-fills the nickname only when one is stored and non-empty; otherwise the input keeps
        // whatever the layout gives it.
        if (results != null && !StringUtils.isNullOrEmpty(results.getNickname())) {
            this.binding.nameInput.setText(results.getNickname());
        }
        // The container opens the image picker, saveButton moves the host to the next page, and
        // secondaryButton moves it back to the previous one.
        this.binding.container.setOnClickListener(this::onPickImageClicked);
        this.binding.saveButton.setOnClickListener(this::onTakePhotoClicked);
        this.binding.secondaryButton.setOnClickListener(this::onSaveClicked);
    }

    private void scrollFormDown() {
        this.binding.scroll.scrollBy(0, 100);
    }

    /**
     * When the field gains focus, waits 250 ms and then scrolls the form down by 100 pixels;
     * losing focus does nothing.
     */
    private void onNicknameFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            view.postDelayed(this::scrollFormDown, 250);
        }
    }

    private void onPickImageClicked(View view) {
        launchImagePicker();
    }

    private void onTakePhotoClicked(View view) {
        proceedToNext();
    }

    private void onSaveClicked(View view) {
        saveNickname();
    }

    private void proceedToNext() {
        notifyHostNext();
    }


    private void saveNickname() {
        notifyHostPrevious();
    }

    private void launchImagePicker() {
        // The avatar service handles the permission request and shows the chosen image in
        // binding.avatar.
        ServiceProvider.getAvatarService().pickImageWithPermissions(this, this.imagePicker, this.binding.avatar);
    }

    /**
     * Returns the raw typed text, untrimmed and possibly empty.
     */
    @Override
    public String getAnswer() {
        return this.binding.nameInput.getText().toString();
    }

    /**
     * Puts the given text on the secondary button's label, not into the name input.
     */
    @Override
    public void setAnswer(String answer) {
        this.binding.secondaryButton.setLabel(answer);
    }

    /**
     * When the fragment is detached, neither the display nor the save happens.
     */
    public void setAvatar(Bitmap image) {
        if (getActivity() != null) {
            this.binding.avatar.setImage(image);
            ServiceProvider.getUserService().saveAvatar(image);
        }
    }

    /**
     * A non-null bitmap means picking or cropping finished. A null bitmap with a pending crop
     * intent starts the crop step, with getResultState as the request code, so its result comes
     * back here for a second pass.
     */
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap image = this.imagePicker.handleActivityResult(requestCode, resultCode, data);
        if (image != null) {
            setAvatar(image);
        } else {
            if (this.imagePicker.getCropIntent() != null) {
                startActivityForResult(this.imagePicker.getCropIntent(), this.imagePicker.getResultState());
            }
        }
    }

	@Nullable
    @Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ScrollFormBinding.inflate(inflater, container, false);
        setupViews();
        return this.binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        this.binding = null;
	}

	/**
	 * Delivered by the event bus only between onResume and onPause; it only logs.
	 */
	public void onEvent(ImageUploadEvent event) {
        Logger.info(TAG, "ImageUpload successful");
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    /**
     * Reopens the source dialog only when both storage-write and camera are granted; the request
     * code is not checked, and any other outcome does nothing.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getContext() != null && PermissionHelper.getInstance().hasPermission(getContext(), PermissionType.STORAGE_WRITE)) {
            if (PermissionHelper.getInstance().hasPermission(getContext(), PermissionType.CAMERA)) {
                ServiceProvider.getAvatarService().showSourceDialog(this, this.imagePicker, this.binding.avatar);
            }
        }
    }

    /**
     * Registers for events and asks SapManager for user info on every resume; onPause undoes the
     * registration.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
        SapManager.INSTANCE.getUserInfo();
    }
}
