/*
 * Declares an empty helper class with no members.
 */
package core.helpers;

public class ResourcesHelper {
}
