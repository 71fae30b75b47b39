// Replacement for the maker's helper library iec.tools (not available): text wrapped to a
// width and drawn line by line, filled or as an outline.
package iec.tools;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DragText {
	float x, y, w, h;
	Paint p;
	ArrayList<String> lines = new ArrayList<String>();

	public DragText(String text, float x, float y, float w, float h, Paint p) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.p = p;
		for (String s : text.split("\n", -1)) {
			addParagraph(s);
		}
	}

	// Breaks s into lines no wider than w, at the last space that fits where there is one.
	void addParagraph(String s) {
		if (s.length() == 0) {
			lines.add("");
			return;
		}
		int start = 0;
		while (start < s.length()) {
			int end = start + Math.max(1, p.breakText(s, start, s.length(), true, w, null));
			if (end < s.length()) {
				int sp = s.lastIndexOf(' ', end);
				if (sp > start) {
					end = sp;
				}
			}
			lines.add(s.substring(start, end));
			start = end;
			while (start < s.length() && s.charAt(start) == ' ') {
				start++;
			}
		}
	}

	public void paint(Canvas canvas, boolean center) {
		float lineH = Func.getFontHeight(p);
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			float lx = x;
			if (center) {
				lx = x + (w - p.measureText(line)) / 2;
			}
			canvas.drawText(line, lx, y + lineH * i, p);
		}
	}

	public void paintEdge(Canvas canvas, boolean center) {
		Paint.Style style = p.getStyle();
		p.setStyle(Paint.Style.STROKE);
		paint(canvas, center);
		p.setStyle(style);
	}

	public float getTextHeight() {
		return Func.getFontHeight(p) * lines.size();
	}
}
