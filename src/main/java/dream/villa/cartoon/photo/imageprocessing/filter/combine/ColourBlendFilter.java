package dream.villa.cartoon.photo.imageprocessing.filter.combine;

import dream.villa.cartoon.photo.imageprocessing.filter.MultiInputFilter;

/**
 * Colour blend mode: the hue and saturation of input 1 with the luminance of input 0. Colours
 * pushed out of range are pulled back towards their luminance, which keeps the luminance.
 */
public class ColourBlendFilter extends MultiInputFilter {

	public ColourBlendFilter() {
		super(2);
	}

	@Override
	protected String getFragmentShader() {
		return "precision mediump float;\n" +
				"uniform sampler2D u_Texture0;\n" +
				"uniform sampler2D u_Texture1;\n" +
				"const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
				"varying vec2 v_TexCoord;\n" +
				"vec3 clipColor(vec3 c){\n" +
				"  float l = dot(c, luminanceWeighting);\n" +
				"  float n = min(min(c.r, c.g), c.b);\n" +
				"  float x = max(max(c.r, c.g), c.b);\n" +
				"  if (n < 0.0)\n" +
				"    c = l + (c - l) * l / max(l - n, 0.0001);\n" +
				"  if (x > 1.0)\n" +
				"    c = l + (c - l) * (1.0 - l) / max(x - l, 0.0001);\n" +
				"  return c;\n" +
				"}\n" +
				"void main(){\n" +
				"  vec3 lumSource = texture2D(u_Texture0, v_TexCoord).rgb;\n" +
				"  vec3 colourSource = texture2D(u_Texture1, v_TexCoord).rgb;\n" +
				"  float delta = dot(lumSource, luminanceWeighting) - dot(colourSource, luminanceWeighting);\n" +
				"  gl_FragColor = vec4(clamp(clipColor(colourSource + delta), 0.0, 1.0), 1.0);\n" +
				"}\n";
	}
}
