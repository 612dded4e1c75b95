/*
 * Tests image sharing and picking. customShare builds a type-17 request carrying the image bytes
 * as unwrapped Base64. Platform "1" shares and answers 5017 true. Platform "0" saves the image to
 * the app's external Pictures directory once storage permission is granted; without it, a toast is
 * shown and the permissions are requested. pick() opens the picker for a button name and answers
 * its content request with an 800x600 PNG through the shadow content resolver. It then decodes the
 * file the picker returns, whose size depends on the button.
 */
package com.alvivio.gufeng.game37;

import static com.alvivio.gufeng.message.TestLauncher.lastUnity;
import static com.alvivio.gufeng.message.TestLauncher.launch;
import static com.alvivio.gufeng.message.TestLauncher.logs;
import static com.alvivio.gufeng.message.TestLauncher.unityGot;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Share, custom share and the picture pick. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPickTest {

    /**
     * A blank ARGB_8888 image of the given size, PNG-encoded. Only its size is compared later.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Bitmap decode(String path) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static String customShare(String platform, byte[] bytes) {
        // NO_WRAP keeps the Base64 on one line, so no raw line break lands inside the JSON string.
        return "{\"type\":17,\"value\":{\"iSharePlatform\":\"" + platform + "\",\"strBytes\":\""
                + Base64.encodeToString(bytes, Base64.NO_WRAP) + "\"}}";
    }

    @Test
    public void shareAndCustomShare() {
        Channel37UnityActivity unity = launch();
        // Type 18 carries imgId and inviteCode at the top level of the request, not under value.
        // Both appear in the SDK log line.
        unity.UnityInvoke("{\"type\":18,\"imgId\":\"img7\",\"inviteCode\":\"INV42\"}");
        assertTrue(logs("SQwanCore").contains("share: INV42 img7"));

        unity.UnityInvoke(customShare("1", png(20, 10)));
        assertEquals("{\"type\":5017,\"value\":true}", lastUnity().toJSONString());

        int sent = unityGot().size();
        // Bytes that do not decode as an image produce no Unity message, only a log line.
        unity.UnityInvoke(customShare("1", "no image".getBytes()));
        assertEquals(sent, unityGot().size());
        assertTrue(logs("Channel37UnityActivity").contains("SDKShare bitmap is null"));
    }

    @Test
    public void platformZeroSavesTheImageOrAsksForStorage() throws IOException {
        Channel37UnityActivity unity = launch();
        unity.UnityInvoke(customShare("0", png(20, 10)));
        // Without permission, the first save only shows the toast and requests write and read
        // storage, in that order.
        assertEquals("请手动打开该应用需要的权限", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(unity).getLastRequestedPermission().requestedPermissions);

        shadowOf(unity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        unity.UnityInvoke(customShare("0", png(20, 10)));
        // After permission is granted, exactly one file is written, and it decodes back to 20x10.
        File[] saved = unity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        Bitmap image = decode(saved[0].getPath());
        assertEquals(20, image.getWidth());
        assertEquals(10, image.getHeight());
    }

    private static Bitmap pick(Channel37UnityActivity unity, String button) throws IOException {
        unity.OpenAblms(button);
        Intent intent = shadowOf(unity).getNextStartedActivity();
        // The picker intent asks for cropping.
        assertTrue(intent.getBooleanExtra("enable_crop", false));
        PictureSelectActivity picker = Robolectric.buildActivity(PictureSelectActivity.class, intent).setup().get();
        Intent ask = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        Uri picked = Uri.parse("content://media/picked/1");
        shadowOf(picker.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(800, 600)));
        // Delivers the picked content uri as the result of the GET_CONTENT request.
        shadowOf(picker).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return decode(shadowOf(picker).getResultIntent().getStringExtra(PictureSelectActivity.PICTURE_PATH));
    }

    @Test
    public void pictureIsPickedAndCroppedToTheButtonsSize() throws IOException {
        Channel37UnityActivity unity = launch();
        Bitmap photo = pick(unity, "Photo");
        // The same 800x600 source comes back as 1560x720 for "Photo" and as 256x256 for "Head", so
        // the output size follows the button, not the picked image.
        assertEquals(1560, photo.getWidth());
        assertEquals(720, photo.getHeight());
        Bitmap head = pick(unity, "Head");
        assertEquals(256, head.getWidth());
        assertEquals(256, head.getHeight());
    }
}
