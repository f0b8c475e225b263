/*
 * Drives each Java refactoring id through JavaRefactoringListener against a fresh temporary copy
 * of example/shop.uml, then checks the result by loading the saved file again through a new
 * JavaToEmfMatching. The copy's path is put in the uml.model system property, which Preferences
 * reads, so copyModel has to run before every perform. Console answers are fed by swapping
 * System.in for the given text, which InformationsGui reads when it asks for a candidate number or
 * whether to go on. Cases that must change nothing compare the file text with the original,
 * because the listener saves only after performing a change.
 */
package pum.simuref.codetomodel.listener.core;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.VisibilityKind;
import org.junit.Before;
import org.junit.Test;

import pum.simuref.matching.JavaToEmfMatching;

/**
 * Runs each job through the listener, as the IDE would, on a copy of the example model.
 */
public class JavaRefactoringListenerTest {

  private static final String JDT = "org.eclipse.jdt.ui.";

  /**
   * Matching keeps only what follows the last '[', so CUSTOMER + "^name" is read as type Customer
   * and member name, and this project and package prefix never affects which element matches.
   */
  private static final String SHOP = "=demo/src<shop{";

  private static final String CUSTOMER = SHOP + "Customer.java[Customer";

  private static final String PERSON = SHOP + "Person.java[Person";

  private Path model;
  /**
   * The text the model file must still equal in assertUnchanged; severalCandidatesLetTheUserChoose
   * replaces it after adding elements.
   */
  private String original;

  @Before
  public void copyModel() throws Exception {
    this.original = Files.readString(Paths.get("example/shop.uml"));
    this.model = Files.writeString(Files.createTempFile("shop", ".uml"), this.original);
    System.setProperty("uml.model", this.model.toString());
  }

  private void perform(final String answer, final String id, final String... arguments) throws Exception {
    // An empty answer means end of stream, so any unexpected prompt reads an empty line: a
    // candidate choice then fails to parse and gives null, and a go-on question is treated as no.
    System.setIn(new ByteArrayInputStream(answer.getBytes()));
    final Map<String, String> map = new HashMap<String, String>();
    // Arguments come as key and value pairs; an odd count makes arguments[i + 1] throw.
    for (int i = 0; i < arguments.length; i += 2) {
      map.put(arguments[i], arguments[i + 1]);
    }
    new JavaRefactoringListener().refactoringPerformed(id, map);
  }

  /**
   * Each call builds a new matching that loads the file again, so it sees only what was saved.
   */
  private List<EObject> fields(final String handle) {
    return new JavaToEmfMatching().getMatchingEmfElementsForIFieldByIdentifier(handle);
  }

  private Operation method(final String handle) {
    // Takes the first match and throws IndexOutOfBoundsException when the operation is missing; a
    // handle such as CUSTOMER + "~order" matches by name alone, ignoring parameter types.
    return (Operation)new JavaToEmfMatching().getMatchingEmfElementsForIMethodByIdentifier(handle).get(0);
  }

  private void assertUnchanged() throws Exception {
    assertEquals(this.original, Files.readString(this.model));
  }

  @Test
  public void renameField() throws Exception {
    perform("", JDT + "rename.field", "input", CUSTOMER + "^name", "name", "fullName");
    assertEquals(1, fields(CUSTOMER + "^fullName").size());
    assertEquals(0, fields(CUSTOMER + "^name").size());
  }

  @Test
  public void encapsulateField() throws Exception {
    // Expects the field to turn private and a getter and a setter with the given names to appear
    // in the same class.
    perform("", JDT + "self.encapsulate", "input", CUSTOMER + "^email", "getter", "getEmail", "setter", "setEmail");
    assertEquals(VisibilityKind.PRIVATE_LITERAL, ((Property)fields(CUSTOMER + "^email").get(0)).getVisibility());
    assertEquals("String", method(CUSTOMER + "~getEmail").getType().getName());
    final Parameter parameter = method(CUSTOMER + "~setEmail").getOwnedParameters().get(0);
    assertEquals("email : String", parameter.getName() + " : " + parameter.getType().getName());
  }

