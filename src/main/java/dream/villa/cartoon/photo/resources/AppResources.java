package dream.villa.cartoon.photo.resources;

/**
 * Class containing some static member resources
 */
public final class AppResources {
    /**
     * Style class
     */
    public static final class Style {
        /**
         * These are compile-time int constants, so any class that reads them inlines the number
         * when it is built.
         */
        public static final int AppBaseTheme = 2131034117;
        public static final int AppTheme = 2131034118;
    }
    
    /**
     * String constants
     */
    public static final class Strings {
    	public static final int app_name = 2131099692;
    }
    
    /**
     * Drawable constants
     */
    public static final class Drawables {
    	public static final int ic_launcher = 2130837565;
    }
}
