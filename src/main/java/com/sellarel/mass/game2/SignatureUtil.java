/*
 * Its constructor loads a background texture, and static helpers cover angle math, random colors,
 * object descriptions and a clockwise test. Purchase checks follow a fixed path: verifyPurchase
 * rejects missing data, decodePublicKey turns a Base64 X.509 string into an RSA public key, and
 * verifySignature checks a Base64 SHA1withRSA signature over the data's bytes. Most failures are
 * logged and reported as false, but a malformed key makes decodePublicKey throw, and
 * verifyPurchase does not catch that.
 */
package com.sellarel.mass.game2;

import android.text.TextUtils;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.sellarel.mass.util.Base64DecodeException;
import com.sellarel.mass.util.Base64Helper;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class SignatureUtil {

	public final Texture backgroundTexture;

	public SignatureUtil(Assets assets) {
		
		backgroundTexture = new Texture(Gdx.files.internal("images/back.png"));
		backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

	}

	public static float angleDegrees(float a, float b) {
		// Returns asin(a / b) in degrees, e.g. a = 1 and b = 2 give 30; a ratio outside -1 to 1,
		// including division by zero, yields NaN.
		return (float) (Math.asin(a / b) * (180.0 / Math.PI));
	}

	public static Color randomColor() {

		// Each channel is drawn from 0 to 255 and divided by 255, giving a value from 0 to 1, e.g.
		// 127.5 becomes 0.5; alpha is fixed at fully opaque.
		float r = MathUtils.random(255.0f);
		float g = MathUtils.random(255.0f);
		float b = MathUtils.random(255.0f);

		float max = 255.0f;
		return new Color((r / max), (g / max), (b / max), 1);

	}

	public static PublicKey decodePublicKey(String encodedPublicKey) {

		try {
			byte[] decodedKey = Base64Helper.decode(encodedPublicKey);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (InvalidKeySpecException e) {
			Log.e("IABUtil/Security", "Invalid key specification.");
			throw new IllegalArgumentException(e);
		} catch (Base64DecodeException e) {
			Log.e("IABUtil/Security", "Base64 decoding failed.");
			throw new IllegalArgumentException(e);
		}
	}

	public static void appendObjectDescription(Object o, StringBuilder sb) {

		if (o == null) {
			sb.append("null");
		} else {
			String className = o.getClass().getSimpleName();
			// Anonymous classes have an empty simple name, so the full name is used with its
			// package stripped, e.g. com.example.Foo$1 becomes Foo$1.
			if (className == null || className.length() <= 0) {
				className = o.getClass().getName();
				int start = className.lastIndexOf('.');
				if (start > 0) {
					className = className.substring(start + 1);
				}
			}
			sb.append(className);
			int hash = System.identityHashCode(o);
			// Appends '{' and the identity hash in hex, e.g. a hash of 255 gives Foo{ff.
			sb.append('{').append(Integer.toHexString(hash));
		}
	}

	public static boolean isClockwise(Vector2 v1, Vector2 v2) {
		// True only when the signed angle that Vector2.angle reports between v1 and v2 is
		// negative; zero or positive gives false.
		float theta = v1.angle(v2);
		return (theta < 0);
	}

	public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
		if (signedData == null) {
			Log.e("IABUtil/Security", "data is null");
			return false;
		}

		boolean verified = false;
		// a purchase is only accepted with a key and a matching signature
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
			Log.e("IABUtil/Security", "Purchase verification failed: missing data.");
			return false;
		}

		// A malformed key throws IllegalArgumentException out of this method instead of returning
		// false.
		PublicKey key = decodePublicKey(base64PublicKey);
		verified = verifySignature(key, signedData, signature);
		if (!verified) {
			Log.w("IABUtil/Security", "signature does not match data.");
			return false;
		}

		return true;
	}

	public static boolean verifySignature(PublicKey key, String signedData, String signature) {

		boolean verified = false;
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// getBytes uses the platform default charset, so the bytes must match those that were
			// signed.
			sig.update(signedData.getBytes());

			if (!sig.verify(Base64Helper.decode(signature))) {
				Log.e("IABUtil/Security", "Signature verification failed.");
				return false;
			}
			verified = true;
		} catch (NoSuchAlgorithmException e) {
			Log.e("IABUtil/Security", "NoSuchAlgorithmException.");
		} catch (InvalidKeyException e) {
			Log.e("IABUtil/Security", "Invalid key specification.");
		} catch (SignatureException e) {
			Log.e("IABUtil/Security", "Signature exception.");
		} catch (Base64DecodeException e) {
			Log.e("IABUtil/Security", "Base64 decoding failed.");
		}
		// Stays false whenever any of the caught exceptions occurs.
		return verified;
	}
}
