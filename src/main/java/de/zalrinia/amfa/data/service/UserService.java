/*
 * Keeps the single current user in sync with the server, updates its points and uploads an avatar.
 * saveUser overwrites whichever user the DAO reports as current, or creates one, and first saves
 * any nested account through the account service.
 */
package de.zalrinia.amfa.data.service;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import de.zalrinia.amfa.common.networking.dto.UserDto;
import de.zalrinia.amfa.common.networking.image.ImageLoader;
import de.zalrinia.amfa.common.networking.service.ApiHelper;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.data.entity.User;

import org.joda.time.DateTime;

public class UserService extends BaseService<User, UserDao> {

    public UserService() {
        super(UserDao.getInstance());
    }

    private User findOrCreateCurrent() {
        User user = getDao().getCurrentUser();
        if (user == null) {
            user = new User();
        }

        return user;
    }

    private void mapFields(User user, UserDto userDto) {
        user.setServerId(userDto.uuid);
        user.setAppToken(userDto.appToken);
        // Joda's DateTime constructor treats a null value as the current time, so a missing
        // timestamp is stored as now rather than failing.
        user.setCreatedAt(new DateTime(userDto.createdAt));
        user.setModifiedAt(new DateTime(userDto.modifiedAt));
        user.setName(userDto.userName);
        user.setPublicId(userDto.publicId);
        // A missing state is stored as ACTIVE.
        user.setState(userDto.state == null ? User.State.ACTIVE : userDto.state);
    }

    private void setPoints(@NonNull User user, int points) {
        user.setPoints(points);
        getDao().save(user);
    }

    /**
     * Only logs a warning when no current user exists. Otherwise the points replace the stored
     * value rather than adding to it, and the user is saved.
     */
    public void updatePoints(int points) {
        User user = getDao().getCurrentUser();
        if (user != null) {
            setPoints(user, points);
            getLogger().info("Updated " + points + " points on user "+ user.getName());
        } else {
            getLogger().warn("No current user found to store points");
        }
    }

    public void saveUser(UserDto userDto) {
        User user = findOrCreateCurrent();

        mapFields(user, userDto);

        if (userDto.account != null){
            // The account service receives the user before the user is saved and returns the
            // account entity to link.
            user.setAccount(ServiceProvider.getAccountService().saveAccount(userDto.account, user));
        }

        getDao().save(user);
    }

    public void saveAvatar(Bitmap image) {
        ServiceProvider.getAvatarService().uploadAvatarBitmap(image);
        // The avatar URL is requested right after the upload call.
        ImageLoader.getInstance().load(ApiHelper.getAvatarUploadUrl());
    }

}
