package e.c.c.game;

import c.b.b.b.m.e;
import c.b.b.b.m.h;

import com.google.firebase.auth.AuthResult;

// Completion of the guest (anonymous) Firebase sign-in chosen in the sign-in menu.
public class AnonymousSignInListener implements e<AuthResult>
{
    public final SignInHelper helper;

    public AnonymousSignInListener(SignInHelper helper) {
        this.helper = helper;
    }

    @Override
    public void a(h<AuthResult> task) {
        helper.onSignInComplete(task, SignInHelper.SignInType.Anonymous);
    }
}
