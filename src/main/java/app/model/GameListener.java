/*
 * Empty marker interface that declares no methods for implementers.
 */
package app.model;

public interface GameListener
{
}
