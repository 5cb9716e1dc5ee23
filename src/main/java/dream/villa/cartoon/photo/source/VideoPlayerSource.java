/*
 * Plays a video with MediaPlayer into a SurfaceTexture backed by an external OES GL texture and
 * offers each frame as a texture source. prepareTexture creates the texture and SurfaceTexture and
 * attaches the player to them. Each decoded frame then calls onFrameAvailable, which requests a
 * render, and updateTexture latches the frame before drawing. bindBuffers passes the
 * SurfaceTexture transform to the vertex shader. releaseResources drops the player, surface and
 * texture, so prepareTexture can rebuild them from videoUri.
 */
package dream.villa.cartoon.photo.source;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.SurfaceTexture.OnFrameAvailableListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Build;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Surface;

import dream.villa.cartoon.photo.imageprocessing.output.TextureOutput;
import dream.villa.cartoon.photo.util.ViewSizes;

import java.io.PrintWriter;
import java.io.StringWriter;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class VideoPlayerSource extends TextureOutput implements OnFrameAvailableListener {
    private static final String MATRIX_UNIFORM_NAME = "u_Matrix";
    /**
     * The render size that resizeToFit or resizeToCrop computes from the video's dimensions;
     * prepareTexture applies it again.
     */
    Point videoSize;
    private Context context;
    private GLSurfaceView glView;
    /**
     * Set by play() before the surface exists, so that prepareTexture starts playback once the
     * surface is attached.
     */
    private boolean startWhenReady;
    private int matrixLocation;
    private MediaPlayer mediaPlayer;
    /**
     * Reused on each bind to hold the SurfaceTexture's 4x4 column-major texture transform.
     */
    private float[] transformMatrix = new float[16];
    private Uri videoUri;
    private boolean firstFrame = true;
    private int resourceId;
    private SurfaceTexture surfaceTexture;
    /**
     * True only once the player draws into the surface; only then does play() start playback at
     * once.
     */
    private boolean prepared;
    int playbackState = 0;

    public VideoPlayerSource(GLSurfaceView view, Context context, Uri videoUri) {
        this.glView = view;
        this.mediaPlayer = MediaPlayer.create(context, videoUri);
        this.context = context;
        this.videoUri = videoUri;
        this.startWhenReady = false;
        this.prepared = false;
        resizeToCrop();
    }

    public VideoPlayerSource(GLSurfaceView view, Context context, int resourceId) {
        this.glView = view;
        this.mediaPlayer = MediaPlayer.create(context, resourceId);
        this.context = context;
        this.resourceId = resourceId;
        // The resource's address, so that a new player, the first frame and restart load it again.
        this.videoUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resourceId);
        this.startWhenReady = false;
        this.prepared = false;
        resizeToCrop();
    }

    private void bindVideoTexture() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureIn);
    }

    @Override
    protected void updateTexture() {
        // Latches the newest decoded frame into the external texture; this has to run where the GL
        // context is current.
        this.surfaceTexture.updateTexImage();
        super.updateTexture();
    }

    @Override
    protected String getFragmentShader() {
        // samplerExternalOES needs the extension directive, and that directive must come first in
        // the shader.
        return "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES u_Texture0;\nvarying vec2 v_TexCoord;\nvoid main() {\n   gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n}\n";
    }

    @Override
    protected String getVertexShader() {
        // Texture coordinates pass through the SurfaceTexture matrix, which can flip or crop the
        // decoded frame.
        return "uniform mat4 u_Matrix;\nattribute vec4 a_Position;\nattribute vec2 a_TexCoord;\nvarying vec2 v_TexCoord;\nvoid main() {\n   vec4 texPos = u_Matrix * vec4(a_TexCoord, 1, 1);\n   v_TexCoord = texPos.xy;\n   gl_Position = a_Position;\n}\n";
    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();
        // Needs programHandle from the base class, so it runs after super.initShaderHandles.
        this.matrixLocation = GLES20.glGetUniformLocation(this.programHandle, MATRIX_UNIFORM_NAME);
    }

    @Override
    protected void prepareTexture() {
        this.prepared = false;
        try {
            // The constructor's player is used first; a new one only after releaseResources.
            if (this.mediaPlayer == null) {
                this.mediaPlayer = MediaPlayer.create(this.context, this.videoUri);
            }
        } catch (Exception e) {
            Log.e("VideoPlayer", "Failed to load video");
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            Log.e("VideoPlayer", stringWriter.toString());
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
        }
        setRenderSize(this.videoSize.x, this.videoSize.y);
        super.prepareTexture();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        // External textures accept only linear or nearest filtering and clamp-to-edge wrapping.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        this.textureIn = textures[0];
        // The SurfaceTexture receives decoded frames into textureIn and calls onFrameAvailable for
        // each one.
        this.surfaceTexture = new SurfaceTexture(this.textureIn);
        this.surfaceTexture.setOnFrameAvailableListener(this);
        // A video that no longer loads leaves no player: the texture stays empty and play() waits.
        if (this.mediaPlayer == null) {
            return;
        }
        // prepared is set only after the player has this surface, so a play() call made before
        // this point is deferred.
        this.mediaPlayer.setSurface(new Surface(this.surfaceTexture));
        this.prepared = true;
        if (this.startWhenReady) {
            this.mediaPlayer.start();
        }
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        // Goes to the current player only; a player that prepareTexture creates after
        // releaseResources does not get it.
        this.mediaPlayer.setOnCompletionListener(onCompletionListener);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // markDirty and requestRender ask for a GL pass, and in that pass updateTexture pulls in
        // this frame.
        markDirty();
        this.glView.requestRender();
        // On the first frame only, the player is reset and prepared again from videoUri without
        // being started. A load failure is caught and firstFrame still clears, so this never
        // repeats for this instance.
        if (this.firstFrame) {
            this.mediaPlayer.reset();
            try {
                this.mediaPlayer.setDataSource(this.context, this.videoUri);
                this.mediaPlayer.prepare();
            } catch (Exception e) {
            }
            this.firstFrame = false;
        }
    }

    @Override
    protected void bindBuffers() {
        this.renderVertices.position(0);
        // A stride of 8 bytes is two floats per vertex; the texture coordinates follow the current
        // rotation.
        GLES20.glVertexAttribPointer(this.positionHandle, 2, GLES20.GL_FLOAT, false, 8, this.renderVertices);
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        this.textureVertices[this.curRotation].position(0);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, this.textureVertices[this.curRotation]);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        bindVideoTexture();
        GLES20.glUniform1i(this.textureHandle, 0);
        // Read on every bind, because the transform can change with each frame that updateTexImage
        // latches.
        this.surfaceTexture.getTransformMatrix(this.transformMatrix);
        GLES20.glUniformMatrix4fv(this.matrixLocation, 1, false, this.transformMatrix, 0);
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isPlaying() {
        return this.mediaPlayer.isPlaying();
    }

    public void play() {
        if (this.prepared) {
            this.mediaPlayer.start();
        } else {
            this.startWhenReady = true;
        }
    }

    public void restart() {
        // Reloads from videoUri and prepares without starting. prepared keeps its value, so if it
        // was true, a later play() starts from the beginning.
        this.mediaPlayer.reset();
        try {
            this.mediaPlayer.setDataSource(this.context, this.videoUri);
            this.mediaPlayer.prepare();
        } catch (Exception e) {
        }
    }

    public void release() {
        // Unlike releaseResources, this keeps the surface and GL texture; later calls that use
        // mediaPlayer need it to be non-null.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.prepared = false;
        }
    }

    public void resizeToFit() {
        // The two resize methods differ only in the flag passed to ViewSizes.computeSize, and both
        // apply the new size to rendering at once.
        this.videoSize = ViewSizes.computeSize(this.mediaPlayer.getVideoWidth(), this.mediaPlayer.getVideoHeight(), false);
        setRenderSize(this.videoSize.x, this.videoSize.y);
    }

    public void resizeToCrop() {
        this.videoSize = ViewSizes.computeSize(this.mediaPlayer.getVideoWidth(), this.mediaPlayer.getVideoHeight(), true);
        setRenderSize(this.videoSize.x, this.videoSize.y);
    }

    @Override
    public void releaseResources() {
        // Tears down the player, the surface and the texture in that order, zeroing each handle so
        // prepareTexture can rebuild all three.
        super.releaseResources();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.prepared = false;
        }
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        if (this.textureIn != 0) {
            GLES20.glDeleteTextures(1, new int[]{this.textureIn}, 0);
            this.textureIn = 0;
        }
    }
}
