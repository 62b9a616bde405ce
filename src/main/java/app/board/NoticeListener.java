/*
 * Empty marker type; LiveGame null-checks it and casts it to GameFlow to post draw warnings.
 */
package app.board;

public interface NoticeListener {
}
