/*
 * Declares an empty class with no members, state or behavior.
 */
package stream.fset.dev.letsexpand.expands.husk

class HuskHomesMain {
}
