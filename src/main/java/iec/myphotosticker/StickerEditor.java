package iec.myphotosticker;

/**
 * Holds the sticker frame list and the editor's state flags.
 */
public class StickerEditor {
	DokuyiFrameList dokuyiFrameList;
	public boolean isBuyIab = false;
	int bannerAniStatus = 0;
	int status = 0;
	int LastStatus = 0;

	public StickerEditor() {
		dokuyiFrameList = new DokuyiFrameList();
	}

	// Starts the frame list's slide-in once the logo is over.
	public void reSetAni() {
		dokuyiFrameList.setAniStatus(1);
	}
}
