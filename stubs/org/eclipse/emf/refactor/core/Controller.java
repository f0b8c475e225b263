// Stand-in for the model refactoring framework, which no registry serves.
package org.eclipse.emf.refactor.core;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.ltk.core.refactoring.participants.RefactoringProcessor;

/**
 * The model refactoring with one id, its in-ports and the selected elements.
 */
public class Controller {

  private final String refactoringId;
  private final DataManagement dataManagement = new DataManagement();
  private List<EObject> selection;

  public Controller(final String refactoringId) {
    this.refactoringId = refactoringId;
  }

  public DataManagement getDataManagementObject() {
    return this.dataManagement;
  }

  public void setSelection(final List<EObject> selection) {
    this.selection = selection;
  }

  public RefactoringProcessor getLtkRefactoringProcessor() {
    return new UmlRefactoringProcessor(this.refactoringId, this.dataManagement, this.selection);
  }
}
