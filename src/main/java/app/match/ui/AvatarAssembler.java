/*
 * Rebuilds an avatar image from a series of byte chunks. appendChunk takes chunks whose first byte
 * is the avatar message code, logs each chunk's index byte in chunkLog, and appends the payload
 * that follows the two header bytes to buffer. When the chunk with index 127 arrives, it decodes
 * the buffer and sets complete only for a bitmap of positive size. reset clears this state for the
 * next transfer.
 */
package app.match.ui;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AvatarAssembler
{
  public String chunkLog;

  public boolean complete;

  public Bitmap avatar;

  public ByteArrayOutputStream buffer;

  public boolean appendChunk(byte[] chunk)
  {
    if (chunk == null)
      return false;
    
    // A chunk needs a type byte and an index byte, so a chunk of exactly two bytes adds an empty
    // payload.
    if (chunk.length < 2)
      return false;
    
    boolean processed = false;
    if ((byte)MessageType.Avatar.toCode() == chunk[0]) {
      // Once an image is complete, later avatar chunks are accepted but ignored until reset.
      if (complete)
        return true;

      processed = true;
      chunkLog += (chunk[1] + ";");
      buffer.write(chunk, 2, chunk.length - 2);
      // a chunk index of 127 marks the last chunk of the image
      if (chunk[1] == Byte.MAX_VALUE) {
        try {
          avatar = app.common.util.ActivityHelper.decodeBitmap(buffer.toByteArray());
          if ((avatar != null) && (avatar.getHeight() > 0) && (avatar.getWidth() > 0)) {
            buffer.flush();
            buffer = new ByteArrayOutputStream(10000);
            complete = true;
          } else {
            avatar = null;
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        } 
        // a transfer that did not decode is dropped, so the next one starts clean
        buffer.reset();
      }
    }
    
    return processed;
  }

  public void reset()
  {
    try
    {
      complete = false;
      avatar = null;

      buffer.flush();
      buffer = new ByteArrayOutputStream(10000);
      chunkLog = "";
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  public AvatarAssembler() {
    chunkLog = "";
    buffer = new ByteArrayOutputStream(10000);
    avatar = null;
    complete = false;
  }
}
