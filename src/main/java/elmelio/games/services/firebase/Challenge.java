package elmelio.games.services.firebase;

/**
 * A player waiting for an opponent in a matchmaking room, as written to the database
 * (short field names are the database keys).
 */
public class Challenge {
    /** player (user) name */
    public String pn;
    /** display name */
    public String dn;
    /** Elo rating, only in the public rooms */
    public Integer el;

    public Challenge(String playerName, String displayName) {
        this.pn = playerName;
        this.dn = displayName;
    }
}
