package dream.villa.cartoon.photo.imageprocessing.filter.processing;

import dream.villa.cartoon.photo.imageprocessing.filter.sampling.TexelSamplingFilter;

/**
 * Box blur: the plain average over a (2 * radius + 1) square window of pixels.
 */
public class BoxBlurFilter extends TexelSamplingFilter {

	private int radius;

	public BoxBlurFilter(int radius) {
		super();
		this.radius = radius;
	}

	@Override
	protected String getFragmentShader() {
		// The radius is baked in as the loop bound, since GLSL ES 1.00 loops need constant bounds.
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform float u_TexelWidth;\n" +
				"uniform float u_TexelHeight;\n" +
				"const int radius = " + radius + ";\n" +
				"const float count = " + (float) ((2 * radius + 1) * (2 * radius + 1)) + ";\n" +
				"varying vec2 v_TexCoord;\n" +
				"void main(){\n" +
				"  vec3 sum = vec3(0.0);\n" +
				"  for (int y = -radius; y <= radius; y++) {\n" +
				"    for (int x = -radius; x <= radius; x++) {\n" +
				"      vec2 offset = vec2(float(x) * u_TexelWidth, float(y) * u_TexelHeight);\n" +
				"      sum += texture2D(u_Texture0, v_TexCoord + offset).rgb;\n" +
				"    }\n" +
				"  }\n" +
				"  gl_FragColor = vec4(sum / count, 1.0);\n" +
				"}\n";
	}
}
