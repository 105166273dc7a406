package com.oblato.quanshanglianmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.oblato.quanshanglianmeng.Login.LoginActivity;
import com.oblato.quanshanglianmeng.Main.MainActivity;
import com.oblato.quanshanglianmeng.Main.SplashActivity;

import org.junit.Test;

public class StartJobsTest extends JobTest {

    @Test
    public void j01_startRoutesByTheSavedToken() {
        open(SplashActivity.class);
        follow(LoginActivity.class);

        signIn("13800000001");
        open(SplashActivity.class);
        assertNotNull(App.fenleiList);
        assertFalse(App.fenleiList.isEmpty());
        follow(MainActivity.class);

        App.Token = "unknown";
        open(SplashActivity.class);
        follow(LoginActivity.class);
        assertEquals("", App.Token);
    }
}
