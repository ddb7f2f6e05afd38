/*
 * Holds three style identifiers set in a static initializer, so they are not compile-time
 * constants and are read at run time.
 */
package resources;

public final class ResourceIds {
    public static final int styleDefault;
    public static final int styleLight;
    public static final int styleDark;
    
    static {
        styleDefault = 2132017629;
        styleLight = 2132017641;
        styleDark = 2132017642;
    }
}
