/*
 * Renders text for SLPT views from per-character images. Callers register images with addChar or
 * setNumFonts, and getStringView lays the matching images out in order in a linear layout. A
 * repeated character replaces its earlier image.
 */
package com.normezo.watch.watchface.slpt;

import android.util.ArrayMap;

import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;

public class slptFonts {
    private ArrayMap<Character, byte[]> fontMap = new ArrayMap<>();

    public void addChar(char c, byte[] bytes) {
        fontMap.put(c, bytes);
    }

    /**
     * Characters with no registered image are skipped silently, so an empty or fully unknown
     * string gives an empty layout.
     */
    public SlptLayout getStringView(String text) {
        SlptLinearLayout stringView = new SlptLinearLayout();
        for(int i = 0; i < text.length(); i++) {
            char temp_char = text.charAt(i);
            byte[] temp_image = fontMap.get(Character.valueOf(temp_char));
            if(temp_image != null) {
                SlptPictureView characterPictureView = new SlptPictureView();
                characterPictureView.setImagePicture(temp_image);
                stringView.add(characterPictureView);
            }
        }
        return stringView;
    }

    /**
     * Accepts only exactly ten images, mapped to '0' to '9' through Character.forDigit. Any other
     * length is ignored and nothing is changed.
     */
    public void setNumFonts(byte[][] fonts) {
        if(fonts.length != 10) {
            return;
        }
        for(int i = 0; i < 10; i++) {
            fontMap.put(Character.forDigit(i, 10), fonts[i]);
        }
    }
}
