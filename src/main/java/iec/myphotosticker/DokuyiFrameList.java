/*
 * Supplies a sticker-picker subclass of FrameListFather with its per-group data, and with the
 * asset loading and preference storage that the parent's drawing and logic build on.
 * InitializeVariables fills the group tables, where group 0 is the latest-used group, and loads
 * each group's unlock flag through readLock. selectedBitmap decodes a sticker of the current
 * group, and selectedLatestBitmap decodes one picked from a sorted copy of SM. saveUseTimes and
 * readUseTimes move useTimes and addTime between memory and preferences under one flat index, and
 * readUseTimes also writes each SM entry's group, index, time and use count.
 */
package iec.myphotosticker;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import iec.tools.Func;

import java.io.InputStream;

public class DokuyiFrameList extends FrameListFather {

    /**
     * Every array set here is indexed by group, so entry i of maxDokuyiNum, dokuyi_Bitmap_ID,
     * banner_Bitmap_ID and banner_Bitmap_Select_ID all describe the same group. Their lengths (11
     * each) must stay equal when a group is added or removed.
     */
    public void InitializeVariables() {
        // Here you can choose number of bitmap you want to load and show for
        // each frame group.
        maxDokuyiNum = new int[] { 20, 60, 39, 62, 44, 63, 61, 48, 22, 112, 41 }; // You can
        // adjust
        // the
        // numbers of
        // [1st cute,
        // 2nd encourage, 3rd greeting, ................]
        // Here you can change names of bitmap dynamically.
        dokuyi_Bitmap_ID = new String[] {
                "", // Here is the group of latest used stickers
                "cute/cute_stickers_",
                "encourage/encourage_stickers_",
                "greeting/greeting_stickers_",
                "happy/happy_stickers_",
                "like/like_stickers_",
                "love/love_stickers_",
                "naughty/naughty_stickers_",
                "sharp/sharp_stickers_",
                "talk/talk_stickers_",
                "upset/upset_stickers_", };
        // Here you can change icon images in group menu banner
        banner_Bitmap_ID = new String[] { "banner_icon_latest",
                "banner_icon_cute", "banner_icon_envourage",
                "banner_icon_greeting", "banner_icon_happy",
                "banner_icon_like", "banner_icon_love", "banner_icon_naught",
                "banner_icon_sharp", "banner_icon_talk", "banner_icon_upset" };
        banner_Bitmap_Select_ID = new String[] { "banner_icon_latest_selected",
                "banner_icon_cute_selected", "banner_icon_envourage_selected",
                "banner_icon_greeting_selected", "banner_icon_happy_selected",
                "banner_icon_like_selected", "banner_icon_love_selected",
                "banner_icon_naught_selected", "banner_icon_sharp_selected",
                "banner_icon_talk_selected", "banner_icon_upset_selected" };
        // Here you can set the stickers of the latest group dynamically
        banner_Bitmap_Latest_ID = new String[] {
                "greeting/greeting_stickers_016",
                "greeting/greeting_stickers_027",
                "greeting/greeting_stickers_037",
                "happy/happy_stickers_017",
                "happy/happy_stickers_018",
                "naughty/naughty_stickers_017",
                "sharp/sharp_stickers_001",
                "sharp/sharp_stickers_005", "sharp/sharp_stickers_006",
                "sharp/sharp_stickers_012", "sharp/sharp_stickers_015",
                "sharp/sharp_stickers_016", "sharp/sharp_stickers_018",
                "sharp/sharp_stickers_021", "sharp/sharp_stickers_022",
                "upset/upset_stickers_014", "upset/upset_stickers_017",
                "upset/upset_stickers_016", "upset/upset_stickers_018",
                "upset/upset_stickers_033", };
        // Here initialize unlock
        isUnLock = new boolean[maxDokuyiNum.length];
        // Here read the saved lock states
        for (int i = 0; i < isUnLock.length; i++) {
            // Each flag is read from key "Lock_Dokuyi" plus the group index, and a group never
            // saved reads as false.
            isUnLock[i] = readLock(i);
        }

        unLockNum = 20;
        whatID = 1;
    }

    @Override
    public void drawDokuyi(Canvas canvas) {
        super.drawDokuyi(canvas);
    }

    @Override
    public void dokuyiLogic() {
        super.dokuyiLogic();
    }

    @Override
    public void aniLogic(int id) {
        // The argument is not used; the parent always receives 4.
        super.aniLogic(4);
    }

