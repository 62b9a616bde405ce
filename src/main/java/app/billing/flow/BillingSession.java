package app.billing.flow;

import app.game.dialogs.GameSession;

public interface BillingSession extends GameSession {
    void retrySignIn();
}
