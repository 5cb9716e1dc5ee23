/*
 * Picks a camera preview size that matches the parent view's shape and reports it.
 * updatePreviewSize reads the parent's size and runs the HD or SD search, chosen by the hd_video
 * preference. It then applies the size and a frame-rate range and notifies the SizeListener. The
 * searches compare the view's height/width ratio with each size's width/height ratio.
 */
package dream.villa.cartoon.photo.source;

import android.graphics.SurfaceTexture;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.opengl.GLSurfaceView;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.preference.PreferenceManager;
import android.view.View;

import dream.villa.cartoon.photo.imageprocessing.input.CameraInput;

import java.util.ArrayList;
import java.util.List;

public class PreviewCamera extends CameraInput {
    /**
     * The SD search falls back to this height when no size from 400 to 719 high matches the shape.
     */
    static int TARGET_HEIGHT = 480;
    Size lastSize = null;
    long lastTimestamp = 0;
    /**
     * Null when the one-argument constructor is used; updatePreviewSize then skips the callbacks.
     */
    SizeListener listener;

    public interface SizeListener {
        void onReset();

        void onSizeChosen(Size size);
    }

    public PreviewCamera(GLSurfaceView glSurfaceView, SizeListener sizeListener) {
        super(glSurfaceView);
        this.listener = sizeListener;
    }

    public PreviewCamera(GLSurfaceView glSurfaceView) {
        super(glSurfaceView);
    }

    public ArrayList<Size> getSizesMatchingAspect() {
        ArrayList<Size> sizes = new ArrayList<Size>();
        // Keeps sizes whose width/height is within 0.1 of the parent's height/width. For a
        // 1080x1920 parent (ratio 1.778), 1280x720 is kept and 640x480 (1.333) is rejected.
        double viewRatio = (double) ((View) this.view.getParent()).getHeight() / ((View) this.view.getParent()).getWidth();
        for (Size size : this.camera.getParameters().getSupportedPreviewSizes()) {
            if (Math.abs((double) size.width / size.height - viewRatio) < 0.1d) {
                sizes.add(size);
            }
        }
        return sizes;
    }

    public int getTextureId() {
        return this.textureIn;
    }

    /**
     * Searches in three passes. A size that exactly swaps the view's dimensions wins at once if it
     * is under 1080 high. Otherwise the 720-high size closest in ratio, within 0.15, wins.
     * Otherwise the size 720 to 1080 high that is closest in ratio wins. For a 1080x1920 view,
     * 1280x720 (difference 0) beats 960x720 (0.444). A null list, or no size in range, gives null.
     */
    private Size findBestHdSize(List<Size> supportedPreviewSizes, int viewWidth, int viewHeight) {
        Size fallback = null;
        double targetRatio = (double) viewHeight / viewWidth;
        if (supportedPreviewSizes == null) {
            return null;
        }
        Size best = null;
        double bestDiff = 0.15d;
        for (Size candidate : supportedPreviewSizes) {
            // An exact swap 1080 or more high is neither returned here nor weighed as a 720
            // candidate; only the last pass can return it, and only at exactly 1080.
            if (candidate.width == viewHeight && candidate.height == viewWidth) {
                if (candidate.height < 1080) {
                    return candidate;
                }
            } else if (candidate.height == 720) {
                double ratio = (double) candidate.width / candidate.height;
                if (Math.abs(ratio - targetRatio) < bestDiff) {
                    bestDiff = Math.abs(ratio - targetRatio);
                    best = candidate;
                }
            }
        }
        if (best != null) {
            return best;
        }
        double fallbackDiff = Double.MAX_VALUE;
        for (Size candidate : supportedPreviewSizes) {
            if (candidate.height < 720 || candidate.height > 1080) {
                continue;
            }
            if (candidate.width == viewHeight && candidate.height == viewWidth) {
                return candidate;
            }
            double ratio = (double) candidate.width / candidate.height;
            if (Math.abs(ratio - targetRatio) < fallbackDiff) {
                fallbackDiff = Math.abs(ratio - targetRatio);
                fallback = candidate;
            }
        }
        return fallback;
    }

    /**
     * Keeps the tallest size from 400 to 719 high whose ratio is within 0.1 of the view's; among
     * equal heights the first one seen stays. For a 1080x1920 view, 854x480 qualifies. If no size
     * qualifies, the 480-high size closest in ratio is taken, whatever its ratio.
     */
    private Size findBestSdSize(List<Size> supportedPreviewSizes, int viewWidth, int viewHeight) {
        Size fallback = null;
        double targetRatio = (double) viewHeight / viewWidth;
        if (supportedPreviewSizes == null) {
            return null;
        }
        Size best = null;
        double bestHeight = 0.0d;
        for (Size candidate : supportedPreviewSizes) {
            if (Math.abs((double) candidate.width / candidate.height - targetRatio) > 0.1d || candidate.height >= 720 || candidate.height < 400 || candidate.height <= bestHeight) {
                continue;
            }
            bestHeight = candidate.height;
            best = candidate;
        }
        if (best != null) {
            return best;
        }
        double fallbackDiff = Double.MAX_VALUE;
        for (Size candidate : supportedPreviewSizes) {
            double ratio = (double) candidate.width / candidate.height;
            if (candidate.height == TARGET_HEIGHT && Math.abs(ratio - targetRatio) < fallbackDiff) {
                fallbackDiff = Math.abs(ratio - targetRatio);
                fallback = candidate;
            }
        }
        return fallback;
    }

    @Override
    public void updatePreviewSize() {
        if (this.camera != null) {
            int width = ((View) this.view.getParent()).getWidth();
            int height = ((View) this.view.getParent()).getHeight();
            Parameters parameters = this.camera.getParameters();
            List<Size> supportedSizes = parameters.getSupportedPreviewSizes();
            Size previewSize = PreferenceManager.getDefaultSharedPreferences(this.view.getContext()).getBoolean("hd_video", false) ? findBestHdSize(supportedSizes, width, height) : findBestSdSize(supportedSizes, width, height);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                // The size is applied on its own first, so a failure in the frame-rate step below
                // leaves it in place.
                this.camera.setParameters(parameters);
                if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2) {
                    try {
                        List<int[]> supportedPreviewFpsRange = parameters.getSupportedPreviewFpsRange();
                        // Takes the last listed range; its values are frames per second times
                        // 1000. The top is capped at 25000 only when the range spans that value:
                        // 15000-30000 becomes 15000-25000, while 30000-30000 and 7000-20000 stay
                        // as listed.
                        int[] fpsRange = supportedPreviewFpsRange.get(supportedPreviewFpsRange.size() - 1);
                        if (fpsRange[1] <= 25000 || fpsRange[0] >= 25000) {
                            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
                        } else {
                            parameters.setPreviewFpsRange(fpsRange[0], 25000);
                        }
                        this.camera.setParameters(parameters);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.listener != null) {
                    this.listener.onSizeChosen(previewSize);
                    if (this.lastSize != null && (this.lastSize.width != previewSize.width || this.lastSize.height != previewSize.height)) {
                        this.listener.onReset();
                    }
                }
            }
            // lastSize is overwritten even with null, so after a search that finds nothing, the
            // next size found triggers no onReset.
            this.lastSize = previewSize;
        }
    }

    public Size getPreviewSize() {
        return this.camera.getParameters().getPreviewSize();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        super.onFrameAvailable(surfaceTexture);
    }
}
