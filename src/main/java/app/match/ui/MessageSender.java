package app.match.ui;

public class MessageSender implements Runnable
{
	public final OnlineGame owner;
	public final GameMessage message;
	
	public MessageSender(OnlineGame owner, GameMessage message)
	{
		this.owner = owner;
		this.message = message;
	}
	
	@Override
    public void run()
	{
		owner.onMoveReceived(message);
    }
}
