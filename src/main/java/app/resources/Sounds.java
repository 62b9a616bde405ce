/*
 * Holds the app's raw sound resource ids as int constants under this package, so code that plays a
 * sound names it here without importing the generated R class.
 */
package app.resources;

import elmelio.american.checkers.R;

public final class Sounds {
    /**
     * Each value is the R.raw id of the same name, the int that Android calls such as
     * MediaPlayer.create(context, resId) or SoundPool.load(context, resId, priority) take to open
     * a raw audio resource.
     */
    public static final int sound_break = R.raw.sound_break;
    public static final int sound_chat = R.raw.sound_chat;
    public static final int sound_connect = R.raw.sound_connect;
    public static final int sound_dice_shake = R.raw.sound_dice_shake;
    public static final int sound_draw = R.raw.sound_draw;
    public static final int sound_drop = R.raw.sound_drop;
    public static final int sound_figure_shift = R.raw.sound_figure_shift;
    public static final int sound_heartbeat = R.raw.sound_heartbeat;
    public static final int sound_lost = R.raw.sound_lost;
    public static final int sound_new = R.raw.sound_new;
    public static final int sound_new_level = R.raw.sound_new_level;
    public static final int sound_paper_shift = R.raw.sound_paper_shift;
    public static final int sound_slice = R.raw.sound_slice;
    public static final int sound_tick = R.raw.sound_tick;
    public static final int sound_timeout = R.raw.sound_timeout;
    public static final int sound_upgrade = R.raw.sound_upgrade;
    public static final int sound_win2 = R.raw.sound_win2;
    public static final int sound_wooden_figure = R.raw.sound_wooden_figure;
    public static final int sound_wooden_figure_2 = R.raw.sound_wooden_figure_2;
}
