/*
 * Maps a Java introduce-parameter-object refactoring onto the UML model refactoring of the same
 * kind. initialize first checks the "delegate" argument, then matches the method under "input" to
 * one UML Operation. It walks the numbered parameter arguments to collect the operation parameters
 * that become fields. Those parameters go into the "selectedEObject" port, wrapped in a
 * UmlParameterList, and into the controller selection. The class and parameter names go into their
 * own ports.
 */
package pum.simuref.codetomodel.listener.javatouml.examples;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.refactor.refactorings.uml24.createclasswithattributesfromparameterlist.UmlParameterList;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;

import pum.simuref.codetomodel.listener.core.JavaToEmfRefactoring;
import pum.simuref.matching.Measurement;
import pum.simuref.utils.IUmlModelRefactorings;
import pum.simuref.utils.InformationsGui;
import pum.simuref.utils.Preferences;

public class IntroduceParameterObject extends JavaToEmfRefactoring {

  private Operation             fOperation;
  /**
   * Parameters chosen to become fields, in argument order; wrapped for the "selectedEObject" port.
   */
  private ArrayList<Parameter>  contextPropertyList;
  /**
   * The same parameters as contextPropertyList, kept as EObjects for the controller selection.
   */
  private List<EObject>        selectionPropertyList;

  private static final String EMFREFACTORINGID  = IUmlModelRefactorings.INTRODUCE_PARAMETER_OBJECT;

  private static final String KEY_JDT_CONTEXTELEMENT  = "input";

  @Override
  public boolean initialize(final Map<String, String> refactoringArguments) {
    super.initialize(EMFREFACTORINGID);
    this.setJavaToEmfMatching(Preferences.MATCHING_C2M_ALGO);
    printMap(refactoringArguments);

    // Refactoring specific: Will the original method signature be preserved?
    final RefactoringStatus refactoringStatus = checkRefactoringsArguments(refactoringArguments);
    // The status can only hold a warning; initialization stops here only if
    // informRefactoringStatus returns true.
    if (!refactoringStatus.isOK()) {
      if (InformationsGui.informRefactoringStatus(0, true, refactoringStatus)) return false;
    }

    // Both lists are rebuilt on each call, so a repeated initialize does not carry parameters
    // over.
    this.contextPropertyList = new ArrayList<Parameter>();
    this.selectionPropertyList = new ArrayList<EObject>();

    Measurement.start();
    final List<EObject> candidatesTemp = this.matching.getMatchingEmfElementsForIMethodByIdentifier(refactoringArguments.get(KEY_JDT_CONTEXTELEMENT));
    Measurement.stop();

    final List<Operation> candidates = new ArrayList<Operation>();
    for (final EObject eobject : candidatesTemp) {
      // Each matched element must be an Operation, or this cast throws.
      candidates.add((Operation)eobject);
    }

    // A null choice ends initialization with false before any port is set.
    this.fOperation = (Operation)InformationsGui.checkCandidates(0, candidates);
    if (fOperation == null) return false;

    // Now, are there values to get from parametrization?
    for (int i = 0; refactoringArguments.get("PARAMETER_CREATE_FIELD"+i) != null; ++i) {
      System.out.println(refactoringArguments.get("PARAMETER_CREATE_FIELD"+i));
      if (refactoringArguments.get("PARAMETER_CREATE_FIELD"+i).equals("true")) {
        // PARAMETER_IDX must parse as an int within the operation's owned parameters, or parseInt
        // or get throws.
        final int index = Integer.parseInt(refactoringArguments.get("PARAMETER_IDX"+i));
        this.contextPropertyList.add(this.fOperation.getOwnedParameters().get(index));
        this.selectionPropertyList.add(this.fOperation.getOwnedParameters().get(index));
      }
    }

    final UmlParameterList umlParaList = new UmlParameterList(this.contextPropertyList);
    this.dataManagement.getInPortByName("selectedEObject").setValue(umlParaList);

    this.dataManagement.getInPortByName("className").setValue(refactoringArguments.get("class_name"));
    this.dataManagement.getInPortByName("paramName").setValue(refactoringArguments.get("parameter_name"));

    this.controller.setSelection(this.selectionPropertyList);

    this.modelRefactoringProcessor = this.controller.getLtkRefactoringProcessor();
    return true;
  }

  /**
   * Adds a warning only when "delegate" is exactly "true". The map must hold "delegate", since its
   * value receives the equals call.
   */
  private RefactoringStatus checkRefactoringsArguments(final Map<String, String> refactoringArguments){
    final RefactoringStatus status = new RefactoringStatus();
    if (refactoringArguments.get("delegate").equals("true")) {
      status.addWarning("Die original Methodensignatur bleibt nicht erhalten. Ggf. neu einf\u00ef\u00bf\u00bdgen.");

    }
    return status;
  }

}
