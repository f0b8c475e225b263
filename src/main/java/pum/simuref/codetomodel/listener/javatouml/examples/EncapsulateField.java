/*
 * Maps a Java encapsulate-field refactoring onto the UML hide-property model refactoring.
 * initialize matches the field under "input" to one UML Property, checks the getter and setter
 * names against it, then gives the property to the controller as in-port value and selection and
 * takes its LTK processor.
 */
package pum.simuref.codetomodel.listener.javatouml.examples;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.uml2.uml.Property;

import pum.simuref.codetomodel.listener.core.JavaToEmfRefactoring;
import pum.simuref.matching.Measurement;
import pum.simuref.utils.IUmlModelRefactorings;
import pum.simuref.utils.InformationsGui;
import pum.simuref.utils.Preferences;

public class EncapsulateField extends JavaToEmfRefactoring {

  /**
   * The matched property; null until initialize picks a candidate, and read for its name by
   * checkRefactoringsArguments.
   */
  private Property                     fProperty;

  private static final String EMFREFACTORINGID  = IUmlModelRefactorings.HIDE_PROPERTY;

  private static final String KEY_JDT_CONTEXTELEMENT  = "input";

  @Override
  public boolean initialize(final Map<String, String> refactoringArguments) {
    super.initialize(EMFREFACTORINGID);
    this.setJavaToEmfMatching(Preferences.MATCHING_C2M_ALGO);

    printMap(refactoringArguments);

    Measurement.start();
    final List<EObject> candidatesTemp = this.matching.getMatchingEmfElementsForIFieldByIdentifier(refactoringArguments.get(KEY_JDT_CONTEXTELEMENT));
    Measurement.stop();

    // A null choice ends initialization with false before any port or selection is touched.
    this.fProperty = (Property)InformationsGui.checkCandidates(0, candidatesTemp);
    if (fProperty == null) return false;

    // Refactoring specific: what setters and getters will be used?
    final RefactoringStatus refactoringStatus = checkRefactoringsArguments(refactoringArguments);
    // This check must follow matching because it reads fProperty's name; a non-OK status stops
    // initialization only when informRefactoringStatus returns true.
    if (!refactoringStatus.isOK()) {
      if (InformationsGui.informRefactoringStatus(0, true, refactoringStatus)) return false;
    }

    // The data management object is fetched from the controller before its "selectedEObject" port
    // is set.
    this.dataManagement = this.controller.getDataManagementObject();
    this.dataManagement.getInPortByName("selectedEObject").setValue(this.fProperty);

    final List<EObject> selection = new ArrayList<EObject>();
    selection.add(this.fProperty);
    this.controller.setSelection(selection);

    this.modelRefactoringProcessor = this.controller.getLtkRefactoringProcessor();
    return true;
  }

  /**
   * Names are compared ignoring case: for property "count", setter "setCount" passes and
   * "updateCount" adds a warning. The map must hold "setter" and "getter", since their values
   * receive the comparison.
   */
  private RefactoringStatus checkRefactoringsArguments(final Map<String, String> refactoringArguments){
    final RefactoringStatus status = new RefactoringStatus();
    // Set und Get im Modell sind ggf. anders, was nicht behandelt wird.
    if(!refactoringArguments.get("setter").equalsIgnoreCase("set"+fProperty.getName()) || !refactoringArguments.get("getter").equalsIgnoreCase("get"+fProperty.getName())){
      status.addWarning("Die getter und setter k\u00ef\u00bf\u00bdnnen im Model abweichend benannt worden sein.");
    }
    return status;
  }
}
