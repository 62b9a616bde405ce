/*
 * Keeps a bitmap decoded from an Android resource, or a blank ARGB_8888 bitmap when the resource
 * id is 0, at a requested size. The constructor decodes once, resize rebuilds and scales the
 * bitmap, and setResourceId swaps the image while keeping the old size.
 */
package app.game.board;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

public class ResourceBitmap {
    public boolean forceRedraw = false;

    public View view = null;
    public Bitmap bitmap = null;
    public boolean recycleBitmap = false;
    public int resourceId = 0;

    /**
     * Bitmaps built here are recycled by resize before being replaced.
     */
    public ResourceBitmap(View view, int resourceId) {
        this.recycleBitmap = true;

        this.view = view;
        this.resourceId = resourceId;

        if (resourceId > 0) {
            // Create bitmap from resource.
            try {
                bitmap = BitmapFactory.decodeResource(view.getResources(), resourceId);
            } catch (OutOfMemoryError e) {
                System.gc();
                // The retry starts at sample size 1, full resolution, and shrinks from there.
                bitmap = decodeSampled(resourceId, 1, view.getResources());
            }
        }
    }

    /**
     * Each OutOfMemoryError retries with the sample size one higher, up to 4, then gives null; any
     * other exception gives null. Example: failing at 1 and 2 decodes at 3, about a third of each
     * dimension.
     */
    public static Bitmap decodeSampled(int resId, int sampleSize, Resources resources) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;

        try {
            return BitmapFactory.decodeResource(resources, resId, options);
        } catch (OutOfMemoryError err) {
            if (sampleSize == 4) {
                // Reached maximum allowed size.
                return null;
            }

            return decodeSampled(resId, sampleSize + 1, resources);
        } catch (Exception e) {
            return null;
        }
    }

    public void setResourceId(int resourceId) {
        if (resourceId > 0 && this.resourceId != resourceId) {
            this.resourceId = resourceId;

            // The old size is read first so the new image takes it; bitmap must not be null here.
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            bitmap = BitmapFactory.decodeResource(view.getResources(), resourceId);

            boolean prevForceRedraw = forceRedraw;
            // Forcing makes resize rebuild even when the size already matches, then the flag is
            // restored.
            forceRedraw = true;
            resize(bitmapWidth, bitmapHeight);
            forceRedraw = prevForceRedraw;
        }
    }

    public void resize(int width, int height) {
        // replace it with a variant with a new size
        if (forceRedraw || bitmap.getHeight() != height || bitmap.getWidth() != width) {
            // Bitmap creation rejects zero sizes.
            if (width == 0 || height == 0)
                return;

            if (recycleBitmap)
                bitmap.recycle();

            Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

            if (resourceId == 0)
                bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
            else
                bitmap = BitmapFactory.decodeResource(view.getResources(), resourceId);

            Bitmap properlyRecycled = null;
            if (bitmap.getHeight() != height || bitmap.getWidth() != width) {
                properlyRecycled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            } else {
                // A mutable copy is made when no scaling is needed.
                properlyRecycled = bitmap.copy(bitmapConfig, true);
            }

            // The old bitmap is recycled only when a distinct bitmap replaced it.
            if (properlyRecycled != bitmap) {
                if (recycleBitmap)
                    bitmap.recycle();

                bitmap = properlyRecycled;
            }
        }
    }
}
