import java.util.HashMap;
import java.util.Map;

import pum.simuref.codetomodel.listener.core.JavaRefactoringListener;

/**
 * Plays the IDE's part: reports one performed Java refactoring, its id followed by key=value
 * arguments, to the plug-in.
 */
public class Example {

  public static void main(final String[] args) throws Exception {
    final Map<String, String> refactoringArguments = new HashMap<String, String>();
    // args[0] is the refactoring id, and every later argument is one key=value pair.
    for (int i = 1; i < args.length; ++i) {
      // Split at the first '=', since handle identifiers start with '='.
      final int separator = args[i].indexOf('=');
      // An argument without '=' throws StringIndexOutOfBoundsException here, and a repeated key
      // keeps its last value.
      refactoringArguments.put(args[i].substring(0, separator), args[i].substring(separator + 1));
    }
    new JavaRefactoringListener().refactoringPerformed(args[0], refactoringArguments);
  }
}
