/*
 * Maps a Java rename-field refactoring onto the UML rename-attribute model refactoring. initialize
 * matches the field under "input" to one UML Property, passes the "name" argument to the "newName"
 * port and the property to the "selectedEObject" port, makes the property the controller selection
 * and takes the LTK processor. Unlike the other field mappings, it runs no argument check and
 * prints no map.
 */
package pum.simuref.codetomodel.listener.javatouml.examples;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Property;

import pum.simuref.codetomodel.listener.core.JavaToEmfRefactoring;
import pum.simuref.matching.Measurement;
import pum.simuref.utils.IUmlModelRefactorings;
import pum.simuref.utils.InformationsGui;
import pum.simuref.utils.Preferences;

public class RenameField extends JavaToEmfRefactoring {

  private Property                     fProperty;

  private static final String EMFREFACTORINGID  = IUmlModelRefactorings.RENAME_ATTRIBUTE;

  private static final String KEY_JDT_CONTEXTELEMENT  = "input";

  @Override
  public boolean initialize(final Map<String, String> refactoringArguments) {
    super.initialize(EMFREFACTORINGID);
    this.setJavaToEmfMatching(Preferences.MATCHING_C2M_ALGO);

    Measurement.start();
    // Only the matching lookup falls between start and stop.
    final List<EObject> candidatesTemp = this.matching.getMatchingEmfElementsForIFieldByIdentifier(refactoringArguments.get(KEY_JDT_CONTEXTELEMENT));
    Measurement.stop();

    final List<Property> candidates = new ArrayList<Property>();
    for (final EObject eobject : candidatesTemp) {
      // Each matched element must be a Property, or this cast throws.
      candidates.add((Property)eobject);
    }

    this.fProperty = (Property)InformationsGui.checkCandidates(0, candidates);
    // Without a chosen property initialization fails before any port is written.
    if (fProperty == null) return false;

    // The new name goes to the port exactly as given; a missing "name" entry passes null.
    this.dataManagement.getInPortByName("newName").setValue(refactoringArguments.get("name"));
    this.dataManagement.getInPortByName("selectedEObject").setValue(this.fProperty);

    final List<EObject> selection = new ArrayList<EObject>();
    selection.add(this.fProperty);
    this.controller.setSelection(selection);

    this.modelRefactoringProcessor = this.controller.getLtkRefactoringProcessor();

    return true;
  }
}
