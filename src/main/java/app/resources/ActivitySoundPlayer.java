/*
 * Plays short game sounds through a SoundPool built in the constructor, caching each raw resource
 * id's pool sample id so a resource is loaded only once. playSound forwards to playSoundAtVolume
 * at full scale, which scales the requested volume against the device's music-stream volume. The
 * onLoad callback runs before the constructor returns.
 */
package app.resources;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import app.settings.ObjectCallback;

import java.util.HashMap;

public class ActivitySoundPlayer extends SoundPlayer {
    public Context context2 = null;
    public SoundPool soundPool2 = null;
    public HashMap soundIds2 = null;
    public AudioManager audioManager = null;

    public ActivitySoundPlayer(Activity context, ObjectCallback onLoad) {
        context2 = context;
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool2 = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(2)
                .build();
        soundIds2 = new HashMap();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (onLoad != null) {
            // The callback receives this fully built player, but no sounds have been loaded yet.
            onLoad.invoke(this);
        }
    }

    @Override
    public int loadSound(int id) {
        // The key is the resource id, and the stored value is the sample id returned by the pool.
        if (!soundIds2.containsKey(id)) {
            int result = soundPool2.load(context2, id, 1);
            soundIds2.put(id, result);

            return result;
        } else {
            return (Integer) soundIds2.get(id);
        }
    }

    @Override
    public void playSoundAtVolume(int soundId, float volume) {
        // Each call starts a new thread to read the volumes and play the sound.
        new Thread() {
            @Override
            public void run() {
                try {
                    float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Example: music volume 8 of 15 at scale 0.5 gives min(15, 4) / 15 ≈ 0.27; the
                    // cap keeps the result at or below 1.
                    float finalVolume = Math.min(maxVolume, currentVolume * volume) / maxVolume;
                    soundPool2.play(soundId, finalVolume, finalVolume, 1, 0, 1f);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void playSound(int soundId) {
        playSoundAtVolume(soundId, 1f);
    }
}
