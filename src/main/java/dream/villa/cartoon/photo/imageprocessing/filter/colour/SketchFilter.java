package dream.villa.cartoon.photo.imageprocessing.filter.colour;

import dream.villa.cartoon.photo.imageprocessing.filter.sampling.TexelSamplingFilter;

/**
 * A pencil sketch: the grey picture is colour-dodged with its inverted, blurred copy (the blur is
 * the average luminance of the eight neighbours two pixels away), so flat areas turn white and
 * edges stay as dark strokes.
 */
public class SketchFilter extends TexelSamplingFilter {

	private static final float SPACING = 2.0f;

	public SketchFilter() {
		super();
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n"
				+ "uniform sampler2D u_Texture0;\n"
				+ "uniform float u_TexelWidth;\n"
				+ "uniform float u_TexelHeight;\n"
				+ "const float spacing = " + SPACING + ";\n"
				+ "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
				+ "varying vec2 v_TexCoord;\n"
				+ "float lum(vec2 offset) {\n"
				+ "  vec2 texel = vec2(u_TexelWidth, u_TexelHeight) * spacing;\n"
				+ "  return dot(texture2D(u_Texture0, v_TexCoord + offset * texel).rgb, luminanceWeighting);\n"
				+ "}\n"
				+ "void main() {\n"
				+ "  float g = lum(vec2(0.0, 0.0));\n"
				+ "  float b = (lum(vec2(-1.0, -1.0)) + lum(vec2(0.0, -1.0)) + lum(vec2(1.0, -1.0))\n"
				+ "      + lum(vec2(-1.0, 0.0)) + lum(vec2(1.0, 0.0))\n"
				+ "      + lum(vec2(-1.0, 1.0)) + lum(vec2(0.0, 1.0)) + lum(vec2(1.0, 1.0))) / 8.0;\n"
				+ "  // Colour dodge of g with the inverted blur (1 - b): g / (1 - (1 - b)).\n"
				+ "  float s = clamp(g / max(b, 0.01), 0.0, 1.0);\n"
				+ "  gl_FragColor = vec4(vec3(s), 1.0);\n"
				+ "}\n";
	}
}
