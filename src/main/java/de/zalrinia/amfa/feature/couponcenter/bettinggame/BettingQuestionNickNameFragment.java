/*
 * Shows the betting game's nickname step, where the user types a nickname and can set a profile
 * image, with back and next handed to the base class's navigation. onCreateView inflates the
 * layout through super, injects the views, then setupViews creates the ImagePicker, sets the font,
 * shows the current user image and prefills any saved nickname. Image picking goes through
 * GameCache's uploader, and results come back through onActivityResult and
 * onRequestPermissionsResult. The fragment is registered with the event bus only between onResume
 * and onPause, so onEvent runs only in that window.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.UserImageView;
import de.zalrinia.amfa.data.entity.BettingGameResults;

import ia.AnalyticsTracker;

import ja.ErrorMessageResolver;

import sa.EventBusHelper;
import sa.ImagePicker;

import ta.GameCache;

import va.BettingResultsRepository;

import x9.ImageUploadEvent;

import yd.Logger2;

import zd.StringUtils;

import ka.PermissionManager;

public class BettingQuestionNickNameFragment extends BaseBettingFragment {

    /**
     * Log tag used when an upload event arrives.
     */
    private static final String TAG = BettingQuestionNickNameFragment.class.getSimpleName();
    @InjectView(R.id.betting_question_nickname_userImage)
    protected UserImageView userImage;
    @InjectView(R.id.betting_question_nickname_edit_text)
    protected EditText betNameEditText;
    @InjectView(R.id.betting_question_nickname_back_button)
    protected CardViewButton backButton;
    @InjectView(R.id.betting_question_nickname_next_button)
    protected CardViewButton nextButton;
    @InjectView(com.wnafee.vector.R.id.scrollView)
    ScrollView scrollView;
    /**
     * Created in setupViews, so onActivityResult, the permission callback and the upload click all
     * depend on onCreateView having already run.
     */
    private ImagePicker imagePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_betting_question_nick_name;
    }

    /**
     * Dereferences injected fields, so it must be called only after ButterKnife.inject.
     */
    private void setupViews() {
        imagePicker = new ImagePicker(getActivity());
        Typeface tf = Typeface.createFromAsset(requireActivity().getAssets(), getString(R.string.fontPath_BentonSans_Bold));
        betNameEditText.setTypeface(tf);
        userImage.setImage(ErrorMessageResolver.getUserImage());
        betNameEditText.setOnFocusChangeListener((v, hasFocus) -> onNickNameFocusChanged(v, hasFocus));

        BettingGameResults betResults = BettingResultsRepository.getInstance().getBettingGameResults();
        // The saved nickname is prefilled only when results exist and the nickname is non-empty;
        // otherwise the field keeps whatever the layout gives it.
        if (betResults != null && !StringUtils.isEmpty(betResults.getNickname())) {
            betNameEditText.setText(betResults.getNickname());
        }
    }

    /**
     * Scrolls relative to the current position, so each call moves the view another 100 pixels
     * down until it reaches the bottom.
     */
    private void scrollDown() {
        scrollView.scrollBy(0, 100);
    }

    private void onNickNameFocusChanged(View v, boolean hasFocus) {
        // Only gaining focus schedules the scroll, 250 ms later on the edit text's handler; losing
        // focus does nothing.
        if(hasFocus) {
            v.postDelayed(this::scrollDown, 250);
        }
    }


    @Override
    public String getNickname() {
        // Returns the raw text with no trimming, so it may be empty or contain surrounding spaces.
        return betNameEditText.getText().toString();
    }

    @Override
    public void setNextButtonLabel(String label) {
        nextButton.setLabel(label);
    }

    public void onImageSelected(Bitmap image) {
        // Applies the image only while attached to an activity; otherwise the bitmap is dropped
        // and the cache is left unchanged.
        if (getActivity() != null) {
            userImage.setImage(image);
            GameCache.getInstance().setUserImage(image);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the picker yields no bitmap but has prepared a follow-up intent, that intent is
        // launched with the picker's own request code, so its result returns here again.
        Bitmap bitmap = imagePicker.getBitmapFromResult(requestCode, resultCode, data);
        if (bitmap != null) {
            onImageSelected(bitmap);
        } else if (imagePicker.getPendingIntent() != null) {
            startActivityForResult(imagePicker.getPendingIntent(), imagePicker.getRequestCode());
        }
    }

    @OnClick(R.id.betting_question_nickname_back_button)
    protected void onBackButton() {
        navigateBack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);

        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields after the base class tears down the view.
        ButterKnife.reset(this);
    }

    public void onEvent(ImageUploadEvent event) {
        Logger2.info(TAG, "ImageUpload successful");
    }

    @OnClick(R.id.betting_question_nickname_next_button)
    protected void onNextButton() {
        navigateForward();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current grant state of both storage-write and camera permissions rather than
        // grantResults or requestCode, and resumes the upload only when both are granted.
        if (getContext() != null && PermissionManager.getInstance().checkPermission(getContext(), PermissionManager.Permission.STORAGE_WRITE) && PermissionManager.getInstance().checkPermission(getContext(), PermissionManager.Permission.CAMERA)) {
            GameCache.getImageUploader().uploadAfterPermission(this, imagePicker, userImage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
        AnalyticsTracker.INSTANCE.trackResume();
    }

    @OnClick(R.id.Betting_question_nickname_uploadPhotoLayout)
    protected void onUploadImageClick() {
        // Starts the upload flow with this fragment, the picker and the image view; its outcome
        // returns through onActivityResult or onRequestPermissionsResult.
        GameCache.getImageUploader().startImageUpload(this, imagePicker, userImage);
    }

}
