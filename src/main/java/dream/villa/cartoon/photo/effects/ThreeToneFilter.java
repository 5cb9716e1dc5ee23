/*
 * Maps each pixel to one of three flat colours by its luminance in a fragment shader. Colours are
 * held as float triples on a 0 to 255 scale and divided by 255 in the shader. initShaderHandles
 * looks up their uniform locations, and passShaderValues uploads the current arrays before each
 * draw, so setter changes show at the next render.
 */
package dream.villa.cartoon.photo.effects;

import android.opengl.GLES20;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * The Three Tone Filter changes colors of the image into three colors
 * 
 *
 */
public class ThreeToneFilter extends BasicFilter {
    private static final String LIGHT_COLOUR_UNIFORM = "u_LightColour";
    private static final String MEDIUM_COLOUR_UNIFORM = "u_MediumColour";
    private static final String DARK_COLOUR_UNIFORM = "u_DarkColour";

    private float[] lightColour;
    private int lightColourLocation;
    
    private float[] mediumColour;
    private int mediumColourLocation;
    
    private float[] darkColour;
    private int darkColourLocation;

    /**
     * The default palette is white for light, a red for medium and a dark blue for dark, all on
     * the 0 to 255 scale.
     */
    public ThreeToneFilter(){
        lightColour = new float[3];
        lightColour[0] = 255f;
        lightColour[1] = 255f;
        lightColour[2] = 255f;
        
        mediumColour = new float[3];
        mediumColour[0] = 215;
        mediumColour[1] = 26f;
        mediumColour[2] = 33f;
        
        darkColour = new float[3];
        darkColour[0] = 1;
        darkColour[1] = 48;
        darkColour[2] = 76;
    }
    
    /**
     * The arrays are kept as passed, not copied, so later writes by the caller or through the
     * setters affect both sides. Each array must hold at least three values, or passShaderValues
     * throws ArrayIndexOutOfBoundsException.
     */
    public ThreeToneFilter(float[] lightColourIn, float[] mediumColourIn, float[] darkColourIn){
        lightColour = lightColourIn;
        mediumColour = mediumColourIn;
        darkColour = darkColourIn;
    }

    @Override
    protected String getFragmentShader(){
        // Luminance below 0.25 picks dark, 0.25 up to 0.4 picks medium, and 0.4 or more picks
        // light, so a mid grey of 0.5 becomes the light colour. Alpha is forced to 1. The uniforms
        // must be on the 0 to 255 scale because of the division.
        return "precision mediump float;\n" +
                "uniform sampler2D u_Texture0;\n" +
            "varying vec2 v_TexCoord;\n" +
            "uniform vec3 u_LightColour;\n" +
            "uniform vec3 u_MediumColour;\n" +
            "uniform vec3 u_DarkColour;\n" +
            "vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            "void main(){\n" +
            "   vec3 color = texture2D(u_Texture0,v_TexCoord).rgb;\n" +
            "   float gray = dot(color, luminanceWeighting);\n" +
            
            "   vec3 light = u_LightColour;\n"+
            "   vec3 medium = u_MediumColour;\n"+
            "   vec3 dark = u_DarkColour;\n"+
            
            "if(gray < 0.25)\n"+
            "color = vec3(dark[0]/255., dark[1]/255., dark[2]/255.);\n"+
            "else if(gray >= 0.25 && gray < 0.4)\n"+
            "color = vec3(medium[0]/255., medium[1]/255., medium[2]/255.);\n"+
            "else \n"+
            "color = vec3(light[0]/255., light[1]/255., light[2]/255.);\n"+
            "gl_FragColor = vec4(color, 1.0);\n" +
            "}\n";
    }

    @Override
    protected void initShaderHandles(){
        super.initShaderHandles();
        lightColourLocation = GLES20.glGetUniformLocation(programHandle, LIGHT_COLOUR_UNIFORM);
        mediumColourLocation = GLES20.glGetUniformLocation(programHandle, MEDIUM_COLOUR_UNIFORM);
        darkColourLocation = GLES20.glGetUniformLocation(programHandle, DARK_COLOUR_UNIFORM);
    }

    @Override
    protected void passShaderValues(){
        super.passShaderValues();
        GLES20.glUniform3f(lightColourLocation, lightColour[0], lightColour[1], lightColour[2]);
        GLES20.glUniform3f(mediumColourLocation, mediumColour[0], mediumColour[1], mediumColour[2]);
        GLES20.glUniform3f(darkColourLocation, darkColour[0], darkColour[1], darkColour[2]);
    }

    /**
     * Writes into the existing array, so any array returned by a getter or passed to the
     * constructor sees the change.
     */
    public void setMediumColour(int red, int green, int blue){
        mediumColour[0] = red;
        mediumColour[1] = green;
        mediumColour[2] = blue;
    }
    
    public void setLightColour(int red, int green, int blue){
        lightColour[0] = red;
        lightColour[1] = green;
        lightColour[2] = blue;
    }
    
    public void setDarkColour(int red, int green, int blue){
        darkColour[0] = red;
        darkColour[1] = green;
        darkColour[2] = blue;
    }
    
    /**
     * Returns the live array; writing into it changes what the next draw uploads.
     */
    public float[] getLightColour(){
        return lightColour;
    }
    
    public float[] getMediumColour(){
        return mediumColour;
    }
    
    public float[] getDarkColour(){
        return darkColour;
    }    
    
}
