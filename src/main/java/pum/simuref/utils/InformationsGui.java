package pum.simuref.utils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.RefactoringStatusEntry;
import org.eclipse.uml2.uml.NamedElement;

/**
 * Talks with the user on the console, as the IDE's dialogs would.
 */
public class InformationsGui {

  /** Returns the only candidate, or the one the user picks by number; else null. */
  public static EObject checkCandidates(final int direction, final List<? extends EObject> candidates) {
    if (candidates.size() == 1) return candidates.get(0);
    if (candidates.isEmpty()) {
      System.out.println(head(direction) + "No element of the model matches.");
      return null;
    }
    System.out.println(head(direction) + "Several elements of the model match:");
    // Choices are numbered from 1, and the answer minus one indexes the list.
    for (int i = 0; i < candidates.size(); ++i) {
      // Each candidate must be a NamedElement, or this throws ClassCastException.
      System.out.println((i + 1) + ": " + ((NamedElement)candidates.get(i)).getQualifiedName());
    }
    System.out.print("Number of the element to refactor: ");
    try {
      // Non-numeric input, an empty line, 0 or a number past the list gives null.
      return candidates.get(Integer.parseInt(readLine()) - 1);
    } catch (final NumberFormatException | IndexOutOfBoundsException e) {
      return null;
    }
  }

  /** Shows the status; true (abort) on a fatal error, or where asked and not answered yes. */
  public static boolean informRefactoringStatus(final int direction, final boolean ask, final RefactoringStatus status) {
    for (final RefactoringStatusEntry entry : status.getEntries()) {
      System.out.println(head(direction) + entry.getMessage());
    }
    if (status.hasFatalError()) return true;
    if (!ask) return false;
    System.out.print("Go on? (y/n) ");
    // Only y or yes, in any case, goes on. An empty line or end of input aborts.
    return !readLine().matches("(?i)y|yes");
  }

  private static String head(final int direction) {
    // Any direction other than 0 is labelled UML -> Java.
    return direction == 0 ? "[Java -> UML] " : "[UML -> Java] ";
  }

  /** Reads one line byte by byte, taking nothing after it from System.in. */
  private static String readLine() {
    final StringBuilder line = new StringBuilder();
    try {
      // Each byte becomes one char, so only single-byte input reads correctly. The '\r' of a CRLF
      // ending is removed by trim.
      for (int c = System.in.read(); c != -1 && c != '\n'; c = System.in.read()) {
        line.append((char)c);
      }
    } catch (final IOException e) {
      throw new UncheckedIOException(e);
    }
    return line.toString().trim();
  }
}
