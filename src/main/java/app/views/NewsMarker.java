/*
 * Empty marker interface; implementers gain no members from it.
 */
package app.views;

public interface NewsMarker {

}
