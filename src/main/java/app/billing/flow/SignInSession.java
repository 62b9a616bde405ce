/*
 * Game session that can also offer the sign-in choice again.
 */
package app.billing.flow;

import app.game.dialogs.GameSession;

public interface SignInSession extends GameSession {
    void retrySignIn();
}
