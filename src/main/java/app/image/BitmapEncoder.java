/*
 * Acts as a Glide transcoding step that turns a decoded Bitmap resource into a byte-array
 * resource. The no-arg constructor fixes the output as JPEG at quality 100. transcode compresses
 * the bitmap, releases the input resource, and wraps the bytes in a new resource.
 */
package app.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * <p>
 *  图片编码器，将 Bitmap 压缩为字节数组
 * <p/>
 */

public class BitmapEncoder implements ResourceTranscoder<Bitmap, byte[]>{

    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapEncoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    /**
     * quality is passed straight to Bitmap.compress, which expects a value from 0 to 100.
     */
    public BitmapEncoder(@NonNull Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> imageResource, @NonNull Options options) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        imageResource.get().compress(format,quality,outputStream);
        // Releases the input only after compress has finished reading the bitmap.
        imageResource.recycle();
        return new BytesResource(outputStream.toByteArray());
    }
}
