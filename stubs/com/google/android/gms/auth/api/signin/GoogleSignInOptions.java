// Stand-in for Google Sign-In's GoogleSignInOptions (com.google.android.gms.auth.api.signin) with this app's spellings:
// n DEFAULT_SIGN_IN, o DEFAULT_GAMES_SIGN_IN, q SCOPE_EMAIL; a_2 is the Builder.
package com.google.android.gms.auth.api.signin;

import c.b.b.b.e.k.Scope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {
    public static final Scope q = new Scope("email");
    static final Scope PROFILE = new Scope("profile");
    static final Scope OPENID = new Scope("openid");
    static final Scope GAMES_LITE = new Scope("https://www.googleapis.com/auth/games_lite");

    public static final GoogleSignInOptions n = new a_2().c().b().a();
    public static final GoogleSignInOptions o = new a_2().a(GAMES_LITE).a();

    public final Set<Scope> scopes;
    public final String serverClientId;

    GoogleSignInOptions(a_2 builder) {
        scopes = Collections.unmodifiableSet(new HashSet<>(builder.a));
        serverClientId = builder.e;
    }

    /** GoogleSignInOptions.Builder */
    public static class a_2 {
        /** scopes */
        public Set<Scope> a = new HashSet<>();
        /** server auth code requested */
        public boolean b_4;
        /** force code for refresh token */
        public boolean c;
        /** id token requested */
        public boolean d;
        /** server client id */
        public String e;

        a_2() {
        }

        public a_2(GoogleSignInOptions options) {
            a.addAll(options.scopes);
            e = options.serverClientId;
        }

        /** checks a server client id: not empty, and the same as one given before */
        public String a(String serverClientId) {
            if (serverClientId == null || serverClientId.isEmpty())
                throw new IllegalArgumentException("Given String is empty or null");
            if (e != null && !e.equals(serverClientId))
                throw new IllegalArgumentException("two different server client ids provided");
            return serverClientId;
        }

        /** requestProfile */
        public a_2 b() {
            a.add(PROFILE);
            return this;
        }

        /** requestId */
        public a_2 c() {
            a.add(OPENID);
            return this;
        }

        /** requestScopes */
        public a_2 a(Scope scope) {
            a.add(scope);
            return this;
        }

        /** build */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(this);
        }
    }
}