  @Test
  public void pullUpThenPushDownField() throws Exception {
    // The destination is given by class name only; the field must leave Customer and appear once
    // in Person.
    perform("", JDT + "pull.up", "element1", CUSTOMER + "^name", "destination", "Person");
    assertEquals(1, fields(PERSON + "^name").size());
    assertEquals(0, fields(CUSTOMER + "^name").size());
    // Pushing down needs no destination: the field is expected in each subclass, here both
    // Customer and Employee, and gone from Person.
    perform("", JDT + "push.down", "element1", PERSON + "^name");
    assertEquals(0, fields(PERSON + "^name").size());
    assertEquals(1, fields(CUSTOMER + "^name").size());
    assertEquals(1, fields(SHOP + "Employee.java[Employee^name").size());
  }

  @Test
  public void introduceParameterObject() throws Exception {
    // The "~QString;~QString;" suffix is dropped in matching, which keeps only the text up to the
    // second '~', here order; the PARAMETER_IDX pairs pick parameters 0 and 1.
    perform("", JDT + "introduce.parameter.object", "input", CUSTOMER + "~order~QString;~QString;",
        "delegate", "false", "class_name", "Address", "parameter_name", "address",
        "PARAMETER_CREATE_FIELD0", "true", "PARAMETER_IDX0", "0", "PARAMETER_CREATE_FIELD1", "true", "PARAMETER_IDX1", "1");
    assertEquals(1, fields(SHOP + "Address.java[Address^street").size());
    assertEquals(1, fields(SHOP + "Address.java[Address^city").size());
    final List<Parameter> parameters = method(CUSTOMER + "~order").getOwnedParameters();
    // Both chosen parameters must be replaced by a single parameter of the new class.
    assertEquals(1, parameters.size());
    assertEquals("address : Address", parameters.get(0).getName() + " : " + parameters.get(0).getType().getName());
  }

  @Test
  public void fatalErrorsStopEvenAUserWhoWouldGoOn() throws Exception {
    // The y answer is supplied, yet the file must stay unchanged, because informRefactoringStatus
    // aborts on a fatal error before it asks.
    perform("y\n", JDT + "pull.up", "element1", CUSTOMER + "^name", "element2", CUSTOMER + "^email", "destination", "Person");
    assertUnchanged();
    perform("y\n", JDT + "pull.up", "element1", CUSTOMER + "^name", "destination", "Employee");
    assertUnchanged();
  }

  @Test
  public void otherAccessorNamesAskWhetherToGoOn() throws Exception {
    // The getter name differs from the getEmail derived from the field, so the user is asked: n
    // keeps the file, and y makes the field private.
    final String[] arguments = {"input", CUSTOMER + "^email", "getter", "getMail", "setter", "setEmail"};
    perform("n\n", JDT + "self.encapsulate", arguments);
    assertUnchanged();
    perform("y\n", JDT + "self.encapsulate", arguments);
    assertEquals(VisibilityKind.PRIVATE_LITERAL, ((Property)fields(CUSTOMER + "^email").get(0)).getVisibility());
  }

  @Test
  public void missingFieldsAndUnknownIdsChangeNothing() throws Exception {
    // No phone field exists, so no candidate is found; rename.method is not in the listener's
    // switch and is ignored.
    perform("", JDT + "rename.field", "input", CUSTOMER + "^phone", "name", "mobile");
    perform("", JDT + "rename.method", "input", CUSTOMER + "~order~QString;~QString;", "name", "buy");
    assertUnchanged();
  }

  @Test
  public void severalCandidatesLetTheUserChoose() throws Exception {
    // Adds a second Customer class with a name attribute in package other, so the handle matches
    // two properties.
    this.original = this.original.replace("</uml:Model>", "<packagedElement xmi:type=\"uml:Package\" name=\"other\">"
        + "<packagedElement xmi:type=\"uml:Class\" name=\"Customer\"><ownedAttribute name=\"name\"/></packagedElement></packagedElement></uml:Model>");
    Files.writeString(this.model, this.original);
    // An empty line fails to parse as a number, so no candidate is chosen and nothing is saved.
    perform("\n", JDT + "rename.field", "input", CUSTOMER + "^name", "name", "fullName");
    assertUnchanged();
    // The added package comes last in the model, so its attribute is listed second; the qualified
    // name confirms which one was renamed.
    perform("2\n", JDT + "rename.field", "input", CUSTOMER + "^name", "name", "fullName");
    final List<EObject> renamed = fields(CUSTOMER + "^fullName");
    assertEquals(1, renamed.size());
    assertEquals("shop::other::Customer::fullName", ((NamedElement)renamed.get(0)).getQualifiedName());
  }
}
