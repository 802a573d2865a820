/*
 * Checks that the post data built for a request can be opened again with the key the app sends
 * alongside it. decode reads an RSA private key from the "private_key" field of a JSON file and
 * unwraps the AES key carried in the app's token. It then decrypts the Base64 "data" string with
 * that AES key into a JSON object. The one test builds the same sorted parameter map three times
 * (logged out, logged in, and with its own uid) and reads each result through decode.
 */
package com.sy277.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.model.UserInfoModel;
import com.sy277.app.network.OkGoApiBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The request encoding: the RSA-wrapped AES key of the token opens the AES "data" field. */
@RunWith(RobolectricTestRunner.class)
public class RequestEncodingTest {

    /** The request's parameters, decoded with the private key that the API stand-in holds. */
    private static JsonObject decode(String data, String token) throws Exception {
        String privateKey;
        try (FileReader in = new FileReader("stubs/api-data.json")) {
            privateKey = JsonParser.parseReader(in).getAsJsonObject().get("private_key").getAsString();
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
        // The token is Base64 of ASCII text that is itself Base64 of the RSA-encrypted key, so it
        // is decoded twice before doFinal; with only one decode, RSA would receive text bytes and
        // fail.
        String wrapped = new String(Base64.getDecoder().decode(token), StandardCharsets.US_ASCII);
        byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(wrapped));
        // ECB with PKCS5 padding uses no IV, so the unwrapped key bytes alone must open the data;
        // their length, 16, 24 or 32, selects the AES key size.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        String json = new String(aes.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject();
    }

    @Test
    public void dataOpensWithTheTokensKeyAndCarriesTheLoggedInUser() throws Exception {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // getAesToken is read only after awaitStart returns, so the token used for decoding is the
        // one the started app encrypts with.
        BaseAppStartTest.awaitStart(app);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "get_code");
        map.put("mobile", "13800138000");

        // Logging out first keeps a user left by another test from adding fields, so the decoded
        // object holds exactly the map's api and mobile and no uid.
        UserInfoModel.getInstance().logout();
        JsonObject loggedOut = decode(new OkGoApiBuilder().createPostData(map), app.getAesToken());
        assertEquals("get_code", loggedOut.get("api").getAsString());
        assertEquals("13800138000", loggedOut.get("mobile").getAsString());
        assertFalse(loggedOut.has("uid"));

        UserInfoVo.DataBean user = new UserInfoVo.DataBean();
        user.setUid(7);
        user.setToken("t7");
        UserInfoModel.getInstance().login(user);
        JsonObject loggedIn = decode(new OkGoApiBuilder().createPostData(map), app.getAesToken());
        assertEquals("7", loggedIn.get("uid").getAsString());
        assertEquals("t7", loggedIn.get("token").getAsString());

        // A uid already in the map wins over the logged-in user's 7, so caller parameters are not
        // overwritten; the final logout leaves no user for later tests.
        map.put("uid", "9");
        assertEquals("9", decode(new OkGoApiBuilder().createPostData(map), app.getAesToken()).get("uid").getAsString());
        UserInfoModel.getInstance().logout();
    }
}
