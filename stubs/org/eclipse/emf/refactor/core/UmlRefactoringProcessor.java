// Stand-in for the model refactoring framework, which no registry serves.
package org.eclipse.emf.refactor.core;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.refactor.refactorings.uml24.createclasswithattributesfromparameterlist.UmlParameterList;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.NullChange;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.RefactoringParticipant;
import org.eclipse.ltk.core.refactoring.participants.RefactoringProcessor;
import org.eclipse.ltk.core.refactoring.participants.SharableParticipants;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.DirectedRelationship;
import org.eclipse.uml2.uml.Generalization;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.VisibilityKind;

/**
 * Performs the UML model refactoring with one id on the values of its in-ports.
 */
public class UmlRefactoringProcessor extends RefactoringProcessor {

  private final String refactoringId;
  private final String name;
  private final DataManagement dataManagement;
  private final List<EObject> selection;

  public UmlRefactoringProcessor(final String refactoringId, final DataManagement dataManagement, final List<EObject> selection) {
    this.refactoringId = refactoringId;
    // The model refactoring is named by the last segment of its id.
    this.name = refactoringId.substring(refactoringId.lastIndexOf('.') + 1);
    this.dataManagement = dataManagement;
    this.selection = selection;
  }

  @Override
  public Object[] getElements() {
    return this.selection.toArray();
  }

  @Override
  public String getIdentifier() {
    return this.refactoringId;
  }

  @Override
  public String getProcessorName() {
    return this.refactoringId;
  }

  @Override
  public boolean isApplicable() {
    return true;
  }

  @Override
  public RefactoringStatus checkInitialConditions(final IProgressMonitor monitor) {
    final RefactoringStatus status = new RefactoringStatus();
    if (this.name.equals("pullupattribute") && superClass() == null) {
      status.addFatalError("No superclass of the attribute's class is named " + value("className") + ".");
    }
    if (this.name.equals("createclasswithattributesfromparameterlist") && ((UmlParameterList)value("selectedEObject")).getParameters().isEmpty()) {
      status.addFatalError("No parameter is selected for the new class.");
    }
    return status;
  }

  @Override
  public RefactoringStatus checkFinalConditions(final IProgressMonitor monitor, final CheckConditionsContext context) {
    return new RefactoringStatus();
  }

  @Override
  public Change createChange(final IProgressMonitor monitor) {
    return new NullChange(this.refactoringId) {
      @Override
      public Change perform(final IProgressMonitor performMonitor) {
        edit();
        return null;
      }
    };
  }

  @Override
  public RefactoringParticipant[] loadParticipants(final RefactoringStatus status, final SharableParticipants sharedParticipants) {
    return new RefactoringParticipant[0];
  }

  private Object value(final String inPortName) {
    return this.dataManagement.getInPortByName(inPortName).getValue();
  }

  private Class superClass() {
    for (final Classifier parent : ((Property)value("selectedEObject")).getClass_().allParents()) {
      if (parent.getName().equals(value("className"))) return (Class)parent;
    }
    return null;
  }

  private void edit() {
    final Object selected = value("selectedEObject");
    switch (this.name) {
      case "renameattribute":
        ((Property)selected).setName((String)value("newName"));
        break;
      case "hideproperty":
        hide((Property)selected);
        break;
      case "pullupattribute":
        superClass().getOwnedAttributes().add((Property)selected);
        break;
      case "pushdownattribute":
        pushDown((Property)selected);
        break;
      case "createclasswithattributesfromparameterlist":
        createClass(((UmlParameterList)selected).getParameters());
        break;
    }
  }

  private void hide(final Property property) {
    final String capitalized = property.getName().substring(0, 1).toUpperCase() + property.getName().substring(1);
    property.setVisibility(VisibilityKind.PRIVATE_LITERAL);
    property.getClass_().createOwnedOperation("get" + capitalized, null, null, property.getType());
    property.getClass_().createOwnedOperation("set" + capitalized, new BasicEList<String>(List.of(property.getName())), new BasicEList<>(List.of(property.getType())));
  }

  private void pushDown(final Property property) {
    for (final DirectedRelationship generalization : property.getClass_().getTargetDirectedRelationships(UMLPackage.Literals.GENERALIZATION)) {
      ((Class)((Generalization)generalization).getSpecific()).getOwnedAttributes().add(EcoreUtil.copy(property));
    }
    property.destroy();
  }

  private void createClass(final List<Parameter> parameters) {
    final Operation operation = parameters.get(0).getOperation();
    final Class parameterClass = operation.getNearestPackage().createOwnedClass((String)value("className"), false);
    for (final Parameter parameter : parameters) {
      parameterClass.createOwnedAttribute(parameter.getName(), parameter.getType());
      parameter.destroy();
    }
    operation.createOwnedParameter((String)value("paramName"), parameterClass);
  }
}
