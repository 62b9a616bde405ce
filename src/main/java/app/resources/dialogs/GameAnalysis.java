/*
 * Declares a class with no fields or methods.
 */
package app.resources.dialogs;

public class GameAnalysis {
}
