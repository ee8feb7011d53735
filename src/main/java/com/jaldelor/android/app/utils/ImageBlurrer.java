package com.jaldelor.android.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Matrix3f;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicColorMatrix;

/**
 * Applies a blur and/or grayscale effect to bitmaps using RenderScript.
 */
public class ImageBlurrer {

    private final ScriptIntrinsicBlur blurScript;
    private final ScriptIntrinsicColorMatrix colorMatrixScript;
    private final RenderScript renderScript;

    //Cache fields to avoid initialization allocations
    private Allocation inputAllocation;
    private Allocation outputAllocation;

    /**
     * @param context android context
     */
    public ImageBlurrer(Context context) {
        // The context and both scripts live for the whole instance, until release.
        renderScript = RenderScript.create(context);

        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        colorMatrixScript = ScriptIntrinsicColorMatrix.create(renderScript, Element.U8_4(renderScript));
    }

    /**
     * Clients are responsible for recycling the returned bitmap.
     *
     * @param bitmapFrame bitmap frame to replace
     * @param blurRadius blurring radius. Use 0 for no blur
     * @param grayScaleProgress amount of gray scale to apply, or 0 for no grayscale.
     * @return a new bitmap with the effects, null if the supplied bitmap frame is null.
     */
    public Bitmap blur(Bitmap bitmapFrame, float blurRadius, float grayScaleProgress) {
        if (bitmapFrame == null) {
            return null;
        }

        // The input is copied, never changed. The copy comes back even when no effect applies, so
        // the caller always owns and must recycle the result.
        Bitmap result = bitmapFrame.copy(bitmapFrame.getConfig(), true);

        // With both values zero, no RenderScript work is done. A non-positive radius counts as no
        // blur, and then the else branch applies grayscale.
        if (blurRadius == 0 && grayScaleProgress == 0) {
            return result;
        }
        // Allocations are made on the first call and again when the size changes, and reused
        // otherwise, so later bitmaps of the same size must match the first one's config.
        if (inputAllocation == null || inputAllocation.getType().getX() != bitmapFrame.getWidth()
                || inputAllocation.getType().getY() != bitmapFrame.getHeight()) {
            inputAllocation = Allocation.createFromBitmap(renderScript, bitmapFrame);
        } else {
            inputAllocation.copyFrom(bitmapFrame);
        }

        if (outputAllocation == null || outputAllocation.getType().getX() != result.getWidth()
                || outputAllocation.getType().getY() != result.getHeight()) {
            outputAllocation = Allocation.createFromBitmap(renderScript, result);
        } else {
            outputAllocation.copyFrom(result);
        }

        // Blur writes into the output allocation, grayscale reads it and writes back into the
        // input, so the final image is read from inputAllocation.
        if (blurRadius > 0 && grayScaleProgress > 0) {
            applyBlur(blurRadius, inputAllocation, outputAllocation);
            applyGrayscale(MathUtil.clamp(0, 1, grayScaleProgress), outputAllocation, inputAllocation);
            inputAllocation.copyTo(result);
        } else if (blurRadius > 0) {
            // ScriptIntrinsicBlur accepts radii only in (0, 25].
            applyBlur(blurRadius, inputAllocation, outputAllocation);
            outputAllocation.copyTo(result);
        } else {
            applyGrayscale(MathUtil.clamp(0, 1, grayScaleProgress), inputAllocation, outputAllocation);
            outputAllocation.copyTo(result);
        }
        return result;
    }


    private void applyBlur(float radius, Allocation input, Allocation output) {
        blurScript.setRadius(radius);
        blurScript.setInput(input);
        blurScript.forEach(output);
    }

    private void applyGrayscale(float progress, Allocation input, Allocation output) {
        // If lerp moves from its first argument at 0 to its second at 1, progress 0 gives the
        // identity. Progress 1 makes R, G and B the same sum with weights 0.299, 0.587 and 0.114.
        // At 0.5 red, green and blue keep 0.6495, 0.7935 and 0.557 of themselves.
        Matrix3f colorMatrix = new Matrix3f(new float[]{
                MathUtil.lerp(1, 0.299f, progress), MathUtil.lerp(0, 0.299f, progress), MathUtil.lerp(0, 0.299f, progress),
                MathUtil.lerp(0, 0.587f, progress), MathUtil.lerp(1, 0.587f, progress), MathUtil.lerp(0, 0.587f, progress),
                MathUtil.lerp(0, 0.114f, progress), MathUtil.lerp(0, 0.114f, progress), MathUtil.lerp(1, 0.114f, progress)
        });

        colorMatrixScript.setColorMatrix(colorMatrix);
        colorMatrixScript.forEach(input, output);
    }

    /**
     * Destroys renderscript buffers and destroy rendertscript object. <p/>Call on activity exit in order to release
     * native resources or memory leak will occur.
     */
    public void release() {
        // The scripts and allocations are destroyed before the RenderScript context they were made
        // from. Do not use this instance after release.
        blurScript.destroy();
        colorMatrixScript.destroy();
        if (inputAllocation != null) {
            inputAllocation.destroy();
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
        }
        renderScript.destroy();
    }
}
