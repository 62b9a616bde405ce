package app.match.ui;

import android.view.View;

import e.c.c.game.OnlineGameView;

// The player accepts the opponent's proposal to play without the move clock
public class TurnOffTimerListener implements View.OnClickListener {
    public final OnlineGameView owner;

    public TurnOffTimerListener(OnlineGameView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.sendTurnOffTimer();
    }
}
