package app.game.dialogs;

import android.app.Activity;

// The composition-solving screen that a chosen puzzle page opens. This app lists no puzzle pages (AppSettings.getPages
// is empty) and its menu has no solve item, so nothing reaches it.
public class PuzzlesActivity extends Activity {
}
