package pum.simuref.matching;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;

import pum.simuref.utils.Preferences;

/**
 * Matches a Java member, given by its JDT handle identifier, to the UML elements of its name in a
 * class of its type's name; loads and saves the UML model file that Preferences names.
 */
public class JavaToEmfMatching {

  private final Resource resource;

  public JavaToEmfMatching() {
    final ResourceSet resourceSet = new ResourceSetImpl();
    // Registering the UML package and the .uml extension factory lets a plain ResourceSetImpl load
    // the file outside a running Eclipse.
    resourceSet.getPackageRegistry().put(UMLPackage.eNS_URI, UMLPackage.eINSTANCE);
    resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(UMLResource.FILE_EXTENSION, UMLResource.Factory.INSTANCE);
    // The model file is read once for each instance, from the uml.model path.
    this.resource = resourceSet.getResource(URI.createFileURI(Preferences.getUmlModelPath()), true);
  }

  public List<EObject> getMatchingEmfElementsForIFieldByIdentifier(final String handleIdentifier) {
    // In a JDT handle identifier, '^' precedes a field's name and '~' precedes a method's name.
    return getMatchingEmfElements(handleIdentifier, '^', Property.class);
  }

  public List<EObject> getMatchingEmfElementsForIMethodByIdentifier(final String handleIdentifier) {
    return getMatchingEmfElements(handleIdentifier, '~', Operation.class);
  }

  public void save() throws IOException {
    // Null options save with the resource's defaults.
    this.resource.save(null);
  }

  private List<EObject> getMatchingEmfElements(final String handleIdentifier, final char memberSeparator, final Class<?> type) {
    // The owning type is the last '[' segment; the member's name follows the separator, up to a
    // method's parameter types.
    final String member = handleIdentifier.substring(handleIdentifier.lastIndexOf('[') + 1);
    // For "=demo/src<shop{Customer.java[Customer~order~QString;~QString;", member is
    // "Customer~order~QString;~QString;", typeName is "Customer" and memberName is "order". A
    // missing separator throws here.
    final String typeName = member.substring(0, member.indexOf(memberSeparator));
    final String memberName = member.substring(member.indexOf(memberSeparator) + 1).split("~")[0];
    final List<EObject> matches = new ArrayList<EObject>();
    // The whole model is searched, and only the direct container's name is compared, so same-named
    // classes in different packages all match.
    for (final Iterator<EObject> contents = this.resource.getAllContents(); contents.hasNext();) {
      final EObject eObject = contents.next();
      // The cast holds because both Property and Operation are NamedElements.
      if (type.isInstance(eObject) && memberName.equals(((NamedElement)eObject).getName())
          && eObject.eContainer() instanceof NamedElement && typeName.equals(((NamedElement)eObject.eContainer()).getName())) {
        matches.add(eObject);
      }
    }
    return matches;
  }
}
