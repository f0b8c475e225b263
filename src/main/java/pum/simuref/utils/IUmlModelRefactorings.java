package pum.simuref.utils;

/**
 * Ids of the UML model refactorings that the Java refactorings are carried over to.
 */
public interface IUmlModelRefactorings {

  String RENAME_ATTRIBUTE = "org.eclipse.emf.refactor.refactorings.uml24.renameattribute";

  String HIDE_PROPERTY = "org.eclipse.emf.refactor.refactorings.uml24.hideproperty";

  String PULL_UP_ATTRIBUTE = "org.eclipse.emf.refactor.refactorings.uml24.pullupattribute";

  String PUSH_DOWN_ATTRIBUTE = "org.eclipse.emf.refactor.refactorings.uml24.pushdownattribute";

  /**
   * This id names the model refactoring that creates a class with attributes from a parameter
   * list.
   */
  String INTRODUCE_PARAMETER_OBJECT = "org.eclipse.emf.refactor.refactorings.uml24.createclasswithattributesfromparameterlist";
}
