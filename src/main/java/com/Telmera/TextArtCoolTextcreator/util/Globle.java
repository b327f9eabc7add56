package com.Telmera.TextArtCoolTextcreator.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.Telmera.TextArtCoolTextcreator.R;
import com.Telmera.TextArtCoolTextcreator.model.Image;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.ArrayList;

/**
 * State and data shared by the screens: the fancy-text alphabets and decorations, the name-art
 * bars, the selected text sticker and the captured art.
 */
public class Globle {
    /**
     * Unicode alphabets. Each holds 52 letters: index 0-25 is a-z, index 26-51 is A-Z.
     */
    public static String[][] font = {
            alphabet(0x1D41A, 0x1D400), // bold
            alphabet(0x1D482, 0x1D468), // bold italic
            alphabet(0x1D4EA, 0x1D4D0), // bold script
            alphabet(0x1D586, 0x1D56C), // bold fraktur
            alphabet(0x1D5EE, 0x1D5D4), // sans-serif bold
            alphabet(0x1D68A, 0x1D670), // monospace
            alphabet(0x24D0, 0x24B6),   // circled
            alphabet(0xFF41, 0xFF21)    // fullwidth
    };
    /**
     * Decorations; %s is where the name goes.
     */
    public static String[] myArray = {
            "★彡 %s 彡★", "꧁༺ %s ༻꧂", "•´¯`•. %s .•´¯`•", "▁▂▄▅▆▇█ %s █▇▆▅▄▂▁", "♥ %s ♥",
            "»»——⍟ %s ⍟——««", "◦•●◉✿ %s ✿◉●•◦", "【 %s 】", "⚡ %s ⚡", "✧･ﾟ: *✧･ﾟ:* %s *:･ﾟ✧*:･ﾟ✧"
    };
    public static TextSticker textSticker;
    public static boolean chk_textSticker = false;
    public static boolean croppedBackgroundSet = false;
    public static Bitmap captureImage;
    public static String APP_PATH_SD_CARD = "";
    public static String APP_PATH_SAVE_IMAGE_PATH = "";

    private static String[] alphabet(int small, int capital) {
        String[] letters = new String[52];
        for (int i = 0; i < 26; i++) {
            letters[i] = new String(Character.toChars(small + i));
            letters[26 + i] = new String(Character.toChars(capital + i));
        }
        return letters;
    }

    public static ArrayList<Image> getStickerArray() {
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(R.drawable.sticker_1));
        images.add(new Image(R.drawable.sticker_2));
        images.add(new Image(R.drawable.sticker_3));
        images.add(new Image(R.drawable.sticker_4));
        return images;
    }

    /**
     * The camera and gallery tiles come first; NameArt tells them apart by their drawable id.
     */
    public static ArrayList<Image> getBackgroundArray() {
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(R.mipmap.ic_camera));
        images.add(new Image(R.mipmap.ic_img));
        images.add(new Image(R.drawable.bg_1));
        images.add(new Image(R.drawable.bg_2));
        images.add(new Image(R.drawable.bg_3));
        images.add(new Image(R.drawable.bg_4));
        return images;
    }

    /**
     * Paths of the bundled fonts, relative to the assets folder.
     */
    public static String[] getFontArray() {
        return new String[]{"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif-Bold.ttf", "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSans-Oblique.ttf"};
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
