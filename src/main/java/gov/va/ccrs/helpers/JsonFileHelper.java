/*
 * Declares an empty class in the helpers package, with no members.
 */
package gov.va.ccrs.helpers;

public class JsonFileHelper {

}
