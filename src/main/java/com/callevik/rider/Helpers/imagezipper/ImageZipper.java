/*
 * compressToBitmap turns an image file into a smaller Bitmap in stages. A bounds-only decode
 * chooses a power-of-two sample size, a sampled decode is scaled and rotated by one Matrix, and a
 * JPEG encode and decode applies the set quality. The fluent setters change the limits for later
 * calls, and the instance keeps no other state.
 */
package com.callevik.rider.Helpers.imagezipper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Shrinks a picture file: decoded to fit within the maximum width and height, turned upright by
 * its EXIF orientation, and re-encoded as JPEG at the quality given.
 */
public class ImageZipper {

    private int maxWidth = 612;
    private int maxHeight = 816;
    private int quality = 80;

    public ImageZipper(Context context) {
    }

    public ImageZipper setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageZipper setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ImageZipper setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** The file as a bitmap within the limits, after the JPEG round trip at the set quality. */
    public Bitmap compressToBitmap(File imageFile) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        // A bounds-only decode returns no bitmap, so non-positive sizes are the only sign that the
        // file could not be read as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + imageFile);
        }
        // the largest power of two that still leaves the image at least as big as the limits
        options.inSampleSize = 1;
        // Example: a 4000x3000 file with limits 612x816. 4000/2=2000 and 3000/2=1500 both pass, so
        // the sample becomes 2. At 4, 3000/4=750 is below 816, so the loop stops and the decode is
        // about 2000x1500.
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth
                && options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (decoded == null) {
            throw new IOException("Not an image: " + imageFile);
        }

        // The scale never exceeds 1, so small images are not enlarged. Continuing the example,
        // min(612/2000, 816/1500) = min(0.306, 0.544) = 0.306, which gives about 612x459.
        float scale = Math.min(1f, Math.min((float) maxWidth / decoded.getWidth(), (float) maxHeight / decoded.getHeight()));
        Matrix matrix = new Matrix();
        // The limits apply to the stored, unrotated pixels; a 90 or 270 degree turn afterwards
        // swaps the result's width and height.
        matrix.postScale(scale, scale);
        // Flipped and transposed EXIF orientations fall to default and get no rotation.
        switch (new ExifInterface(imageFile.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(OrientationConstants.ORIENTATION_90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(OrientationConstants.ORIENTATION_180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(OrientationConstants.ORIENTATION_270);
                break;
            default:
                break;
        }
        Bitmap fitted = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        fitted.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] bytes = out.toByteArray();
        // Decoding the JPEG bytes makes the returned bitmap carry the compression loss of the
        // chosen quality, not just the new size.
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (result == null) {
            throw new IOException("Could not re-encode " + imageFile);
        }
        return result;
    }
}
