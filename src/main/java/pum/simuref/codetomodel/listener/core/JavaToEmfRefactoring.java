package pum.simuref.codetomodel.listener.core;

import java.io.IOException;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.refactor.core.Controller;
import org.eclipse.emf.refactor.core.DataManagement;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.RefactoringProcessor;

import pum.simuref.matching.JavaToEmfMatching;
import pum.simuref.utils.InformationsGui;

/**
 * Carries a performed Java refactoring over to a model refactoring: a subclass matches the Java
 * element and prepares the model refactoring's processor, which is then run on the model.
 */
public abstract class JavaToEmfRefactoring {

  protected JavaToEmfMatching matching;
  protected Controller controller;
  protected DataManagement dataManagement;
  /**
   * This must be set by initialize(Map) before performModelRefactoring, which dereferences it
   * along with matching.
   */
  protected RefactoringProcessor modelRefactoringProcessor;

  /**
   * Creates the controller for one model refactoring id; its DataManagement holds the in-ports
   * that a subclass fills.
   */
  protected void initialize(final String emfRefactoringId) {
    this.controller = new Controller(emfRefactoringId);
    this.dataManagement = this.controller.getDataManagementObject();
  }

  /** Matches the Java element and prepares the model refactoring; false where none is to run. */
  public abstract boolean initialize(Map<String, String> refactoringArguments);

  /**
   * The algorithm argument is not read. Each call builds a new matching, which loads the model
   * file again.
   */
  protected void setJavaToEmfMatching(final String algorithm) {
    // Matching by names (Preferences.MATCHING_C2M_ALGO) is the only algorithm there is.
    this.matching = new JavaToEmfMatching();
  }

  protected void printMap(final Map<String, String> map) {
    for (final Map.Entry<String, String> entry : map.entrySet()) {
      System.out.println(entry.getKey() + " = " + entry.getValue());
    }
  }

  /**
   * Checks the conditions of the prepared model refactoring, performs its change and saves the
   * model; a fatal status, or a warning that the user declines, leaves the model as it was.
   */
  public void performModelRefactoring() throws CoreException, IOException {
    final NullProgressMonitor monitor = new NullProgressMonitor();
    final RefactoringStatus status = this.modelRefactoringProcessor.checkInitialConditions(monitor);
    if (!status.hasFatalError()) {
      // Final conditions are checked only without a fatal initial error, and their entries join
      // the same status.
      status.merge(this.modelRefactoringProcessor.checkFinalConditions(monitor, new CheckConditionsContext()));
    }
    // Direction 0 labels the messages Java -> UML. With ask true, a warning waits for an answer on
    // System.in.
    if (!status.isOK() && InformationsGui.informRefactoringStatus(0, true, status)) return;
    this.modelRefactoringProcessor.createChange(monitor).perform(monitor);
    // Saving comes only after the change was performed, so an abort above leaves the file as it
    // was loaded.
    this.matching.save();
    System.out.println("Performed " + this.modelRefactoringProcessor.getProcessorName());
  }
}
