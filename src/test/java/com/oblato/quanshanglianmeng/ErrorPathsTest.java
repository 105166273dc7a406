/*
 * Checks two failure paths. With the backend stopped, the splash screen shows the network-error
 * toast, starts nothing and stays open. With every answer replaced by an HTML page, login shows
 * the parse-error toast, starts nothing and leaves the token empty.
 */
package com.oblato.quanshanglianmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lzy.okgo.OkGo;
import com.oblato.quanshanglianmeng.Login.LoginActivity;
import com.oblato.quanshanglianmeng.Main.SplashActivity;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** What the screens do when the backend can't be reached or answers something unreadable. */
public class ErrorPathsTest extends JobTest {

    @Test
    public void unreachableBackendToastsAndTheSplashStays() {
        signIn("13800000001");
        backend.stop();
        SplashActivity splash = open(SplashActivity.class);
        assertEquals("网络请求错误！", toast());
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void unreadableAnswerToastsAParseError() {
        // An interceptor answers every request itself with HTTP 200 and an HTML body, so the call
        // succeeds at the network level and fails only at JSON parsing.
        OkGo.getInstance().setOkHttpClient(backend.client().newBuilder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("text/html"), "<html>维护中</html>")).build()).build());
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edit_phone_num, "13800000001");
        type(login, R.id.edit_password, "123456");
        click(login, R.id.tv_login);
        assertEquals("服务器数据解析异常", toast());
        assertNull(nextStarted());
        // An empty token shows that the failed login stored nothing.
        assertEquals("", App.Token);
    }
}
