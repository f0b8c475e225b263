// Stand-in for the model refactoring framework, which no registry serves.
package org.eclipse.emf.refactor.refactorings.uml24.createclasswithattributesfromparameterlist;

import java.util.List;

import org.eclipse.uml2.uml.Parameter;

/**
 * The parameters of one operation that go into a new class.
 */
public class UmlParameterList {

  private final List<Parameter> parameters;

  public UmlParameterList(final List<Parameter> parameters) {
    this.parameters = parameters;
  }

  public List<Parameter> getParameters() {
    return this.parameters;
  }
}
