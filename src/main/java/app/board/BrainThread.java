/*
 * Side whose markDirty sets thinking and runs its MoveTask on a fresh thread each call.
 */
package app.board;

import app.eval.MoveTask;

public class BrainThread extends Side {

	public BrainThread(MoveTask brain) {
		super();
		this.brain = brain;
		brain.game = this;
	}
	
	public MoveTask brain = null;
	
	@Override
	public void markDirty() {
		thinking = true;
		Thread thread = new Thread(brain);
		thread.start();
	}
	
}
