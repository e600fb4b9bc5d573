/*
 * Drives the user API straight through Retrofit, with no screens. It requests a verify code,
 * registers with the code the test server last issued, then logs in once with a wrong password and
 * once with the right one. Each call blocks on its observable with toBlocking().single().
 */
package com.ralvavio.hzf.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvavio.hzf.AppTest;
import com.ralvavio.hzf.api.http.UserApi;
import com.ralvavio.hzf.api.request.GetVerifyCodeData;
import com.ralvavio.hzf.api.request.LoginData;
import com.ralvavio.hzf.api.request.RegisterData;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {
    @Test
    public void registeredUserLogsInWithItsPassword() {
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, RuntimeEnvironment.getApplication());
        String mobile = "13800138001";
        // The number in the code reply is sent back with the registration.
        String number = api.getIdentifyCode(new GetVerifyCodeData(0, 1, mobile).encrypt()).toBlocking().single().data.number;
        // server.lastCode reads the code the test server issued to this mobile.
        RegisterData reg = new RegisterData("张三", server.lastCode(mobile), mobile, number, "secret1", "广东省", "深圳市");
        assertTrue(api.register(reg.encrypt()).toBlocking().single().success);

        ResponseData<User> wrong = api.login(new LoginData(mobile, "secret2").encrypt()).toBlocking().single();
        assertFalse(wrong.success);
        assertEquals("手机号或密码错误", wrong.msg);

        // A wrong password must not lock the account: the right one still logs in afterwards.
        ResponseData<User> right = api.login(new LoginData(mobile, "secret1").encrypt()).toBlocking().single();
        assertTrue(right.success);
        assertEquals(mobile, right.data.mobile);
    }
}
