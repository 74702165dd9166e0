package com.lornetor.rwmbusiness;

import android.app.Activity;
import android.widget.TextView;

import com.lornetor.rwmbusiness.module.main.HomeActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTest {

    @Test
    public void passwordSignInOpensHomeWithTheNickName() throws Exception {
        final Activity home = signIn();
        assertTrue(home instanceof HomeActivity);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.fragment_person_name) != null;
            }
        });
        assertEquals(stubserver.MerchantServer.state().merchant.user.get("nick_name"),
                ((TextView) home.findViewById(R.id.fragment_person_name)).getText().toString());
    }
}
