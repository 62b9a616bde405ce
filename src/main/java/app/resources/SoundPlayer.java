/*
 * Loads a fixed set of game sounds into a SoundPool shared by all instances and plays them when
 * the host settings allow sound. The constructor releases any earlier pool and builds a new
 * two-stream pool. It then preloads every sound through loadSound, which caches the pool's sample
 * ID per resource ID so that repeat loads return the cached ID. Playback runs on a new thread and
 * scales the requested volume by the current music stream volume.
 */
package app.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import app.settings.AppSettings;

import java.util.HashMap;

@SuppressLint("InlinedApi")
public class SoundPlayer {
    public Context context = null;
    /**
     * Static, so constructing another SoundPlayer replaces the pool that every earlier instance
     * also plays through.
     */
    public static SoundPool soundPool = null;
    /**
     * Maps raw resource IDs to SoundPool sample IDs; the map is a raw type, so values are cast to
     * Integer on read.
     */
    public static HashMap soundIds = null;
    public AppSettings host = null;

    /**
     * Sets nothing, so playSoundAtVolume does nothing while host stays null.
     */
    public SoundPlayer() {

    }

    public SoundPlayer(Context context, AppSettings host) {
        this.context = context;
        this.host = host;
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Frees the previous pool's samples before the static reference is replaced; soundIds is
        // recreated below, so cached IDs from the old pool are dropped too.
        if (soundPool != null) soundPool.release();
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(2)
                .build();


        soundIds = new HashMap();

        loadSound(Sounds.sound_new);
        loadSound(Sounds.sound_connect);
        loadUpgradeSound();
        loadBreakSound();
        loadDropSound();
        loadPaperShiftSound();
        loadDrawSound();
        loadWin2Sound();
        loadLostSound();
        loadWoodenFigureSound();
        loadWoodenFigure2Sound();
        loadSliceSound();
        loadSound(Sounds.sound_heartbeat);
        loadTickSound();
        loadSound(Sounds.sound_dice_shake);
        loadSound(Sounds.sound_new_level);
        loadSound(Sounds.sound_figure_shift);
        loadChatSound();
        loadSound(Sounds.sound_timeout);
    }

    public int loadBreakSound() {
        return loadSound(Sounds.sound_break);
    }

    /**
     * Returns the sample ID that play expects rather than the resource ID, and loads each resource
     * only on its first request.
     */
    public int loadSound(int id) {
        if (!soundIds.containsKey(id)) {
            // SoundPool loads asynchronously, so playing this ID before loading finishes may
            // produce no sound.
            int result = soundPool.load(context, id, 1);
            soundIds.put(id, result);

            return result;
        } else {
            return (Integer) soundIds.get(id);
        }
    }

    /**
     * soundId must be a sample ID returned by loadSound; exceptions on the playing thread are
     * printed and swallowed.
     */
    public void playSoundAtVolume(int soundId, float volume) {
        if (host != null && host.isPlaySounds()) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        float currentVolume = host.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float maxVolume = host.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Example: with a current volume of 10 and a maximum of 15, a volume of 1
                        // gives 10/15 ≈ 0.67, and a volume of 2 gives min(15, 20)/15 = 1.0, so the
                        // result is capped at full volume.
                        float finalVolume = Math.min(maxVolume, currentVolume * volume) / maxVolume;
                        // Priority 1, no looping (0) and normal playback rate (1f).
                        soundPool.play(soundId, finalVolume, finalVolume, 1, 0, 1f);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }.start();
        }
    }

    public int loadChatSound() {
        return loadSound(Sounds.sound_chat);
    }

    public void playSound(int soundId) {
        playSoundAtVolume(soundId, 1f);
    }

    public int loadDrawSound() {
        return loadSound(Sounds.sound_draw);
    }

    public int loadDropSound() {
        return loadSound(Sounds.sound_drop);
    }

    public int loadLostSound() {
        return loadSound(Sounds.sound_lost);
    }

    public int loadPaperShiftSound() {
        return loadSound(Sounds.sound_paper_shift);
    }

    public int loadSliceSound() {
        return loadSound(Sounds.sound_slice);
    }

    public int loadTickSound() {
        return loadSound(Sounds.sound_tick);
    }

    public int loadUpgradeSound() {
        return loadSound(Sounds.sound_upgrade);
    }

    public int loadWin2Sound() {
        return loadSound(Sounds.sound_win2);
    }

    public int loadWoodenFigureSound() {
        return loadSound(Sounds.sound_wooden_figure);
    }

    public int loadWoodenFigure2Sound() {
        return loadSound(Sounds.sound_wooden_figure_2);
    }
}
