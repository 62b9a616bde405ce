/*
 * Lets a user page through the images in the app's "photos" asset folder, showing each one
 * full-screen with a status line under it. The folder listing and the current position are static
 * fields, so they outlive a recreated activity and the folder is listed only while photoNames is
 * still null. The previous and next buttons move index with wrap-around, then showPhoto decodes
 * that asset and reports progress through showMessage.
 */
package e.c.c.game;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.ActivityHelper;
import elmelio.american.checkers.R;

import java.io.IOException;
import java.io.InputStream;

public class AvatarReviewActivity extends b.h.d.n
{
    /**
     * Starts at -1, meaning no photo is chosen, so the first Next lands on 0 because (-1 + 1) %
     * length is 0.
     */
    public static int index = -1;

    /**
     * Stays null if listing the folder fails, so the next onCreate tries to list it again.
     */
    public static String[] photoNames = null;

    public void btnOnRemove(View view) {
    }

    public void showPhoto(String photoName) {
        ImageView imgAvatar = (ImageView) findViewById(R.id.imgAvatar);
        AssetManager assetManager = getAssets();
        try {
            InputStream inputStream = assetManager.open("photos/" + photoName);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            imgAvatar.setImageBitmap(bitmap);
        }
        catch(IOException ex) {
            ex.printStackTrace();
            showMessage("Failed to load " + photoName);
            return;
        }
        // Reached only when decoding worked, because the catch returns early; with index 4 of 10
        // names it shows "Loaded : 5/10".
        showMessage("Loaded : " + (index+1) + "/" + photoNames.length);
    }

    public void showMessage(String message) {
        TextView msg = (TextView) findViewById(R.id.txtMessage);
        msg.setText(message);
    }

    /**
     * Jumps ahead by 20 without loading a photo; a jump past the end resets to -1, so with 30
     * names index 15 becomes 35 and then -1.
     */
    public void btnOnIncIndex100(View view) {
        index += 20;
        if(!hasValidIndex())
           index = -1;

        showMessage("Index: " + index);
    }

    public void btnOnPrev(View view) {
        if(photoNames == null || photoNames.length == 0)
            return;
        index --;
        // Wraps below zero to the last name, so from 0 or from the initial -1 the previous button
        // goes to length - 1.
        if(index < 0) index = photoNames.length - 1;
        if(hasValidIndex()) {
            showMessage("Loading: " + index);
            showPhoto(photoNames[index]);
        }
    }

    public void btnOnNext(View view) {
        if(photoNames == null || photoNames.length == 0)
            return;
        // The modulo wraps past the end, so with 10 names index 9 goes back to 0; the empty-array
        // return above keeps this from dividing by zero.
        index = (index + 1) % photoNames.length;
        if(hasValidIndex()) {
            showMessage("Loading: " + index);
            showPhoto(photoNames[index]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content view is set, so this
        // has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ActivityHelper.setup(this);
        ActivityHelper.setup(this, true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avatar_review_activity);
        ImageView imgAvatar = (ImageView) findViewById(R.id.imgAvatar);
        // Replaces the layout's sizing so the image fills its parent both ways.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        imgAvatar.setLayoutParams(layoutParams);

        AssetManager assetManager = getAssets();
        if(photoNames == null) {
            try {
                // Catches Exception rather than only IOException, so any listing failure just
                // shows "Failed to load" and leaves photoNames null.
                photoNames = assetManager.list("photos");
                showMessage("Loaded " + photoNames.length + " images!");
            } catch(Exception ex) {
                showMessage("Failed to load");
            }
        }
        else {
            showMessage("Found " + photoNames.length + " avatars!");
        }
    }

    public boolean hasValidIndex() {
        return index >= 0 && photoNames != null && index < photoNames.length;
    }
}
