// Stand-in for the model refactoring framework, which no registry serves.
package org.eclipse.emf.refactor.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The named values handed to a model refactoring.
 */
public class DataManagement {

  private final Map<String, InPort> inPorts = new HashMap<String, InPort>();

  public InPort getInPortByName(final String name) {
    return this.inPorts.computeIfAbsent(name, key -> new InPort());
  }

  /**
   * One value handed to a model refactoring.
   */
  public static class InPort {

    private Object value;

    public Object getValue() {
      return this.value;
    }

    public void setValue(final Object value) {
      this.value = value;
    }
  }
}
