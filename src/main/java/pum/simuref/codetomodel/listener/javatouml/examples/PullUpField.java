/*
 * Maps a Java pull-up-field refactoring onto the UML pull-up-attribute model refactoring.
 * initialize first rejects requests that name a second element, then matches the field under
 * "element1" to one UML Property. It writes the "destination" argument to the "className" port and
 * the property to the "selectedEObject" port, sets the property as the selection and takes the LTK
 * processor.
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

public class PullUpField extends JavaToEmfRefactoring {

  private Property                     fProperty;

  private static final String EMFREFACTORINGID  = IUmlModelRefactorings.PULL_UP_ATTRIBUTE;

  /**
   * Key of the first selected Java element; a second element would appear under "element2".
   */
  private static final String KEY_JDT_CONTEXTELEMENT  = "element1";

  @Override
  public boolean initialize(final Map<String, String> refactoringArguments) {
    super.initialize(EMFREFACTORINGID);
    this.setJavaToEmfMatching(Preferences.MATCHING_C2M_ALGO);
    printMap(refactoringArguments);

    // Refactoring specific: will simultaneous refactoring be done?
    final RefactoringStatus refactoringStatus = checkRefactoringsArguments(refactoringArguments);
    // The check runs before matching, so a fatal error can end initialization without a model
    // lookup, provided informRefactoringStatus returns true.
    if (!refactoringStatus.isOK()) {
      if (InformationsGui.informRefactoringStatus(0, true, refactoringStatus)) return false;
    }

    Measurement.start();
    final List<EObject> candidatesTemp = this.matching.getMatchingEmfElementsForIFieldByIdentifier(refactoringArguments.get(KEY_JDT_CONTEXTELEMENT));
    Measurement.stop();

    final List<Property> candidates = new ArrayList<Property>();
    for (final EObject eobject : candidatesTemp) {
      // Each matched element must be a Property, or this cast throws.
      candidates.add((Property)eobject);
    }

    this.fProperty = (Property)InformationsGui.checkCandidates(0, candidates);
    // No chosen property means no port, selection or processor is set.
    if (fProperty == null) return false;

    // The target class is given to the model refactoring as a name string from the "destination"
    // argument.
    this.dataManagement.getInPortByName("className").setValue(refactoringArguments.get("destination"));

    this.dataManagement.getInPortByName("selectedEObject").setValue(this.fProperty);

    final List<EObject> selection = new ArrayList<EObject>();
    selection.add(this.fProperty);
    this.controller.setSelection(selection);

    this.modelRefactoringProcessor = this.controller.getLtkRefactoringProcessor();
    return true;
  }

  /**
   * Any non-null "element2" entry adds a fatal error, so only a single field is mapped.
   */
  private RefactoringStatus checkRefactoringsArguments(final Map<String, String> refactoringArguments){
    final RefactoringStatus status = new RefactoringStatus();
    if(refactoringArguments.get("element2")!=null){
      status.addFatalError("Beim simultanen Refactoring kann nur ein Element behandelt werden!");
    }
    return status;
  }
}
