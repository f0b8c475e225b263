package pum.simuref.utils;

/**
 * Settings of the plug-in: the code-to-model matching algorithm and the UML model file.
 */
public class Preferences {

  /** Matches a Java member to the UML elements of its name in a classifier of its type's name. */
  public static final String MATCHING_C2M_ALGO = "names";

  /** The path of the UML model file, from the system property uml.model. */
  public static String getUmlModelPath() {
    // This gives null when the uml.model property is unset. The tests set it to a temporary copy.
    return System.getProperty("uml.model");
  }
}
