/*
 * Turns a picture into a halftone pattern: each pixel's luminance picks one quadrant of a pattern
 * bitmap, and that bitmap repeats over the image in cells. The bitmap is decoded once per resource
 * id and shared through BitmapCache. It is uploaded as a GL texture on the first render and fed in
 * next to the source frame. releaseResources deletes that texture, so the next render uploads it
 * again.
 */
package dream.villa.cartoon.photo.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;
import dream.villa.cartoon.photo.imageprocessing.gl.TextureUtils;
import dream.villa.cartoon.photo.imageprocessing.output.TextureOutput;
import dream.villa.cartoon.photo.util.BitmapCache;

public class HalftoneFilter extends MultiInputFilter {
    String label;
    float scale;
    private Bitmap bitmap;
    private int textureId;

    public HalftoneFilter(Context context, int resId, int scaling) {
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled set to false, the bitmap keeps its stored pixel size instead of being
        // scaled to the screen density.
        options.inScaled = false;
        this.bitmap = BitmapCache.getInstance().get(resId);
        if (this.bitmap == null) {
            this.bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            BitmapCache.getInstance().put(resId, this.bitmap);
        }
        // Stored as a float, so the shader constant is written in the form 20.0, a float literal
        // that GLSL ES accepts.
        this.scale = scaling;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (this.textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            this.textureId = 0;
        }
    }

    @Override
    protected String getFragmentShader() {
        // modi maps each cell of size 1/scaling into the range 0 to 0.5, which is one quadrant of
        // the pattern. With scaling 20, x = 0.07 gives a mod of 0.02, and times 10 that is 0.2.
        // Luminance above 0.75 reads quadrant (0,0), above 0.5 reads (0.5,0), above 0.18 reads
        // (0,0.5), and anything lower reads (0.5,0.5).
        return "precision mediump float;\nuniform sampler2D u_Texture0;\nuniform sampler2D u_Texture1;\nuniform sampler2D u_Texture2;\nvarying vec2 v_TexCoord;\nconst float scaling =" + this.scale + ";\n" + "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" + "void main()\n" + "{\n" + "vec3 color;\n" + "vec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\n" + "float gray = dot(sample4, W);\n" + "vec2 modi = mod(vec2(v_TexCoord.x, v_TexCoord.y), vec2(1.0/scaling))*scaling/2.0;\n" + "if(gray > 0.75)\n" + "color= texture2D(u_Texture1, modi).rgb;\n" + "else if (gray > 0.50)\n" + "color= texture2D(u_Texture1, modi + vec2(0.5, 0.0)).rgb;\n" + "else if (gray > 0.18)\n" + "color= texture2D(u_Texture1, modi + vec2(0.0, 0.5)).rgb;\n" + "else\n" + "color= texture2D(u_Texture1, modi + vec2(0.5, 0.5)).rgb;\n" + "gl_FragColor = vec4(color, 1.0);\n" + "}\n";
    }

    @Override
    public void renderFrame(int imgTexId, TextureOutput source, boolean newData) {
        // Slots are re-registered whenever the source changes. Slot 0 is the source's frame and slot
        // 1 this filter's own pattern texture.
        if (this.filterLocations.size() < 2 || !source.equals(this.filterLocations.get(0))) {
            clearRegisteredFilterLocations();
            registerFilterLocation(source, 0);
            registerFilterLocation(this, 1);
        }
        // Uploading needs the GL context, so it waits for the first render. It runs again after
        // releaseResources resets textureId to 0.
        if (this.textureId == 0) {
            this.textureId = TextureUtils.loadTexture(this.bitmap);
        }
        // The pattern is delivered as coming from this filter (slot 1) before the source's frame
        // (slot 0).
        super.renderFrame(this.textureId, this, newData);
        super.renderFrame(imgTexId, source, newData);
    }
}
