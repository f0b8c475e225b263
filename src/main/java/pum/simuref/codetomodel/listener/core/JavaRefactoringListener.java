package pum.simuref.codetomodel.listener.core;

import java.io.IOException;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;

import pum.simuref.codetomodel.listener.javatouml.examples.EncapsulateField;
import pum.simuref.codetomodel.listener.javatouml.examples.IntroduceParameterObject;
import pum.simuref.codetomodel.listener.javatouml.examples.PullUpField;
import pum.simuref.codetomodel.listener.javatouml.examples.PushDownField;
import pum.simuref.codetomodel.listener.javatouml.examples.RenameField;

/**
 * Called by the IDE when a Java refactoring has been performed; carries it over to the UML model.
 */
public class JavaRefactoringListener {

  /** Carries the Java refactoring with this id over to the model; other ids are left alone. */
  public void refactoringPerformed(final String javaRefactoringId, final Map<String, String> refactoringArguments) throws CoreException, IOException {
    // Each supported JDT refactoring id maps to the class that carries it over. A null id throws
    // NullPointerException in this switch.
    final JavaToEmfRefactoring refactoring = switch (javaRefactoringId) {
      case "org.eclipse.jdt.ui.rename.field" -> new RenameField();
      case "org.eclipse.jdt.ui.self.encapsulate" -> new EncapsulateField();
      case "org.eclipse.jdt.ui.pull.up" -> new PullUpField();
      case "org.eclipse.jdt.ui.push.down" -> new PushDownField();
      case "org.eclipse.jdt.ui.introduce.parameter.object" -> new IntroduceParameterObject();
      default -> null;
    };
    // An unknown id or a false initialize leaves the model file untouched, since
    // performModelRefactoring is the only step that saves.
    if (refactoring != null && refactoring.initialize(refactoringArguments)) {
      refactoring.performModelRefactoring();
    }
  }
}
