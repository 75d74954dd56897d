/*
 * Plays short bundled sound effects through one shared SoundPool. loadSounds hands every
 * SoundEffect to a background task that registers each raw resource with the pool. The resulting
 * ids are merged into loadedSounds on the main thread before the caller's DoneCallback runs.
 * playSound looks up an effect's id, pauses whatever is playing and starts that effect.
 * getSoundDuration reads an effect's length from its file metadata. The player is a lazily created
 * singleton, so all callers share the pool and the id map.
 */
package de.zalrinia.amfa.common.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.SoundPool;
import android.os.AsyncTask;

import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import de.zalrinia.amfa.R;
import de.zalrinia.xrandroid.util.StringUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SoundPlayer {

    /**
     * Notified once the effect ids are stored and playSound can be used.
     */
    public interface DoneCallback {
        void onDone();
    }

    /**
     * Internal hand-off of the effect-to-pool-id map from the loading task back to the player.
     */
    private interface LoadCallback {
        void onLoaded(HashMap<SoundEffect, Integer> soundIds);
    }

    private static SoundPlayer instance;

    /**
     * At most 5 streams play at once, on the music stream; a sample-rate quality of 0 is the
     * default.
     */
    private final SoundPool soundPool;
    /**
     * Maps each effect to the sound id SoundPool returned for it. It stays empty until the first
     * load finishes, which is what loadSounds checks.
     */
    private final HashMap<SoundEffect, Integer> loadedSounds;

    private SoundPlayer() {
        this.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.loadedSounds = new HashMap<>();
    }

    /**
     * Creates the player on the first call and returns that same instance afterwards.
     */
    public static SoundPlayer getInstance() {
        if (instance == null)
            instance = new SoundPlayer();

        return instance;
    }

    /**
     * Runs on the main thread from onPostExecute. The ids are merged before notifying, so the
     * callback can already call playSound.
     */
    private void onSoundsLoaded(DoneCallback callback, HashMap<SoundEffect, Integer> sounds) {
        loadedSounds.putAll(sounds);
        if (callback != null) {
            callback.onDone();
        }
    }

    /**
     * Opens the raw resource as a byte range inside the APK and reads its duration metadata. Both
     * handles are released before the value is parsed as milliseconds; an empty or missing value
     * gives 0.
     */
    public int getSoundDuration(Context context, SoundEffect effect) {
        AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(effect.resId);
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(),
                assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());

        String duration = metaRetriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION);
        release(assetFileDescriptor, metaRetriever);

        if (StringUtils.isNotEmpty(duration)) {
            return Integer.parseInt(duration);
        }
        return 0;
    }

    /**
     * Releases the retriever and closes the descriptor it read from.
     */
    private static void release(AssetFileDescriptor assetFileDescriptor, MediaMetadataRetriever metaRetriever) {
        try {
            metaRetriever.release();
            assetFileDescriptor.close();
        } catch (IOException ignored) {
            // Nothing more can be freed.
        }
    }

    /**
     * Starts loading only while no ids are stored. Once they are loaded, later calls go straight
     * to the callback, so the sounds are not registered with the pool twice.
     */
    public void loadSounds(Context context, DoneCallback callback) {
        if (loadedSounds.size() == 0) {
            new LoadSoundsTask(context, soundPool, (sounds) -> onSoundsLoaded(callback, sounds))
                    .execute();
        } else {
            callback.onDone();
        }
    }

    /**
     * Pauses all streams this pool is currently playing.
     */
    public void pauseAll() {
        soundPool.autoPause();
    }

    /**
     * Requires a finished loadSounds, since the map value is unboxed to an int.
     */
    public void playSound(Context context, SoundEffect effect) {
        int id = loadedSounds.get(effect);

        AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(effect.resId);
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(),
                assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
        release(assetFileDescriptor, metaRetriever);

        // Pausing all current streams first keeps effects from overlapping.
        soundPool.autoPause();
        // Plays at full volume on both channels, with priority 0, loop 0 for a single play, and
        // rate 1 for normal speed.
        soundPool.play(id, 1, 1, 0, 0, 1);
    }

    /**
     * Each constant pairs a raw audio resource with a string resource for its title. Declaration
     * order is the order in which the loading task registers the sounds.
     */
    public enum SoundEffect {
        EAGLE(R.raw.sound_eagle, R.string.sound_title_eagle),
        BELL(R.raw.sound_bell, R.string.sound_title_bell),
        UDO_03(R.raw.sound_03, R.string.sound_title_03),
        UDO_04(R.raw.sound_04, R.string.sound_title_04),
        BRAWL(R.raw.sound_brawl, R.string.sound_title_brawl),
        HAMMER(R.raw.sound_hammer, R.string.sound_title_hammer),
        FUNNY(R.raw.sound_funny, R.string.sound_title_funny),
        UDO_06(R.raw.sound_06, R.string.sound_title_06),
        GOAL(R.raw.sound_goal, R.string.sound_title_goal),
        HORN(R.raw.sound_horn, R.string.sound_title_horn),
        WHY(R.raw.sound_why, R.string.sound_title_why),
        TINGLER(R.raw.sound_tingler, R.string.sound_title_tingler),
        METAL(R.raw.sound_metal, R.string.sound_title_metal),
        BOCK(R.raw.sound_bock, R.string.sound_title_bock),
        PACKAGE(R.raw.sound_package, R.string.sound_title_package),
        GOAL_SHOOT(R.raw.sound_goal_shoot, R.string.sound_title_goal_shoot),
        GOAL_IN(R.raw.sound_goal_in, R.string.sound_title_goal_in),
        BULLSHIT(R.raw.sound_bullshit, R.string.sound_title_bullshit);

        @RawRes
        public final int resId;
        @StringRes
        public final int titleRes;

        SoundEffect(@RawRes int resId, @StringRes int titleRes){
            this.resId = resId;
            this.titleRes = titleRes;
        }

    }

    /**
     * Registers every effect with the pool off the main thread, then delivers the id map through
     * the callback on the main thread.
     */
    private static class LoadSoundsTask extends AsyncTask<Void, Void, HashMap<SoundEffect, Integer>> {
        /**
         * Held weakly so that a pending task does not keep the calling context alive.
         */
        private final WeakReference<Context> contextRef;
        private final SoundPool soundPool;
        private final LoadCallback callback;

        LoadSoundsTask(Context context, SoundPool soundPool, LoadCallback callback) {
            this.contextRef = new WeakReference<>(context);
            this.soundPool = soundPool;
            this.callback = callback;
        }

        @Override
        protected HashMap<SoundEffect, Integer> doInBackground(Void... params) {
            HashMap<SoundEffect, Integer> soundEffectIntegerHashMap = new HashMap<>();

            for (SoundEffect sound : SoundEffect.values()) {
                // Every effect is loaded with priority 1. The returned id is the one play needs
                // later.
                int soundId = soundPool.load(contextRef.get(), sound.resId, 1);
                soundEffectIntegerHashMap.put(sound, soundId);
            }

            return soundEffectIntegerHashMap;
        }

        @Override
        protected void onPostExecute(HashMap<SoundEffect, Integer> soundEffectIntegerHashMap) {
            super.onPostExecute(soundEffectIntegerHashMap);

            callback.onLoaded(soundEffectIntegerHashMap);
        }
    }
}
