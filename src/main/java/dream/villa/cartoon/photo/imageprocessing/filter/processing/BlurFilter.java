package dream.villa.cartoon.photo.imageprocessing.filter.processing;

import dream.villa.cartoon.photo.imageprocessing.filter.sampling.TexelSamplingFilter;

/**
 * Gaussian-like blur over a (2 * radius + 1) square window. The weights fall off as a Gaussian
 * with sigma radius / 2 + 0.5 and are normalised to sum to 1.
 */
public class BlurFilter extends TexelSamplingFilter {

	private int radius;

	public BlurFilter(int radius) {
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
				"const float sigma = " + (radius / 2f + 0.5f) + ";\n" +
				"varying vec2 v_TexCoord;\n" +
				"void main(){\n" +
				"  vec3 sum = vec3(0.0);\n" +
				"  float total = 0.0;\n" +
				"  for (int y = -radius; y <= radius; y++) {\n" +
				"    for (int x = -radius; x <= radius; x++) {\n" +
				"      float fx = float(x);\n" +
				"      float fy = float(y);\n" +
				"      float weight = " + getWeight() + ";\n" +
				"      vec2 offset = vec2(fx * u_TexelWidth, fy * u_TexelHeight);\n" +
				"      sum += texture2D(u_Texture0, v_TexCoord + offset).rgb * weight;\n" +
				"      total += weight;\n" +
				"    }\n" +
				"  }\n" +
				"  gl_FragColor = vec4(sum / total, 1.0);\n" +
				"}\n";
	}

	/**
	 * The GLSL expression of a sample's weight, from its offsets fx and fy in pixels and the
	 * constant sigma.
	 */
	protected String getWeight() {
		return "exp(-(fx * fx + fy * fy) / (2.0 * sigma * sigma))";
	}
}
