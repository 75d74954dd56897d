/*
 * Shows the current user's fan ID screen: public ID, account name, a replaceable avatar image and
 * a PDF417 barcode built from the user's server ID. onViewCreated runs setupViews before loadUser,
 * so the image helper and the pre-draw listener exist first, and the user field is filled before
 * the first frame runs that listener. Tapping the avatar goes through the avatar service, which
 * may ask for permissions. The permission result reopens the image source dialog. Activity results
 * either apply the picked bitmap or chain into a crop intent.
 */
package de.zalrinia.amfa.feature.couponcenter.fanid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.WriterException;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.networking.service.ApiHelper;
import de.zalrinia.amfa.common.permission.PermissionHelper;
import de.zalrinia.amfa.common.ui.fragment.MessageFragment;
import de.zalrinia.amfa.common.util.CameraImageHelper;
import de.zalrinia.amfa.common.util.Pdf417Encoder;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.data.entity.Account;
import de.zalrinia.amfa.data.entity.User;
import de.zalrinia.amfa.databinding.UserProfileBinding2;
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig;
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarState;

public class FanIdFragment extends MessageFragment implements ToolbarState
{
	private static final String TAG = FanIdFragment.class.getSimpleName();
	/**
	 * Set only between onCreateView and onDestroyView and null outside that window, so callbacks
	 * that arrive after the view is gone must not touch it.
	 */
	private UserProfileBinding2 binding;
	/**
	 * Created in setupViews, so onActivityResult and onRequestPermissionsResult rely on the view
	 * having been created first.
	 */
	private CameraImageHelper imagePicker;
	private UserDao userDao;
	/**
	 * Filled by loadUser and null when no user is logged in; the pre-draw listener reads it to
	 * build the barcode.
	 */
	private User user;

	public FanIdFragment()
	{
		super(StringResourceIds.fanIdTitle, new ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A non-null bitmap ends the flow. Otherwise the helper may still have a crop step queued,
		// which is launched with the request code it reports, so that result returns to this same
		// method.
		Bitmap result = this.imagePicker.handleActivityResult(requestCode, resultCode, data);

		if (result != null)
		{
			this.applyImage(result);
		}
		else
		{
			Intent pending = this.imagePicker.getCropIntent();
			if (pending != null)
			{
				this.startActivityForResult(pending, this.imagePicker.getResultState());
			}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.userDao = UserDao.getInstance();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.binding = UserProfileBinding2.inflate(inflater, container, false);
		return this.binding.getRoot();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		this.binding = null;
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		PermissionHelper permissionHelper = PermissionHelper.getInstance();
		Context context = this.getContext();
		// Reads the current permission state rather than grantResults. Both storage-write and
		// camera must be granted, so a partial grant opens nothing, and a null context (detached
		// fragment) skips as well.
		if (context != null && permissionHelper.hasPermission(context, PermissionHelper.PermissionType.STORAGE_WRITE) && permissionHelper.hasPermission(context, PermissionHelper.PermissionType.CAMERA))
		{
			ServiceProvider.getAvatarService().showSourceDialog(this, this.imagePicker, this.binding.userImage);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		this.setupViews();
		// Runs after setupViews, which registered the pre-draw listener; drawing happens only
		// after this method returns, so the listener sees the user set here.
		this.loadUser();
	}

	private void loadUser()
	{
		this.user = this.userDao.getCurrentUser();
		if (this.user != null)
		{
			this.showPublicId(this.user);
			Account account = this.user.getAccount();
			if (account != null)
			{
				this.showAccountName(account);
			}
		}
	}

	@SuppressLint("SetTextI18n")
	private void setupViews()
	{
		this.imagePicker = new CameraImageHelper(this.getActivity());
		this.binding.userImage.setImage(ApiHelper.getAvatarUploadUrl());
		// The barcode is drawn once the view has been measured, since its size is needed
		this.binding.avatarIcon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				// Removing itself first makes this run once. Returning false cancels this frame's
				// draw, so the next frame already shows the barcode bitmap.
				FanIdFragment.this.binding.avatarIcon.getViewTreeObserver().removeOnPreDrawListener(this);

				if (FanIdFragment.this.user != null)
				{
					// The server ID is prefixed with "!" before encoding; for example, server ID
					// 42 encodes the text "!42".
					FanIdFragment.this.drawBarcode("!" + FanIdFragment.this.user.getServerId());
				}

				return false;
			}
		});
		this.binding.userImage.setOnClickListener(this::onPickClick);
	}

	private void onPickClick(View view)
	{
		this.openPicker();
	}

	private void openPicker()
	{
		ServiceProvider.getAvatarService().pickImageWithPermissions(this, this.imagePicker, this.binding.userImage);
	}

	private void showAccountName(@NonNull Account name)
	{
		// Joins first and last name with one space; String.format prints a null part as "null".
		this.binding.bioText.setText(String.format("%s %s", name.getFirstName(), name.getLastName()));
	}

	private void drawBarcode(String barcode)
	{
		try
		{
			// Uses the view's measured width and height, which is why this is called from the
			// pre-draw listener. An encoding failure is only logged, and the view keeps its
			// previous image.
			Bitmap bitmap = Pdf417Encoder.encodePdf417(barcode, this.binding.avatarIcon.getWidth(), this.binding.avatarIcon.getHeight());
			this.binding.avatarIcon.setImageBitmap(bitmap);
		}
		catch (WriterException e)
		{
			Log.e(TAG, "Couldn't encode barcode bitmap.", e);
		}
	}

	private void showPublicId(@NonNull User user)
	{
		this.binding.nameText.setText(user.getPublicId());
	}

	public void applyImage(Bitmap bitmap)
	{
		// Acts only while attached to an activity. The bitmap both replaces the shown image and is
		// passed to the user service to be saved.
		if (this.getActivity() != null)
		{
			this.binding.userImage.setImage(bitmap);
			ServiceProvider.getUserService().saveAvatar(bitmap);
		}
	}
}
