/*
 * Declares an empty package-private class that has no fields or methods.
 */
package tv.qualatia.habit.adapters;

class EmptyMarker {

}