    /**
     * Builds the asset path "drawable/" + the current group's prefix + the 1-based sticker number
     * padded to three digits + ".png", then decodes it into selectBitmap. For example, group_ID 1
     * and dokuyi_ID 9 give "drawable/cute/cute_stickers_010.png".
     */
    public void selectedBitmap() {
        InputStream is;
        // Zero-based IDs 0–8 become 001–009 and 9–98 become 010–099. IDs of 99 or above are
        // written unpadded, so 111 becomes 112, which matches the largest group's count of 112.
        if (dokuyi_ID < 9) {
            is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
                    "drawable/" + dokuyi_Bitmap_ID[group_ID] + "00"
                            + (dokuyi_ID + 1) + ".png");
        } else if (dokuyi_ID >= 9 && dokuyi_ID < 99) {
            is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
                    "drawable/" + dokuyi_Bitmap_ID[group_ID] + "0"
                            + (dokuyi_ID + 1) + ".png");
        } else {
            is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
                    "drawable/" + dokuyi_Bitmap_ID[group_ID]
                            + (dokuyi_ID + 1) + ".png");
        }
        selectBitmap = BitmapFactory.decodeStream(is);
        try {
            // The stream is closed only after decoding has read it, and a failed close is logged
            // and ignored.
            if (is != null) is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dokuyi_ID here is a position in the sorted copy of SM, not in any group, and -1 means
     * nothing is selected. A bitmap is loaded only for an entry with UseTimes above 0. Otherwise
     * selectBitmap is cleared and false is returned.
     */
    public boolean selectedLatestBitmap() {
        // SM itself is never passed to the sort, so its own order stays as readUseTimes wrote it.
        // dokuyi_ID is then read as a rank in the sorted copy.
        SearchMaximum[] SearchMaximums = BubbleSortArray_Big_Small(SM.clone());
        InputStream is = null;
        // Clearing first means that no selection, an unused entry or an unopened stream all end
        // with a null bitmap and a false result.
        selectBitmap = null;
        if (dokuyi_ID != -1) {
            if (SearchMaximums[dokuyi_ID].UseTimes > 0) {
                // Uses the same three-digit padding as selectedBitmap, but takes the group and
                // 0-based index from the chosen SM entry. For example, Group_ID 8 and Index 4 give
                // "drawable/sharp/sharp_stickers_005.png".
                if (SearchMaximums[dokuyi_ID].Index < 9) {
                    is = Func
                            .getInputStreamByAssets(
                                    StickerActivity.stickerActivity,
                                    "drawable/"
                                            + dokuyi_Bitmap_ID[SearchMaximums[dokuyi_ID].Group_ID]
                                            + "00"
                                            + (SearchMaximums[dokuyi_ID].Index + 1)
                                            + ".png");
                } else if (SearchMaximums[dokuyi_ID].Index >= 9
                        && SearchMaximums[dokuyi_ID].Index < 99) {
                    is = Func
                            .getInputStreamByAssets(
                                    StickerActivity.stickerActivity,
                                    "drawable/"
                                            + dokuyi_Bitmap_ID[SearchMaximums[dokuyi_ID].Group_ID]
                                            + "0"
                                            + (SearchMaximums[dokuyi_ID].Index + 1)
                                            + ".png");
                } else {
                    is = Func
                            .getInputStreamByAssets(
                                    StickerActivity.stickerActivity,
                                    "drawable/"
                                            + dokuyi_Bitmap_ID[SearchMaximums[dokuyi_ID].Group_ID]
                                            + (SearchMaximums[dokuyi_ID].Index + 1)
                                            + ".png");
                }
            }
        }
        if (is != null) {
            selectBitmap = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return selectBitmap == null ? false : true;
    }

    /**
     * Writes one int and one long per sticker slot, then commits them all in a single write.
     */
    @Override
    public void saveUseTimes() {
        // Save user use data into the preferences.

        SharedPreferences.Editor editor = Func.getPrefer(
                StickerActivity.stickerActivity).edit();
        for (int i = 0; i < useTimes.length; i++) {
            for (int j = 0; j < useTimes[i].length; j++) {
                // The key suffix is row length × row + column. With equal rows of length L, slot
                // (i, j) maps to L·i + j; for example, L = 112, i = 2, j = 5 gives suffix 229.
                // readUseTimes must use the same formula and the same spellings, including
                // "useTImes", or the saved values are not found.
                editor.putInt("useTImes_Dokuyi" + (useTimes[i].length * i + j),
                        useTimes[i][j]);
                editor.putLong("addTime_Dokuyi" + (addTime[i].length * i + j),
                        addTime[i][j]);

            }
        }
        editor.commit();
    }

    @Override
    public void readUseTimes() {
        // Read user use data from the preferences.
        for (int i = 0; i < useTimes.length; i++) {
            for (int j = 0; j < useTimes[i].length; j++) {
                // Missing keys read as 0, so a slot that was never saved starts with zero uses and
                // zero time.
                useTimes[i][j] = Func.getPrefer(
                        StickerActivity.stickerActivity).getInt(
                        "useTImes_Dokuyi" + (useTimes[i].length * i + j), 0);
                addTime[i][j] = Func.getPrefer(
                        StickerActivity.stickerActivity).getLong(
                        "addTime_Dokuyi" + (addTime[i].length * i + j), 0);

                // SM is addressed by the same flat index as the preference keys, so it must
                // already hold a non-null entry for every slot. These are the entries
                // selectedLatestBitmap later sorts.
                SM[useTimes[i].length * i + j].Group_ID = i;
                SM[useTimes[i].length * i + j].Index = j;
                SM[useTimes[i].length * i + j].time = addTime[i][j];
                SM[useTimes[i].length * i + j].UseTimes = useTimes[i][j];
            }
        }
    }

    /**
     * Updates the in-memory flag and persists it at once under "Lock_Dokuyi" + id, the same key
     * readLock reads back.
     */
    public void saveLock(int id, boolean bool){
        isUnLock[id] = bool;
        SharedPreferences.Editor editor = Func.getPrefer(
                StickerActivity.stickerActivity).edit();
        editor.putBoolean("Lock_Dokuyi" + id, isUnLock[id]);
        editor.commit();
    }

    public boolean readLock(int id){
        return Func.getPrefer(
                StickerActivity.stickerActivity).getBoolean(
                "Lock_Dokuyi" + id, false);
    }

}
